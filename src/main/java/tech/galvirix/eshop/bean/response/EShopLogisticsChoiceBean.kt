package tech.galvirix.eshop.bean.response

import java.io.Serializable

/**
 * 物流选择对象
 */
data class EShopLogisticsChoiceBean(
        val logisticsId: String = "",
        val expressCompany: String = "",
        var isSelect: Boolean = false
) : Serializable
