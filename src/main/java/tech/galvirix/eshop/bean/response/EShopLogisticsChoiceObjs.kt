/*
 * Holds a list of logistics choice beans that may be null as well as empty.
 */
package tech.galvirix.eshop.bean.response

data class EShopLogisticsChoiceObjs(val list: List<EShopLogisticsChoiceBean>?)
