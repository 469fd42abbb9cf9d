/*
 * Captures the status bar height and the user manager's uuId once, when constructed, as strings
 * for the device-info JSON reply.
 */
package tech.galvirix.botulib.ui.view.webview.bean

import com.android.baselib.util.UScreenUtil
import tech.galvirix.botulib.util.MUserManager

/**
 * 设备信息
 */
class EventDeviceInfo {
    var statusBarHeight: String = ""
    var deviceId: String = ""

    init {
        statusBarHeight = UScreenUtil.getStatusHeight().toString()
        deviceId = MUserManager.getInstance().uuId
    }
}
