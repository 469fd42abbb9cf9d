/*
 * Holds a nullable norms list, null until set; equality stays by identity.
 */
package tech.galvirix.eshop.bean.response

import java.util.ArrayList

class ShoppingNormsObj {
    var list: ArrayList<NormsObj>? = null
}
