/*
 * Hosts a single chat conversation inside a TIMChatFragment. A ChatInfo under "M_OBJ" in the
 * incoming bundle selects the friend or group. The same bundle arrives through initView on first
 * launch and through onNewIntent on later intents, and chat() puts a fresh fragment into the
 * empty_view container. The screen closes when there is no logged-in app user, when the bundle or
 * ChatInfo is missing, or when the delete-friend broadcast arrives.
 */
package tech.galvirix.tim.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.baselib.router.URouterOperate
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.config.ConfigMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.fragment.TIMChatFragment

class TIMChatActivity : MBaseKtActivity() {
    private var mChatFragment: TIMChatFragment? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_chat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the app's user manager has no user id, the login screen is started by class name
        // through the router and this screen finishes.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            finish()
        }
    }
    override fun onResume() {
        super.onResume()
        if (mChatFragment != null) {
            // Each time the screen returns to the foreground, the current fragment is asked to
            // refresh.
            mChatFragment!!.refreshUi()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reuses this activity: its extras go through chat() again, which replaces
        // the current fragment or finishes if they are missing.
        chat(intent?.extras)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registers a receiver for the delete-friend action, so deleting the friend from elsewhere
        // closes this chat.
        initReceiver(MyBroadCast(this), "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND")//好友删除后关闭界面
        chat(savedInstanceState)
    }

    private fun chat(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            finish()
        } else {
            // A null or wrongly typed "M_OBJ" makes the cast yield null, and the elvis run block
            // then finishes and returns before any fragment is created.
            val chatInfo = savedInstanceState.getSerializable("M_OBJ") as ChatInfo? ?: //容错处理，防止传递的chatInfo为空时，聊天模块不可用
            run {
                finish()
                return
            }
            //根据聊天好友或群组的ID,启动聊天界面
            val v2TIMManager: V2TIMManager = V2TIMManager.getInstance()
            // 判断用户是否已登录
            if (v2TIMManager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                mChatFragment = TIMChatFragment()
                // The fragment receives the whole incoming bundle, ChatInfo included, as its
                // arguments.
                mChatFragment!!.setArguments(savedInstanceState)
                val manager = supportFragmentManager
                val trx = manager.beginTransaction()
                trx.replace(R.id.empty_view, mChatFragment!!)
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // when this runs after onSaveInstanceState, which is possible when called from
                // onNewIntent.
                trx.commitAllowingStateLoss()
            }
        }
    }

    //接受通知广播，为实现该界面删除好友之后直接Finsh
    private class MyBroadCast : BroadcastReceiver {
        var mActivity: MBaseKtActivity

        constructor(activity: MBaseKtActivity) {
            mActivity = activity
        }

        /**
         * Finishes the held activity only when the broadcast action matches the delete-friend
         * action string.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND")) {
                mActivity.finish();
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared static ConfigMessage.isHistoryNews flag to false whenever this screen
        // is destroyed.
        ConfigMessage.isHistoryNews = false
    }
}
