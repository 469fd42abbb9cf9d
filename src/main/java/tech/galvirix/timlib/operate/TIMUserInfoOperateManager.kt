/*
 * Pushes profile and group changes to Tencent IM through V2TIMManager asynchronously; results
 * arrive only in callbacks. A single lazily created instance serves all callers. One method copies
 * the logged-in user's stored profile. Another takes explicit values and, on success, also updates
 * the local UIKit general config. The group method sets one group field chosen by type plus an
 * optional face URL. It reports success through toasts and the callback, then finishes the
 * activity.
 */
package tech.galvirix.timlib.operate

import android.text.TextUtils
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager

class TIMUserInfoOperateManager {

    companion object {
        /**
         * Java callers reach the same singleton through instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * SYNCHRONIZED locking means concurrent first calls still create only one instance.
         */
        val instance: TIMUserInfoOperateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TIMUserInfoOperateManager()
        }
    }

    /**
     * 修改个人用户信息
     */
    fun modifyActiveTIMUserInfo() {
        // The !! throws if no user info is stored, before any request is sent.
        val bean = MUserManager.getInstance()
                .userInfo!!
        val userInfo = V2TIMUserFullInfo()
        if (!TextUtils.isEmpty(bean.largeImg)) {
            userInfo.faceUrl = bean.largeImg
        }
        // An empty nickName falls back to the phone number.
        if (!TextUtils.isEmpty(bean.nickName)) {
            userInfo.nickname = bean.nickName
        } else {
            userInfo.nickname = bean.phone
        }
        userInfo.allowType = 1

        // Gender is sent as stored, with no emptiness check.
        userInfo.gender = bean.gender
        V2TIMManager.getInstance().setSelfInfo(userInfo, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                ULog.eT("TIMUserInfoOperateManager","Error code = $code, desc = $desc ")
            }

            override fun onSuccess() {
                ULog.eT("TIMUserInfoOperateManager","修改成功")
            }

        })

    }

    /**
     * Empty iconUrl, nickName or signature values are left off the request. Gender is always sent.
     */
    fun modifyPassiveTIMUserInfo(iconUrl: String, nickName: String?, signature: String?, allowType: Int?, gender: Int) {
        val userInfo = V2TIMUserFullInfo()
        if (!TextUtils.isEmpty(iconUrl)) {
            userInfo.faceUrl = iconUrl
        }
        if (!TextUtils.isEmpty(nickName)) {
            userInfo.nickname = nickName
        }
        if (!TextUtils.isEmpty(signature)) {
            userInfo.selfSignature = signature
        }
        userInfo.allowType = 1

        userInfo.gender = gender
        V2TIMManager.getInstance().setSelfInfo(userInfo, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                ULog.eT("TIMUserInfoOperateManager","Error code = $code, desc = $desc ")
            }

            override fun onSuccess() {
                ULog.eT("TIMUserInfoOperateManager","修改成功")
                // The local UIKit config changes only after the server call succeeds. It skips
                // an empty iconUrl or nickName, as the server request does.
                val configs = TUIKitConfigs.getConfigs()
                val generalConfig = configs.generalConfig
                if (!TextUtils.isEmpty(iconUrl)) {
                    generalConfig.userFaceUrl = iconUrl
                }


                val configs1 = TUIKitConfigs.getConfigs()
                val generalConfig1 = configs1.generalConfig
                if (!TextUtils.isEmpty(nickName)) {
                    generalConfig1.userNickname = nickName
                }
            }

        })

    }

    /**
     *
     * @param type 1 改群名称，2 改群公告，3 改群加入方式
     * @param groupName
     */
    fun modifyGroupName(activity: MBaseKtActivity,
                        groupId: String,
                        groupName: String?,
                        type: Int?,
                        groupUrl: String?,
                        callBack: IUIKitCallBack) {
        val info = V2TIMGroupInfo()
        info.groupID = groupId
        if (!TextUtils.isEmpty(groupName)) {
            // A null groupName or type, or a type outside 1 to 3, changes no field except the
            // optional face URL. For type 3, groupName "2" becomes setGroupAddOpt(2), and a
            // non-numeric value is ignored.
            when (type) {
                1 -> info.groupName = groupName
                2 -> info.setNotification(groupName)
                3 -> groupName?.toIntOrNull()?.let { info.setGroupAddOpt(it) }
            }
        }
        if (!TextUtils.isEmpty(groupUrl)) {
            info.setFaceUrl(groupUrl)
        }
        // The request is sent even when only groupID is set.
        V2TIMManager.getGroupManager().setGroupInfo(info, object : V2TIMCallback {
            override fun onSuccess() {

                if (!TextUtils.isEmpty(groupName)) {
                    when (type) {
                        1 -> ToastUtil.toastLongMessage("修改群名称成功")
                        2 -> ToastUtil.toastLongMessage("修改群公告成功")
                        3 -> ToastUtil.toastLongMessage("修改群加入方式成功")
                    }
                }
                if (!TextUtils.isEmpty(groupUrl)) {
                    ToastUtil.toastLongMessage("修改群头像成功")
                }
                // The callback gets groupName as passed, which may be null when only the face URL
                // changed.
                callBack.onSuccess(groupName)

                // The activity closes only on success. On error it stays open.
                activity.finish()
            }

            override fun onError(code: Int, desc: String?) {
                // Every error code shows the same not-group-owner toast; the real code and
                // description only go to the log.
                ToastUtils.showLong("你不是群主不能更改")
                ULog.e("modifyGroupInfo faild tyep| value| code| desc $groupName:$type:$code:$desc")
            }
        })

    }

}
