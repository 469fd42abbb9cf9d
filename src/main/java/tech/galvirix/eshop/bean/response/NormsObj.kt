package tech.galvirix.eshop.bean.response

import java.util.ArrayList

/**
 * 功能描述: 商品规格响应实体
 *
 */
data class NormsObj(
    var itemList: ArrayList<String>,
    var itemName: String
)
