package tech.galvirix.mine.bean.response

class MineMyDetailsObj {
    var collectNumber: Int = 0
    var couponNumber: Int = 0
    var goldNumber: Int = 0
    var smallImg: String? = ""
    var nickName: String? = ""
    var phone: String? = ""
    var levelName: String? = ""
    var activityNumber: String? = ""
}
