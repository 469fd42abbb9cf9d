/*
 * Holds the shop backend's endpoint URLs as strings built by appending paths to a base taken from
 * MApiConfig. Most paths sit under eShopBaseApi, but the share-password endpoint is joined
 * straight onto the MApiConfig root and is the only mutable entry. Its String.format with "%s%s"
 * is plain concatenation, since the locale does not change %s output. Paths ending in "?token="
 * are incomplete until the caller appends a token value, while the others carry no query string
 * here. The object is initialised on first access, and every URL is fixed at that point.
 */
package tech.galvirix.eshop.api

import java.util.Locale
import tech.galvirix.botulib.api.MApiConfig

/**
 *  接口地址
 */
object EShopApi {

    /**
     * Every other URL under the shop prefix is built from this value, so a change to
     * MApiConfig.lifeMallShopsV100 after EShopApi is first used is not picked up. For example, a
     * root R gives R + "api/thirdpart/shop/order/orderList?token=" for apiOrderList, and a token
     * is then appended to it. Object properties are initialised in declaration order, so this line
     * must stay above every entry that reads it.
     */
    val eShopBaseApi = MApiConfig.lifeMallShopsV100 + "api/thirdpart/shop/"

    //分类接口
    val apiGetAllCategory = eShopBaseApi + "goods/static/getAllCategory"

    //秒杀列表
    val apiGoodsSeckillList = eShopBaseApi + "seckillGoods/static/findSeckillList"

    //搜索商品列表
    val apiSearchList = eShopBaseApi + "goods/static/searchList"

    //搜索联想词
    val apiAssociatedWords = eShopBaseApi + "goods/static/associatedWords"

    //默认热点词
    val apiHotWords = eShopBaseApi + "goods/static/hotWords"

    //地址添加 更新
    val apiAddressAddOrUpdate = eShopBaseApi + "addr/addOrUpdate?token="

    //地址查询
    val apiAddressQuery = eShopBaseApi + "addr/getAddrList"

    //地址删除
    val apiAddressDelete = eShopBaseApi + "addr/deleteAddr?token="

    //更新订单地址
    val apiOrderAddressUpdate = eShopBaseApi + "order/updateOrderAddr"

    //订单列表
    val apiOrderList = eShopBaseApi + "order/orderList?token="

    //订单取消
    val apiOrderCancel = eShopBaseApi + "order/cancel"

    //订单删除
    val apiOrderDelete = eShopBaseApi + "order/del"

    //订单确认收货
    val apiOrderConfirmReceipt = eShopBaseApi + "order/confirmReceipt"

    //订单详情接口
    val apiOrderDetail = eShopBaseApi + "order/orderInfo"

    //商品详情接口
    val apiGoodsDetail = eShopBaseApi + "goods/static/getGoodsInfo"

    //秒杀商品详情接口
    val apiGoodsDetailSeckill = eShopBaseApi + "seckillGoods/static/findSeckillDetail"

    //抢购商品
    val apiSnapUp = eShopBaseApi + "order/addCartToRedis"

    //物流查询
    val apiLogisticsQuery = eShopBaseApi + "order/query"

    //购物车查询订单总价
    val apiOrderPrice = eShopBaseApi + "order/queryOrderTotalFee?token="

    //购物车查询订单运费
    val apiOrderAddresFreight = eShopBaseApi + "order/getOrderFreight?token="

    //创建订单接口
    val apiOrderAdd = eShopBaseApi + "order/addOrder?token="

    //商品添加进购物车
    val apiAddCart = eShopBaseApi + "cart/addToCart?token="

    //购物车获取列表
    val apiCartList = eShopBaseApi + "cart/getCartList?token="

    //更多商品
    val apiMoreGoods = eShopBaseApi + "goods/static/searchMore?token="

    //删除 购物车
    val apiDeleteShoppingCart = eShopBaseApi + "cart/deleteCartItem?token="

    //商品规格查询
    val apiQueryGoodsNorms = eShopBaseApi + "goods/static/getGoodsItems"

    //商品规格下路过详情页面查询
    val apiQueryNormsGoodsDetail = eShopBaseApi + "goods/static/queryBySpec"

    //修改购物车 已有商品
    val apiUpdateShoppingCartNorms = eShopBaseApi + "cart/updateOrderSpec?token="

    //查询指定商品是否可以评论
    val apiEstimateQueryUser = eShopBaseApi + "estimate/queryUser"

    //评论商品
    val apiEstimatePush = eShopBaseApi + "estimate/addEstimate?token="

    //商品的评论的统计
    val apiGoodsEstimate = eShopBaseApi + "estimate/static/queryBygoodsEstimate"

    //评论订单详情
    val apiGoodsEvaluateDetail = eShopBaseApi + "estimate/queryOne?token="

    //微信支付接口
    val apiWeiXinPay = eShopBaseApi + "pay/static/appUnifiedOrder?token="

    //查询退货可用快递公司接口
    val appUnifiedOrder = eShopBaseApi + "refund/findUserLogistic"

    //申请退货
    val apiApplyRefund = eShopBaseApi + "refund/addRefund?token="

    //申请退货 申请售后 退款 物流填写
    val apiApplySalesDeliver = eShopBaseApi + "refund/saveShipInfo?token="

    //撤销申请
    val apiRevokeApplyRefund = eShopBaseApi + "refund/cancel"

    //申请删除
    val apiDeleteApply = eShopBaseApi + "refund/delete"

    //售后订单/退款列表
    val apiAfterSalesList = eShopBaseApi + "refund/refundList"

    //售后 退款详情
    val apiRefundDetail = eShopBaseApi + "refund/refundInfo"

    //秒杀 下单
    val apiAddSeckillOrder = eShopBaseApi + "order/addSeckillOrder?token="

    //生成淘口令
    var apiCreateSharePassword = String.format(Locale.CHINA, "%s%s", MApiConfig.lifeMallShopsV100, "static/short/command/generate")
}
