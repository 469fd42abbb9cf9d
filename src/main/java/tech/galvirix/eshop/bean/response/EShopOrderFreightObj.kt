package tech.galvirix.eshop.bean.response

/**
 * 功能描述：运费实体类
 */
data class EShopOrderFreightObj(
    var postFees : List<PostFee>
)
