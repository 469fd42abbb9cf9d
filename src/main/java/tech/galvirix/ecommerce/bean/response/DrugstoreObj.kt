/*
 * Drugstore record whose nine fields, including latitude and longitude, are all nullable strings
 * with no defaults, so each must be passed when constructing it.
 */
package tech.galvirix.ecommerce.bean.response

data class DrugstoreObj(
    var drugstoreId: String?,
    var drugstoreName: String?,
    var drugstoreImageUrl: String?,
    var address: String?,
    var phone: String?,
    var latitude: String?,
    var longitude: String?,
    var value: String?,
    var unit: String?
)
