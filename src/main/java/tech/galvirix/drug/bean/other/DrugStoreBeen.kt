/*
 * Drugstore record whose only required value is drugstoreId; every other field starts null.
 */
package tech.galvirix.drug.bean.other

data class DrugStoreBeen( var drugstoreId : String) {
    /**
     * Body properties, so data class equals, copy and toString use only drugstoreId.
     */
    var drugstoreName : String? = null
    var drugstoreImageUrl : String? = null
    var phone : String? = null
    var address : String? = null
    var longitude : String? = null
    var latitude : String? = null
    var value : String? = null
    var unit : String? = null
}
