/*
 * One delivery option with its drugstore list; isSelected defaults to false.
 */
package tech.galvirix.ecommerce.bean.response

data class ShippingMethodKtObj (var dt_name : String,var dt_id : String,var status : String,var info: ArrayList<DrugstoreObj>?,var isSelected : Boolean = false)
