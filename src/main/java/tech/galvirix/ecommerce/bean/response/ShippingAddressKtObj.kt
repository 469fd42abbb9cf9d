/*
 * Holds one shipping address as mutable, nullable strings, so any field may be absent; it is the
 * type nested in ShippingMethodAndAddressObj as addr_def.
 */
package tech.galvirix.ecommerce.bean.response

/**
 * As a data class, equality, hashCode and copy cover all sixteen properties, and since none has a
 * default, each must be passed, even as null.
 */
data class ShippingAddressKtObj (var member_id : String ?,
                        var name : String ?,
                        var mobile : String ?,
                        var tel : String ?,
                        var firstname : String ?,
                        var lastname : String ?,
                        var def_addr : String ?,
                        var addr_id : String?,
                        var area : String?,
                        var addr : String?,
                        var areas : String?,
                        var latitude : String?,
                        var longitude : String?,
                        var time : String?,
                        var day : String?,
                        var zip : String?)
