package tech.galvirix.ecommerce.bean.response

/**
 * 售后列表的一条（b2c.aftersale.get_aftersales_orders）
 * type: 1 退货，其他 换货；status: 2 审核中, 3 接受申请, 4 已完成, 5 拒绝
 */
class AfterSaleObj {
    var order_id: String? = null
    var return_id: String? = null
    var type: String? = null
    var status: String? = null
    var goods_img: GoodsImg? = null
    var product_data: AfterSaleProductObj? = null

    /** 商品图片，s_url 为小图 */
    class GoodsImg {
        var s_url: String? = null
    }
}
