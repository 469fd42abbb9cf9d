/*
 * Holds one after-sale case's detail: the order, status, type, reason and description, time,
 * delivery info, image path, the product, and the staff comments.
 */
package tech.galvirix.ecommerce.bean.response

/**
 * 售后详情（b2c.aftersale.app_aftersale_detail）
 * title 售后原因，content 问题描述，image_file 问题图片，comment 客服的处理意见（最后一条为拒绝原因）
 */
class AfterSaleInfoObj {
    var order_id: String? = null
    var status: String? = null
    var type: String? = null
    var title: String? = null
    var content: String? = null
    var add_time: String? = null
    var express_delivery: String? = null
    var image_file: String? = null
    var product_data: AfterSaleProductObj? = null
    var comment: ArrayList<Comment>? = null

    /**
     * Each comment carries only its text. The comment list may be null, so check it before taking
     * the last entry.
     */
    class Comment {
        var content: String? = null
    }
}
