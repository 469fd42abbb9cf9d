/*
 * Pairs a nullable person_num with a nullable list of UsersDataObj entries.
 */
package tech.galvirix.ecommerce.bean.request

import java.util.ArrayList

class WeixinsDataObj {

    var person_num: String? = null
    var users: ArrayList<UsersDataObj>? = null

}
