/*
 * Shows one incoming friend request and lets the user accept or refuse it through the Tencent IM
 * friendship manager. initView takes the V2TIMFriendApplication from the bundle under "M_OBJ" and
 * keeps it in the single field. It fills the avatar, nickname and request message from that
 * object, then asks for the applicant's profile in the background to fill in the gender. The agree
 * and refuse buttons both act on the stored application. Either successful outcome sends the same
 * local broadcast, so other screens can reload their request lists, and then closes this screen.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.android.synthetic.main.tim_activity_friend_apply.*

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R

class TIMFriendApplyActivity : MBaseKtActivity() {

    /**
     * Set once in initView. The button handlers read it and do nothing while it is null.
     */
    private var v2TIMFriendApplication: V2TIMFriendApplication? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_friend_apply
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val post = savedInstanceState?.getSerializable("M_OBJ")
        v2TIMFriendApplication = post as V2TIMFriendApplication
        v_timTitle.setTitle("好友申请")
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)

        v2TIMFriendApplication?.let{
            // Loads faceUrl into the avatar view, with the default avatar resource used as the
            // placeholder.
            UImage.getInstance().load(this, it.faceUrl, R.mipmap.m_icon_user_avatar, iv_avatar)
            // Nickname and request message replace the layout's text only when non-empty, so blank
            // fields keep whatever the layout already shows.
            if (!TextUtils.isEmpty(it.nickname)) {
                tv_nickName.text = it.nickname
            }
            if (!TextUtils.isEmpty(it.addWording)) {
                tv_remarks.text = it.addWording
            }
            // The profile request is a one-element list holding the applicant's ID. Its result
            // arrives later in getUserInfo's callback and only sets the gender label.
            getUserInfo(arrayListOf(it.userID))
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_timTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        // Both buttons act on the stored application rather than on anything read from the views.
        tv_agree.setOnClickListener {
            v2TIMFriendApplication?.let {
                acceptFriendApplication(it)
            }
        }
        tv_refuse.setOnClickListener {
            v2TIMFriendApplication?.let {
                refuseFriendApplication(it)
            }
        }
    }

    private fun acceptFriendApplication(v2TIMFriendApplication: V2TIMFriendApplication) {
        // Sends the acceptance with option value 1. On success it broadcasts and finishes; on
        // failure it shows a toast and logs the error while the screen stays open, so the user can
        // try again.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(v2TIMFriendApplication,
            1,
            object : V2TIMValueCallback<V2TIMFriendOperationResult?> {
                override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                    //更新数据
                    LocalBroadcastManager.getInstance(this@TIMFriendApplyActivity)
                        .sendBroadcast(Intent("BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY"))
                    // Finishing only after the broadcast lets listeners refresh before the user
                    // returns to the list.
                    finish()
                }

                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("好友申请同意失败")
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * Same flow as acceptance, but the refuse call takes no option value and the failure toast is
     * the refuse message.
     */
    private fun refuseFriendApplication(v2TIMFriendApplication: V2TIMFriendApplication) {
        V2TIMManager.getFriendshipManager().refuseFriendApplication(v2TIMFriendApplication,
            object : V2TIMValueCallback<V2TIMFriendOperationResult?> {
                override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                    //更新数据
                    LocalBroadcastManager.getInstance(this@TIMFriendApplyActivity)
                        .sendBroadcast(Intent("BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY"))
                    finish()
                }

                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("好友申请拒绝失败")
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * Only the first profile in the result is used. Gender 0, 1 and 2 map to the unknown, male and
     * female labels, and any other value leaves tv_sex as it was. A null or empty list changes
     * nothing.
     */
    private fun getUserInfo(v2TIMFriendApplications: ArrayList<String>) {
        V2TIMManager.getInstance()
            .getUsersInfo(v2TIMFriendApplications, object : V2TIMValueCallback<List<V2TIMUserFullInfo>?> {
                override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                    if (!v2TIMUserFullInfos.isNullOrEmpty()) {
                        val gender = v2TIMUserFullInfos[0].gender
                        when(gender){
                            0 -> {
                                tv_sex.text = "未知"
                            }
                            1 -> {
                                tv_sex.text = "男"
                            }
                            2 -> {
                                tv_sex.text = "女"
                            }
                        }
                    }
                }

                // A failed profile lookup shows a toast and a log line, but the accept and refuse
                // buttons still work because they don't depend on this data.
                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("获取用户信息失败")
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }
}
