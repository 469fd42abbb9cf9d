/*
 * Holds a count stored as text and a nullable list of image entries.
 */
package tech.galvirix.tim.bean.request

import java.util.ArrayList

class TIMDynamicCountImObj {
    var count: String? = null

    var list: ArrayList<imagePath>? = null
}
