package tech.galvirix.eshop.bean.response

/**
 * 功能描述: 微信唤醒支付所需参数
 *
 */
data class OrderPayObj(
    var appid: String,
    var partnerid: String,
    var prepayid: String,
    var packageValue: String,
    var noncestr: String,
    var timestamp: String,
    var sign: String
)
