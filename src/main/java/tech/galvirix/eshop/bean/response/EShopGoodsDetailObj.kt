/*
 * Groups goods, description, item list and seller info into one data object.
 */
package tech.galvirix.eshop.bean.response

data class EShopGoodsDetailObj(
        var goods: GoodsBean,
        var goodsDesc: GoodsDescBean,
        var itemList: ArrayList<ItemBean>,
        var sellerInfo: SellerInfoBean
)
