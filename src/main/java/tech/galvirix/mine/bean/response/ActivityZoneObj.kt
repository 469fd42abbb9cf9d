package tech.galvirix.mine.bean.response

data class ActivityZoneObj(
    var id: String,
    var url: String,
    var picture: String,
    var title: String,
    var subtitle:String
)
