/*
 * Holder for a version check reply; state and forcedUpdatingState are kept as strings, and
 * versionCode starts at 0.
 */
package tech.galvirix.botulib.service.versionmanager

/**
 * 版本检测结果：state "1" 需要升级，forcedUpdatingState "1" 强制升级
 */
class MVersionCheckObj {
    var versionName: String? = null
    var versionCode: Int = 0
    var url: String? = null
    var info: String? = null
    var state: String? = null
    var forcedUpdatingState: String? = null
}
