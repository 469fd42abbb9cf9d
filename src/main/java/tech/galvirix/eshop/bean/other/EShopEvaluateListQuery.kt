/*
 * Holds an evaluation list, and list stays null until something assigns it.
 */
package tech.galvirix.eshop.bean.other

import java.util.ArrayList

class EShopEvaluateListQuery {

    var list: ArrayList<EShopEvaluateListObj>? = null
}
