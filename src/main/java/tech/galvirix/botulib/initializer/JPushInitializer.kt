/*
 * Starts the push SDK with debug output off and reads this device's registration ID. When both
 * that ID and the current user ID are non-empty, it stores the ID in MSpManager and passes it to
 * MJpushManager.requestJpush.
 */
package tech.galvirix.botulib.initializer

import android.app.Application
import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.android.baselib.log.ULog

import javax.inject.Inject

import tech.galvirix.botulib.lib.jpush.MJpushManager
import tech.galvirix.botulib.service.MSpManager
import tech.galvirix.botulib.util.MUserManager

class JPushInitializer @Inject constructor() : AppInitializer {

    override fun init(application: Application) {
        //极光
        JPushInterface.setDebugMode(false)
        val context: Context = application
        JPushInterface.init(context)
        // May be null or empty. The check below treats that as nothing to save or upload.
        val registrationID = JPushInterface.getRegistrationID(context)
        val userId = MUserManager.getInstance().userId

        if (!registrationID.isNullOrEmpty() && userId.isNotEmpty()) {
            //保存一个目前已有的RegistrationID
            MSpManager.getInstance().jPustRegistId = registrationID
            //如果用户已经登录了，可以上传极光注册ID
            MJpushManager.requestJpush(registrationID)
        }
        // Runs whether or not the upload happened, so a missing ID is logged as null or blank.
        ULog.eT("APPLICATION", "RegistrationID=$registrationID")
    }
}
