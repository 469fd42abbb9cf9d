/*
 * Subclasses JPush's JCommonService without adding or overriding any members.
 */
package tech.galvirix.botulib.lib.jpush

import cn.jpush.android.service.JCommonService

class MJCommonService : JCommonService() {
}
