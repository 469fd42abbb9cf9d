package tech.galvirix.eshop.bean.response

/**
 * 功能描述：商品列表信息
 */
class EShopSearchGoodsObj {
    /**
     * Every property has a default, so a no-argument constructor exists; postFeeCode starts at 3,
     * not 0.
     */
    var imageList: ArrayList<EShopGoodsImageObj>? = null    //图片
    var salesVolume = 0
    var seckillCode = 0
    var goodsId = ""                //商品Id
    var title = ""                  //标题
    var price = ""                  //售价
    var postFeeCode = 3            //是否有运费
    var costPrice = ""             //市场价
    var seller = ""                 //供应商Id
    var cityName = ""               //城市
    var isItem : String? = ""       //是否存在sku
    var seckillGoodsId : String? = ""       //秒杀商品Id
}
