/*
 * Shows the contacts list, reloading it on every resume, and routes item taps: the first four rows
 * open fixed screens and any later row opens a friend profile for the tapped contact. A broadcast
 * receiver set up in initView turns the friend-apply action into handler message 0x4500, and
 * handleMessage answers it by opening the new-friend screen. onStop calls destroyConversation on
 * the shared ConversationManagerKit instance.
 */
package tech.galvirix.tim.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.ui.handler.UHandler
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import kotlinx.android.synthetic.main.tim_fragment_contacts.*
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.activity.TIMFriendProfileActivity
import tech.galvirix.tim.ui.activity.TIMGroupListActivity
import tech.galvirix.tim.ui.activity.TIMLabelListActivity
import tech.galvirix.tim.ui.activity.TIMMailListActivity
import tech.galvirix.tim.ui.activity.TIMNewFriendActivity
import tech.galvirix.tim.ui.view.TIMContactListView

class TIMContactsFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int = R.layout.tim_fragment_contacts

    /**
     * The list is rebuilt each time the fragment returns to the foreground, including after coming
     * back from the screens it opens, rather than loaded once in initView.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * View
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The receiver only forwards to mHandler, so the new-friend screen is opened later from
        // handleMessage, not inside onReceive.
        initReceiver(MyBroadCast(mHandler), "BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY")
    }

    /**
     * Event
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        contact_listview?.setOnItemClickListener(object : TIMContactListView.OnItemClickListener {
            override fun onItemClick(position: Int, contact: ContactItemBean?, count: Int) {
                // Positions 0 to 3 are the fixed entry rows. Position 4 and above are contacts,
                // and only that branch uses the contact argument.
                when (position) {
                    0 -> {
                        activity?.startActivity(Intent(activity, TIMNewFriendActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The count passed by the list view goes out under the key "0", so the
                            // receiving screen must read that same key.
                            putExtra("0", count)
                        })
                    }
                    1 -> {
                        activity?.startActivity(Intent(activity, TIMGroupListActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    2 -> {
                        activity?.startActivity(Intent(activity, TIMLabelListActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    3 -> {
                        activity?.startActivity(Intent(activity, TIMMailListActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    else -> {
                        val intent = Intent(activity, TIMFriendProfileActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("content", contact)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Handler
     */
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        when (message.what) {
            0x4500 -> {
                // When the fragment is detached, activity is null and the application context is
                // used instead. FLAG_ACTIVITY_NEW_TASK is what lets a non-activity context start
                // an activity.
                val context = activity ?: UBaseApplication.getApplication().applicationContext
                context.startActivity(Intent(context, TIMNewFriendActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            else -> {
            }
        }
    }

    /**
     * Keeps only the handler given at construction and holds no reference to the fragment itself.
     */
    private class MyBroadCast(mHandler: UHandler) : BroadcastReceiver() {

        var mHandler: UHandler

        init {
            this.mHandler = mHandler
        }

        override fun onReceive(context: Context, intent: Intent) {
            // Any other action is ignored, so registering this receiver for more actions would
            // trigger nothing.
            if (TextUtils.equals(intent.action, "BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY")) mHandler.sendEmptyMessage(0x4500)
        }
    }

    /**
     * 数据刷新
     */
    private fun refreshData() {
        // Only the contacts data type is requested, and the three remaining loadDataSource
        // arguments are left null.
        contact_listview?.loadDataSource(TIMContactListView.DATA_TYPE_CONTACTS, null, null, null)
    }

    override fun onStop() {
        // The contacts screen also releases the shared conversation state when it stops, in the
        // same way as the conversation fragment.
        ConversationManagerKit.getInstance().destroyConversation()
        super.onStop()
    }

}
