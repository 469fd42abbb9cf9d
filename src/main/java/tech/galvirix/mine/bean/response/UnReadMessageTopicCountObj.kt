package tech.galvirix.mine.bean.response

data class UnReadMessageTopicCountObj(
    val messageTopic:String? = "",
    var count:Int = 0
)
