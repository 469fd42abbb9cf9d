/*
 * Holds a single nullable person_num, which stays null until it is assigned.
 */
package tech.galvirix.ecommerce.bean.request

class WeixinObj {
    var person_num: String? = null
}
