package tech.galvirix.eshop.bean.response

import com.google.gson.JsonObject

/**
 * Only itemImages is non-nullable, so building this always needs a list; every other field may be
 * null. spec stays an untyped JsonObject. Time values mix types: countDown is an Int, while
 * nowTime is a String.
 */
data class EShopSeckillGoodsDetailsData(
        /**活动详情*/
        val caption: String?,
        /**原价格*/
        val costPrice: String?,
        /**活动开始时间距离到现在的多少秒*/
        val countDown: Int?,
        /**sku属性列表*/
        val customAttributeItems: String?,
        /**活动结束时间(最长一周) yyyy-MM-dd HH:mm:ss*/
        val endTime: String?,
        /**活动商品id  具体某一件商品SKu:???*/
        val goodsId: String?,
        /**活动id */
        val id: String?,
        /**不用管*/
        val introduction: String?,
        /**秒杀商品ItemId*/
        val itemId: String?,
        /**商品规格信息列表(不规则子属性不同)*/
        val itemImages: MutableList<ItemImage>,
        /**现在时间距离0点有多少秒*/
        val nowTime: String?,
        /**不用管*/
        val num: Int?,
        /**秒杀价格*/
        val price: String?,
        /**最大购买数量*/
        val purchaseMaxNum: Int?,
        /**卖家Id??*/
        val sellerId: String?,
        /**卖家信息??*/
        val sellerInfo: SellerInfo?,
        /*对应的小图*/
        val smallPic: String?,
        /**规格信息（sku）*/
        val spec: JsonObject?,
        /*活动开始时间 yyyy-MM-dd HH:mm:ss*/
        val startTime: String?,
        /*秒杀商品的库存 ?*/
        val stockCount: Int?,
        /**商品的title*/
        val title: String?,
        /**活动状态 0正常 1即将开始 2活动结束  3活动取消*/
        val state: Int?
)
