package tech.galvirix.clinic.bean.response

//医生评价列表

data class DoctorEvaluateListObj(
        var evaluateId: String,//评论id
        var orderId: String,//订单id
        var evaluateContent: String,//评论内容
        var userName: String,//评论人昵称
        var smallImg: String,//评论人头像
        var score: Int,//评分
        var hide: Int,//是否匿名
        var optStatus: Int,//医生操作状态
        var appealStatus: Int,//申诉状态
        var createDate: Long//评论时间
)
