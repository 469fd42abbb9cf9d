/*
 * Holds one item record as a single mutable, serializable data class with no logic of its own.
 * Prices, ids and flags are kept as raw strings, while counts, stock, status and category id are
 * ints.
 */
package tech.galvirix.eshop.bean.response

import java.io.Serializable

/**
 * Equality and hash code cover every constructor property, so changing any var alters both; avoid
 * mutating an instance used as a hash key. No property has a default. Only the two nested objects
 * may be null, and each must itself be Serializable when set, or Java serialization of the bean
 * throws.
 */
data class ItemBean(
    var barcode: String, //条形码
    var brand: String, //品牌
    var cartThumbnail: String, //购物车商品图片
    var category: String, //分类
    var categoryid: Int, //分类ID
    var picPath: String, //商品图片
    var costPirce: String,
    var createTime: String,
    var goodsCode: String, //商品编码
    var goodsId: String, //所属商品id
    var id: String,
    var itemId: String, //SKU ID
    var image: String, //商品图片
    var isDefault: String,
    var itemSn: String,
    var marketPrice: String, //市场价格
    var num: Int, //购买商品数量
    var price: String,
    var seckillCode: String, //秒杀商品编码
    var sellPoint: String, //商品卖点
    var seller: String,
    var sellerId: String, //商家ID
    var spec: String,
    var specMap: String, //商品规格
    var status: Int,
    var stockCount: Int, //商品库存
    var title: String, //商品标题
    var updateTime: String,
    var buyUserCount: String,
    var couponGoodsId: String,
    var couponId: String,
    var couponType: String,
    var discounGoodsId: String,
    var invoice: String,
    var orderId: String, //订单号
    var receiveId: String, //收货人id
    var refund: String, //是否支持退货
    var seckillId: String, //秒杀id
    var showConponSign: String, //是否显示优惠券标志
    var tbDiscounGoods: DiscounGoodsObj?,
    var tbMemberLevel: MemberLevelObj?,
    var totalFee: String, //总费用
    var goodsDesc: String,
    var goodsNum: Int //购买数量
) : Serializable
