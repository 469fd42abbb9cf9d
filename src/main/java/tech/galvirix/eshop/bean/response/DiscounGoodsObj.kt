/*
 * Serializable data holder of five string fields, all required at construction, none defaulted.
 */
package tech.galvirix.eshop.bean.response

import java.io.Serializable

data class DiscounGoodsObj(

        var createTime: String,
        var goodsId: String,
        var id: String,
        var purchaseNum: String,
        var sellerId: String
) : Serializable
