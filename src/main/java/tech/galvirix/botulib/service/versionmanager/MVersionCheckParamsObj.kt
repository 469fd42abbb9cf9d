/*
 * Request fields for the version check, prefilled with UAppUtil's version code, type "Android",
 * project "0" and an empty phone.
 */
package tech.galvirix.botulib.service.versionmanager

import com.android.baselib.util.UAppUtil

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MVersionCheckParamsObj : MBaseKtParamsObj() {
    var versionCode = UAppUtil.checkVersionCode()
    var type = "Android"
    var projectName = "0"
    var phone = ""
}
