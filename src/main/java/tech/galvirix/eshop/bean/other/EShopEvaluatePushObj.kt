/*
 * Carries one review for submission, tying it to the goods, item, order and seller ids. star
 * starts at 5 unless it is set.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

/**
 * 提交的一条商品评价
 */
class EShopEvaluatePushObj : Serializable {

    var commodityId: String? = null // 商品id
    var itemId: String? = null
    var orderId: String? = null
    var sellerId: String? = null
    var star: Int? = 5              // 星级
    var content: String? = null     // 评价内容
    var fileList: ArrayList<String>? = null // 已上传的图片地址
}
