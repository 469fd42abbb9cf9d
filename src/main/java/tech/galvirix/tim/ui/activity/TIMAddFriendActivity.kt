/*
 * Shows a friend-request screen: it fills a profile card from a NewFriendinfoObj passed under
 * "M_OBJ", then sends an add-friend request through the Tencent IM friendship manager. The top bar
 * wires back to finish() and the right "send" button to addFriend(). The target id is read in
 * initView, first from the "1" key and then from the passed object, and addFriend() sends to
 * whatever id is stored at that point. The result code of a successful call is turned into a toast
 * before the screen closes.
 */
package tech.galvirix.tim.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.ui.view.UImageView
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.bean.request.NewFriendinfoObj

class TIMAddFriendActivity : MBaseKtActivity() {
    /**
     * Target of the request; when friendInfoObj is present its userId replaces the value read from
     * the "1" key.
     */
    private var userId: String? = null
    private var friendInfoObj: NewFriendinfoObj? = null
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_add_friend
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("添加好友")
        findViewById<JniTopBar>(R.id.v_timTitle).setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // A missing key or a bundle of null gives null here through the safe call, which leads to
        // the hidden profile card below.
        friendInfoObj = savedInstanceState?.getSerializable("M_OBJ") as NewFriendinfoObj?
        userId = savedInstanceState?.getString("1")
        if (friendInfoObj == null) {
            // With no profile object there is nothing to show, so the avatar/name/gender/age card
            // is removed from layout (GONE, not INVISIBLE).
            findViewById<ConstraintLayout>(R.id.cl_userInfo).visibility = View.GONE
        }
        //右边按钮内容
        findViewById<JniTopBar>(R.id.v_timTitle).tv_ljtb_right_back.apply {
            text = resources.getString(R.string.str_send)
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(this@TIMAddFriendActivity, R.color.color_FF6532))
        }
        //标题下面是否显示分割View
        findViewById<JniTopBar>(R.id.v_timTitle).setWhetherShowDividerView(true)
        // A local copy of the mutable property lets Kotlin smart-cast it to non-null inside the
        // block below.
        val friendInfoObj = friendInfoObj
        if (friendInfoObj != null) {
            if (friendInfoObj.smallImg != null) {
                // The avatar is loaded only when a small image URL exists, with the default avatar
                // resource passed as the placeholder.
                UImage.getInstance().load(this, friendInfoObj.smallImg!!, R.mipmap.m_icon_user_avatar, findViewById<UImageView>(R.id.uiv_photo))
            }
            // Falls back to the phone number as the display name when the nickname is null or
            // empty.
            if (!TextUtils.isEmpty(friendInfoObj.nickName)) {
                findViewById<TextView>(R.id.tv_nickName).text = friendInfoObj.nickName
            } else {
                findViewById<TextView>(R.id.tv_nickName).text = friendInfoObj.phone
            }
            // The gender value is converted to Int; 0, 1 and 2 map to unset/male/female, and any
            // other value or null leaves the label as laid out.
            when (friendInfoObj.gender?.toInt()) {
                0 -> findViewById<TextView>(R.id.tv_sex).text = "未设置"
                1 -> findViewById<TextView>(R.id.tv_sex).text = "男"
                2 -> findViewById<TextView>(R.id.tv_sex).text = "女"
            }
            // Age is shown with the 岁 suffix, so "25" becomes "25岁"; an empty age leaves the label
            // untouched.
            if (!TextUtils.isEmpty(friendInfoObj.age)) findViewById<TextView>(R.id.tv_age).text = "${friendInfoObj.age}岁"
            userId = friendInfoObj.userId
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //设置标题事件
        findViewById<JniTopBar>(R.id.v_timTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                addFriend()
            }

        })
    }

    /**
     * Loads the profile of the first id in the list from the IM SDK and writes face URL, name
     * (falling back to the user ID) and gender into the same views that initView fills.
     */
    private fun friendInfo(idList: ArrayList<String>) {
        // 获取用户的资料
        V2TIMManager.getInstance().getUsersInfo(idList, object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(users: List<V2TIMUserFullInfo>?) {
                val v2TIMUserFullInfo: V2TIMUserFullInfo? = if (users != null) users[0] else null
                if (v2TIMUserFullInfo != null) {
                    UImage.getInstance().load(this@TIMAddFriendActivity, v2TIMUserFullInfo.getFaceUrl(), findViewById<UImageView>(R.id.uiv_photo))
                    if (!TextUtils.isEmpty(v2TIMUserFullInfo.nickName)) {
                        findViewById<TextView>(R.id.tv_nickName).text = v2TIMUserFullInfo.nickName
                    } else {
                        findViewById<TextView>(R.id.tv_nickName).text = v2TIMUserFullInfo.userID
                    }
                    when (v2TIMUserFullInfo.gender) {
                        0 -> findViewById<TextView>(R.id.tv_sex).text = "未知"
                        1 -> findViewById<TextView>(R.id.tv_sex).text = "男"
                        2 -> findViewById<TextView>(R.id.tv_sex).text = "女"
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = ${code},desc = ${desc}");
            }

        })
    }

    /**
     * 申请加好友
     */
    private fun addFriend() {
        // The text comes from the verification field; only an empty string is rejected, so
        // whitespace-only input is sent.
        val verifyInfo = findViewById<EditText>(R.id.et_verification_information).text.toString()
        if (verifyInfo.isNullOrEmpty()) {
            ToastUtils.showLong("请填写验证信息")
            return
        }
        // The request carries the target id, the typed wording as the greeting, and the fixed
        // source tag "android".
        val v2TIMFriendAddApplication = V2TIMFriendAddApplication(userId)
        v2TIMFriendAddApplication.addWording = verifyInfo
        v2TIMFriendAddApplication.addSource = "android"
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, object : V2TIMValueCallback<V2TIMFriendOperationResult?> {
            override fun onSuccess(result: V2TIMFriendOperationResult?) {
                val resultCode: Int? = result?.resultCode;
                // A null result gives a null code, which falls to the else branch and shows the
                // code and info as text.
                when (resultCode) {
                    0 -> ToastUtils.showLong("成功");
                    // For 30001 a toast appears only when resultInfo is exactly
                    // "Err_SNS_FriendAdd_Friend_Exist"; any other info under that code shows
                    // nothing, yet the screen still closes.
                    30001 -> if (TextUtils.equals(result?.resultInfo, "Err_SNS_FriendAdd_Friend_Exist")) {
                        ToastUtils.showLong("对方已是您的好友");
                    }
                    30010 -> ToastUtils.showLong("您的好友数已达系统上限");
                    30014 -> ToastUtils.showLong("对方的好友数已达系统上限");
                    30515 -> ToastUtils.showLong("被加好友在自己的黑名单中");
                    30516 -> ToastUtils.showLong("对方已禁止加好友");
                    30525 -> ToastUtils.showLong("您已被被对方设置为黑名单")
                    30539 -> ToastUtils.showLong("等待好友审核同意")
                    else -> ToastUtils.showLong("${result?.resultCode} ${result?.resultInfo}")
                }
                // Every success callback closes the screen, whatever result code was shown,
                // including 30539 (waiting for approval).
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                // A failed call only logs the code and description; no toast is shown and the
                // screen stays open so the user can retry.
                ULog.e("Error code = ${code}, desc = ${desc}")
            }


        })
    }
}
