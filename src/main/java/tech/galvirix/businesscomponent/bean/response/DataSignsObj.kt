/*
 * Holds the HealthyGoldObj entries under signs, which starts null.
 */
package tech.galvirix.businesscomponent.bean.response

import java.util.ArrayList

import tech.galvirix.businesscomponent.bean.other.HealthyGoldObj

class DataSignsObj {
    var signs: ArrayList<HealthyGoldObj>? = null
}
