/*
 * Holds one review for list and detail screens, Serializable so it can be put in an Intent or
 * Bundle. star starts at 5, and every other field, the image list included, starts at null.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

/**
 * 我的评价条目（评价列表、评价详情）
 */
class EShopEvaluateListObj : Serializable {

    var estimateId: String? = null  // 评价id
    var sellerId: String? = null    // 商家
    var title: String? = null       // 商品名称
    var smallPic: String? = null    // 商品图片
    var spec: String? = null        // 规格JSON
    var star: Int? = 5              // 星级
    var content: String? = null     // 评价内容
    var replyContent: String? = null // 商家回复
    var fileList: ArrayList<String>? = null // 评价图片
    var timestamp: Long? = null     // 评价时间(毫秒)
}
