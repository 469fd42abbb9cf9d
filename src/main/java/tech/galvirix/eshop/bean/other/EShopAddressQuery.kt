/*
 * Wraps the parsed address list; arr starts as null, so callers must check it.
 */
package tech.galvirix.eshop.bean.other

import java.util.ArrayList

class EShopAddressQuery {
    var arr: ArrayList<EShopAddressObj>? = null
}
