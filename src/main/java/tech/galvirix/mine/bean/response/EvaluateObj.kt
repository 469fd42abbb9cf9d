package tech.galvirix.mine.bean.response

data class EvaluateObj(
    var evaluateId: String,
    var orderId: String,
    var evaluateContent: String,
    var userName: String,
    var smallImg: String,
    var score: Int,
    var hide: Int,
    var optStatus: Int,
    var appealStatus: Int,
    var createDate: Long

)
