package tech.galvirix.mine.bean.response

data class MineSystemMessageUnReadObj(
    var totalCount:Int = 0,
    var topicCount:List<UnReadMessageTopicCountObj>? = null
)
