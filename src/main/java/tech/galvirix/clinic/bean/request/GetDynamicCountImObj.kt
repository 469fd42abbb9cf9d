/*
 * Result item pairing a count, kept as a String, with a list of imagePath entries; both stay null
 * until populated.
 */
package tech.galvirix.clinic.bean.request

import tech.galvirix.tim.bean.request.imagePath
import java.util.ArrayList

class GetDynamicCountImObj {
    /**
     * list : [{"imagePath":"","userId":"101","userName":"13800000000","userType":"17","userIcon":"http://203.0.113.10:8080/tech.galvirix.botulib/img/icon1@3x.png"}]
     * count : 3
     */
    var count: String? = null
    var list: ArrayList<imagePath>? = null


}
