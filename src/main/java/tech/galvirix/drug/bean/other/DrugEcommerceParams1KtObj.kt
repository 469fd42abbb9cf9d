/*
 * Request parameters carrying a tree value; cat_display defaults to "1".
 */
package tech.galvirix.drug.bean.other

data class DrugEcommerceParams1KtObj(
    var tree: String,
    var cat_display: String = "1"
) : MBaseDrugEcommerceKtParamsObj()
