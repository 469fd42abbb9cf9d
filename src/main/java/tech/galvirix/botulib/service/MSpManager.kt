/*
 * Reads and writes the push registration ID through USpUtil under a fixed key. Every access goes
 * to the store, because nothing is cached in a field, and one shared instance is created lazily.
 */
package tech.galvirix.botulib.service

import com.android.baselib.util.USpUtil

/*
* 存储的Sp管理类
*/
class MSpManager private constructor() {

    private val M_ISOPEN_LOGINUI:String="M_ISOPEN_LOGINUI"
    private val M_JPUSH_REGISTID:String="M_JPUSH_REGISTID"
    /**
     * 推送注册ID
     */
    var jPustRegistId:String
        get() {
           // There is no backing field, so each read returns what is currently stored under the
           // key.
           return USpUtil.getInstance().getString(M_JPUSH_REGISTID)
        }
        set(registId) {
            USpUtil.getInstance().put(M_JPUSH_REGISTID,registId)
        }




    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MSpManager()
        }
    }
}
