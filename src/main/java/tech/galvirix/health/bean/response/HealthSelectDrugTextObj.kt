/*
 * Read-only goods id and name pair, both defaulting to empty strings.
 */
package tech.galvirix.health.bean.response

//查询药品详情 -- 药品文字列表
class HealthSelectDrugTextObj() {
    val goodsId: String? = ""
    val goodsName: String? = ""
}
