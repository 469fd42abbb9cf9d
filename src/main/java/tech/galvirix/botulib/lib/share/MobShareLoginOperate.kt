/*
 * Runs third-party login and logout through ShareSDK, mapping the strings "WECHAT" and "QQ" to
 * platform names. showLoginOperate attaches a listener, then requests user info; when that info
 * arrives, the gender text becomes 0, 1 or 2 and is passed to the given MobLoginInterface with the
 * user id and name. Errors are only printed and cancels are ignored, so the caller gets no
 * callback in those cases. showDeleteLoginOperate drops a still-valid authorization.
 */
package tech.galvirix.botulib.lib.share

import android.text.TextUtils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.android.baselib.log.ULog

import java.util.HashMap

/**
 * MobSDK登录操作集合
 */
class MobShareLoginOperate {

    /**
     * One shared instance, created lazily under a lock on first access; Java callers reach it
     * through instanceOf().
     */
    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance : MobShareLoginOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MobShareLoginOperate()
        }
    }


    /**
     * 登录
     */
    fun showLoginOperate(plate : String, mInterface : MobLoginInterface) {
        var plateType = ""
        if (TextUtils.equals(plate, "WECHAT")) {//微信
            plateType = Wechat.NAME
        } else if (TextUtils.equals(plate, "QQ")) {//QQ
            plateType = QQ.NAME
        }

        var platform : Platform = ShareSDK.getPlatform(plateType)
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform : Platform, action : Int, res : HashMap<String, Any>) {
                platform.db.exportData()
                ULog.eT("login===", res.toString())
                ULog.eT("login===", platform.toString())
                // Only the user-info action counts as a login success; any other completed action
                // is just logged.
                if (action == Platform.ACTION_USER_INFOR) {
                    val platDb = platform.db
                    ULog.eT("platDb===", platDb.userId)
                    ULog.eT("platDb===", platDb.userIcon)
                    ULog.eT("platDb===", platDb.userGender)
                    ULog.eT("platDb===", platDb.userName)
                    // Gender "m" maps to 1 and "f" to 0; anything else, including null, stays 2.
                    var sex = 2
                    if (TextUtils.equals(platDb.userGender, "m")) {
                        sex = 1
                    } else if (TextUtils.equals(platDb.userGender, "f")) {
                        sex = 0
                    }
                    mInterface.loginSuccess(
                        platDb.userId,
                        platDb.userName,
                        sex,
                        plate
                    )
                }
            }

            override fun onError(platform : Platform, errorCode : Int, throwable : Throwable) {
                throwable.printStackTrace()
            }

            override fun onCancel(platform : Platform, action : Int) {}
        })
        // Passing null asks for the current account's own info; the result comes back through the
        // listener set above.
        platform.showUser(null)
    }

    fun showDeleteLoginOperate(plate : String) {
        var plateType = ""
        if (TextUtils.equals(plate, "WECHAT")) {//微信
            plateType = Wechat.NAME
        } else if (TextUtils.equals(plate, "QQ")) {//QQ
            plateType = QQ.NAME
        }

        var platform : Platform = ShareSDK.getPlatform(plateType)
        // An account is removed only when its authorization is still valid; otherwise nothing
        // happens.
        if (platform.isAuthValid) {
            platform.removeAccount(true)
        }
    }
}
