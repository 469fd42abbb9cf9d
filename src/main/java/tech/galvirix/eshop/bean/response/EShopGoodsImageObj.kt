package tech.galvirix.eshop.bean.response

/**
 * Description :  商品图片
 */
class EShopGoodsImageObj {
    /**
     * 颜色
     */
    var color: String = ""

    /**
     * 商品对应图片
     */
    var url: String = ""
}
