/*
 * Holds one goods record as mutable properties, with most values kept as strings.
 */
package tech.galvirix.eshop.bean.response

/**
 * As a data class, equals, hashCode, toString and copy cover all thirty-one properties. Only
 * brandId and the three category ids accept null; every other property, including the Int postFee,
 * needs a value.
 */
data class GoodsBean(
    var brandId: Int?,
    var caption: String,
    var category1Id: Int?,
    var category2Id: Int?,
    var category3Id: Int?,
    var categoryName: String,
    var cityCode: String,
    var createTime: String,
    var defaultItemId: String,
    var freightType: String,
    var goodsCode: String,
    var goodsName: String,
    var id: String,
    var invoice: String,
    var isDelete: String,
    var isEnableSpec: String,
    var marketPrice: String,
    var num: String,
    var postFee: Int,
    var price: String,
    var publishTime: String,
    var recommend: String,
    var salesVolume: String,
    var sellerCategory1Id: String,
    var sellerCategory2Id: String,
    var sellerFreightTemplateId: String,
    var sellerId: String,
    var smallPic: String,
    var stateCode: String,
    var templateTypeId: String,
    var updateTime: String
)
