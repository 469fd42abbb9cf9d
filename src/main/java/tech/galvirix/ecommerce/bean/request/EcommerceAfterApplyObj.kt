/*
 * Payload of the after-sale reason response: a return id and a message, both starting empty.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceAfterApplyObj {
    var return_id: String? = ""
    var msg: String? = ""
}
