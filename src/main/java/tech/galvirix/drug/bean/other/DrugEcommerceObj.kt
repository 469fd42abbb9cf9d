/*
 * Entry tied to a parent through parent_id; select starts false and cat_type starts "0".
 */
package tech.galvirix.drug.bean.other

data class DrugEcommerceObj(
    var cat_id: String,
    var cat_name: String,
    var parent_id: String,
    var cat_logo: String,
    var select: Boolean = false,
    var cat_type: String = "0"
)
