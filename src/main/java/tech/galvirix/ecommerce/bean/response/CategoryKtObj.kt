/*
 * Category record whose fields all default to null, so it can be built with no arguments.
 */
package tech.galvirix.ecommerce.bean.response

data class CategoryKtObj(var cat_id: String? = null, var cat_name: String? = null, var cat_logo: String? = null)
