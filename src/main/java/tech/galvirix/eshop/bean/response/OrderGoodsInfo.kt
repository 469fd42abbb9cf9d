package tech.galvirix.eshop.bean.response

import java.io.Serializable

/**
 * 功能描述: 订单商品实体
 *
 */
class OrderGoodsInfo(
    var goodsId: String? = null, // 商品Id
    var goodsName: String? = null, // 商品名称
    var goodsNum: Int? = 1, // 商品购买数量
    var goodsPlace: String? = null,
    var goodsSpec: String? = null, // 商品规格
    var goodsPrice: String? = "0", // 商品价格
    var couponType: Int? = null, // 优惠券类型
    var goodsPhoto: String? = null, // 商品图片
    var isGoodsSelect: Boolean? = null, // 商品是否选中
    var goodsStock: Int? = null, // 商品库存
    var goodsItem: ItemBean? = null,
    var status: Int? = null, // 商品状态
    var invoice: String? = null, // 是否允许开发票
    var allGoodsId: String? = null, // 商品skuId
    var seckillId: String? = null // 秒杀ID
) : Serializable
