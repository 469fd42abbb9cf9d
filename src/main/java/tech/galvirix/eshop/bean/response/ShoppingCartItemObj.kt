/*
 * Response bean for one cart line; every property is mutable and non-null without a default, so
 * all must be supplied.
 */
package tech.galvirix.eshop.bean.response

/**
 * Only num and stockCount are Int; price and totalFee are kept as strings.
 */
data class ShoppingCartItemObj(
    var buyUserCount: String,
    var couponGoodsId: String,
    var couponId: String,
    var couponType: String,
    var discounGoodsId: String,
    var goodsId: String,
    var id: String,
    var invoice: String,
    var itemId: String,
    var num: Int,
    var orderId: String,
    var picPath: String,
    var price: String,
    var receiveId: String,
    var refund: String,
    var seckillId: String,
    var sellerId: String,
    var showConponSign: String,
    var spec: String,
    var status: String,
    var stockCount: Int,
    var tbDiscounGoods: String,
    var tbMemberLevel: String,
    var title: String,
    var totalFee: String
)
