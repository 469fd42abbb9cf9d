/*
 * Lets the user look up another user by phone number and open that user's profile. A keyboard
 * search action checks that the text is a phone number, closes the keyboard and posts it to the
 * server in searchData, passing the activity as the request's listener. The onSuccess and onFailed
 * overrides check the parsed response. When it carries a userId, getUserInfo asks the IM SDK for
 * that user's profile. A non-empty nickname opens TIMFriendProfileActivity with the server's
 * object and closes this screen; any miss shows the cl_noData panel instead of the list.
 */
package tech.galvirix.tim.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.bean.request.NewFriendinfoObj
import tech.galvirix.tim.bean.request.TIMFriendByPhoneImRequestObj
import tech.galvirix.tim.bean.request.TIMFriendByPhoneImResponseObj
import tech.galvirix.tim.ui.adapter.TIMFriendSearchAdapter

/**
 * 好友搜索
 */
class TIMFriendSearchActivity : MBaseKtActivity() {

    private var adapter: TIMFriendSearchAdapter? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_friend_search
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //返回
        findViewById<TextView>(R.id.tv_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        // Search runs only from the keyboard's search action; there is no separate search button
        // handler.
        clickSoftwareSearch()

    }

    /**
     * 获取好友信息
     */
    private fun friendInfo(friendList : ArrayList<String>) {
        // Asks the IM SDK for the profiles of the given IDs. On a non-empty result it opens the
        // profile with only the first user's userID as M_OBJ, while getUserInfo passes the whole
        // server object. An empty result hides the list, and a null list changes nothing.
        V2TIMManager.getInstance().getUsersInfo(friendList, object : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>> {
            override fun onSuccess(users: MutableList<V2TIMUserFullInfo>?) {
                if (users != null) {
                    if (users.isNotEmpty()) {
                        startActivity(
                            Intent(
                                this@TIMFriendSearchActivity,
                                TIMFriendProfileActivity::class.java
                            )
                                .putExtra("M_OBJ", users[0].userID)
                        )
                        finish()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_recycler).visibility = View.GONE
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                // Errors are only logged and the screen stays as it was.
                ULog.e("Error code = $code,desc = $desc");
            }

        })
    }


    //触摸空白处键盘隐藏
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The keyboard is hidden only when some view holds focus. In that case the hide result is
        // returned and super never sees the touch.
        if (currentFocus != null) {
            //点击空白位置 隐藏软键盘
            val mInputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return mInputMethodManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                0
            )
        }
        return super.onTouchEvent(event)
    }

    private fun clickSoftwareSearch() {
        findViewById<EditText>(R.id.et_search_key)
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->

                when (actionId) {
                    // Other editor actions return false, so the default handling still runs for
                    // them.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val etSearchKey = findViewById<EditText>(R.id.et_search_key)
                        val key = etSearchKey.text.toString()

                        // The phone check runs before the emptiness check, and text that fails it
                        // only shows a toast. The action is consumed either way.
                        if (UStringUtil.isPhoneNumber(key)) {
                            if (key.isNotEmpty()) {
                                // Closes the keyboard before the request so it does not cover the
                                // result views.
                                MOtherUtil.getInstance().closeInput(this, findViewById<EditText>(R.id.et_search_key))
                                //请求好友数据
                                searchData(key)
                            }
                        } else {
                            UToastUtil.showToastShort("请输入正确的手机号")
                        }
                        true
                    }
                    else -> false
                }
            })
    }


    /**
     * 查询接口
     */
    private fun searchData(phoneNum: String) {
        val requestObj = TIMFriendByPhoneImRequestObj()
        requestObj.phone = phoneNum
        // The response class tells the request which type to parse into, which is the type
        // onSuccess tests for.
        UKtNetRequest.getInstance().post(
            TIMApi.SEARCH_FRIEND_BY_PHONE, requestObj,
            TIMFriendByPhoneImResponseObj().javaClass, true, this
        )
    }

    override fun onSuccess(jsonStr: String, parseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, parseObj)
        // Responses of other types are left to the base class.
        if (parseObj is TIMFriendByPhoneImResponseObj) {
            val data = parseObj.data
            // Both a null data object and a blank userId count as no match, and return before any
            // SDK lookup.
            if (TextUtils.isEmpty(data?.userId)) {
                findViewById<RecyclerView>(R.id.rv_recycler)?.apply {
                    visibility = View.GONE
                }
                findViewById<ConstraintLayout>(R.id.cl_noData)?.apply {
                    visibility = View.VISIBLE
                }
                return
            }
            val users = ArrayList<String>()
            users.add(data?.userId ?: "0")
            //查询好友信息
            getUserInfo(users,data)
        }
    }

    override fun onFailed(jsonStr: String, parseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, parseObj)
        // Only this exact server message switches to the no-data panel. Other failures change
        // nothing here beyond the base handling.
        if (TextUtils.equals(parseObj.message, "该用户不存在")) {
            findViewById<RecyclerView>(R.id.rv_recycler)?.apply {
                visibility = View.GONE
            }
            findViewById<ConstraintLayout>(R.id.cl_noData)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * 通过userId获取nickName
     */
    private fun getUserInfo(userIds: ArrayList<String>, userInfo: NewFriendinfoObj?) {
        // The SDK lookup acts as a check that the user exists on the IM side. Only the first
        // entry's nickname is tested.
        V2TIMManager.getInstance().getUsersInfo(userIds,
            object : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>> {
                override fun onError(code: Int, desc: String?) {
                    ULog.e("Error code = $code,desc = $desc")
                }

                override fun onSuccess(users: MutableList<V2TIMUserFullInfo>?) {
                    if (users != null) {
                        // Example: the SDK returns one user whose nickname is empty, so the
                        // no-data panel shows even though the server found the userId.
                        if(users.isEmpty() || TextUtils.isEmpty(users[0].nickName)){
                            findViewById<RecyclerView>(R.id.rv_recycler)?.apply {
                                visibility = View.GONE
                            }
                            findViewById<ConstraintLayout>(R.id.cl_noData)?.apply {
                                visibility = View.VISIBLE
                            }
                        }else{
                            // With a null server object nothing happens and the search screen
                            // stays open.
                            if (userInfo != null) {
                                startActivity(
                                    Intent(
                                        this@TIMFriendSearchActivity,
                                        TIMFriendProfileActivity::class.java
                                    )
                                        .putExtra("M_OBJ", userInfo)
                                )
                                // Closing the search screen means Back from the profile skips it.
                                finish()
                            }
                        }
                    }
                }
            })
    }
}
