/*
 * Request parameters keyed by cat_id; tree defaults to "0".
 */
package tech.galvirix.drug.bean.other

data class DrugEcommerceParamsKtObj(
    var tree: String = "0",
    var cat_id: String
) : MBaseDrugEcommerceKtParamsObj() {
    /**
     * Declared in the body, so the data class equals, copy and toString leave it out.
     */
    var cat_display: String = "1"
}
