/*
 * Loads the signed-in user's own profile and shows its avatar and display name. initData reads the
 * user id from MUserManager and posts a friend-detail request for it. The activity passes itself
 * as the listener, so the reply comes back through onSuccess, which fills civ_head_img and
 * tv_nick_name from the returned NewFriendinfoObj. The top bar's left area closes the screen.
 */
package tech.galvirix.tim.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import kotlinx.android.synthetic.main.tim_activity_my_two_dimensional_code.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.bean.request.NewFriendinfoObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImRequestObj as TIMGetFriendDetailByIdImRequestObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImResponseObj as TIMGetFriendDetailByIdImResponseObj

/**
 *@ClassName TIMMyTwoDimensionalCodeActivity
 *@Description 我的二维码
 */
class TIMMyTwoDimensionalCodeActivity : MBaseKtActivity() {

    /**
     * Set once in initData; when it is null or empty no request is sent and the views keep their
     * layout defaults.
     */
    private var userid:String? = null
    /**
     * Holds the last parsed profile; it is written only in onSuccess.
     */
    private var newFriendinfoObj :NewFriendinfoObj? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_my_two_dimensional_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jtb_top_bar.setTitle("我的二维码")
        jtb_top_bar.iv_ljtb_left_back.visibility = View.VISIBLE
        jtb_top_bar.setWhetherShowDividerView(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        userid = MUserManager.getInstance().userId

        // The !! is reached only after the empty check, so the request always gets a non-empty id.
        if (!TextUtils.isEmpty(userid)) {
            getFriendDetailById(userid!!)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        jtb_top_bar.rl_ljtb_left_layout.setOnClickListener {
            finish()
        }
    }

    private fun getFriendDetailById(friendId: String) {

        // The user's own id is sent as friendId, so the same lookup used for other users returns
        // this user's profile.
        val paramsObj = TIMGetFriendDetailByIdImRequestObj()
        paramsObj.friendId = friendId
        UKtNetRequest.getInstance().post(
            TIMApi.SEARCH_FRIEND_BY_FRIENDID, paramsObj,
            TIMGetFriendDetailByIdImResponseObj::class.java, true, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Other responses delivered to this activity fail the type check and change nothing.
        if (mBaseParseObj is TIMGetFriendDetailByIdImResponseObj) {
            newFriendinfoObj = mBaseParseObj.data
            if (newFriendinfoObj != null) {
                // An empty largeImg sets the default mipmap directly; otherwise UImage loads the
                // URL with that same mipmap as its fallback image.
                if (!TextUtils.isEmpty(newFriendinfoObj?.largeImg)) {
                    UImage.getInstance().load(
                        this,
                        newFriendinfoObj?.largeImg!!,
                        R.mipmap.icon_default_user_img,
                        civ_head_img
                    )
                } else {
                    civ_head_img.setImageResource(R.mipmap.icon_default_user_img)
                }

                // The name is set only when nickName is non-empty; petName then wins unless it is
                // empty or the literal text "null", so petName "null" with nickName "Ann" shows
                // "Ann".
                if (!TextUtils.isEmpty(newFriendinfoObj?.nickName)) {
                    val nickName =
                        if (!TextUtils.isEmpty(newFriendinfoObj?.petName) && "null" != newFriendinfoObj?.petName) newFriendinfoObj?.petName else newFriendinfoObj?.nickName
                    tv_nick_name.text = nickName
                }
            }
        }
    }
}
