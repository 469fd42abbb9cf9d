/*
 * Groups a nullable phone with a non-null list of MobAccountInfoObj entries.
 */
package tech.galvirix.botulib.bean.other

import java.util.ArrayList

data class MobAccountObj(var phone: String?, var list:ArrayList<MobAccountInfoObj>)
