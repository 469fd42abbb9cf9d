/*
 * Shows the user's groups in a TIMContactListView, reloading them on every onResume so the list is
 * fresh whenever the screen returns. initView sets up the title bar, whose right click opens
 * TIMAddMoreActivity in group mode, and fills the pop menu actions. initEvent makes a tap on a
 * group open TIMChatActivity. The pop menu path runs from startPopShow through showItemPopMenu,
 * which inflates a list of the actions in mConversationPopActions. Tapping an action calls its
 * listener with the chosen contact and then dismisses the popup. A failed or empty load swaps the
 * list for the cl_empty panel.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.view.TIMContactListView

/**
 * 群列表
 */
class TIMGroupListActivity :MBaseKtActivity() {

    /**
     * Holds the most recent popup, so an item tap or the delayed dismiss can close it.
     */
    private var mConversationPopWindow: PopupWindow? = null
    private var mConversationPopList: ListView? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null
    /**
     * Shared by initPopMenuAction, which fills it, and showItemPopMenu, which displays it and
     * indexes it by menu position.
     */
    private val mConversationPopActions: MutableList<PopMenuAction> = ArrayList()


    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_group_list
    }


    override fun onResume() {
        super.onResume()
        loadDataSource()
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //标题栏
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).setTitle(resources.getString(R.string.group), ITitleBarLayout.POSITION.MIDDLE)
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).setOnLeftClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).getRightIcon().setVisibility(View.GONE)
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).getLeftIcon().setImageResource(R.mipmap.tim_icon_return_black)
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).setBackgroundResource(R.color.color_FFFFFF)
        findViewById<TitleBarLayout>(R.id.tbl_titleBar).setOnRightClickListener(View.OnClickListener {
            val groupAdd =
                Intent(this@TIMGroupListActivity, TIMAddMoreActivity::class.java)
            groupAdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The isGroup extra marks the add screen as being for groups.
            groupAdd.putExtra("isGroup",true)
            startActivity(groupAdd)
        })

        // The menu actions must be built here, before any popup is shown, because an empty action
        // list makes showItemPopMenu return at once.
        initPopMenuAction()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        findViewById<TIMContactListView>(R.id.clv_contactList).setOnItemClickListener(object :
            TIMContactListView.OnItemClickListener {
            override fun onItemClick(position: Int, contact: ContactItemBean?, groupSize: Int) {
                val info = ChatInfo()
                info.type = V2TIMConversation.V2TIM_GROUP
                // The chat title prefers the remark, then the nickname, then the id. Example:
                // remark empty and nickname "Team" gives "Team", and if both are empty the group
                // id is used.
                var chatName = contact?.id
                if (!TextUtils.isEmpty(contact?.remark)) {
                    chatName = contact?.remark
                } else if (!TextUtils.isEmpty(contact?.nickname)) {
                    chatName = contact?.nickname
                }
                info.chatName = chatName
                info.id = contact?.id
                val intent = Intent(this@TIMGroupListActivity, TIMChatActivity::class.java)
                intent.putExtra("M_OBJ", info)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })
        findViewById<TIMContactListView>(R.id.clv_contactList).setOnItemLongClickListener(object :
            TIMContactListView.OnItemLongClickListener {
            override fun onItemLongClick(
                view: View,
                position: Int,
                contact: ContactItemBean?
            ) {
            }
        })
    }

    /**
     * 加载数据
     */
    private fun loadDataSource() {
        // Requests group data with two null arguments. The callback only toggles between the list
        // and the empty panel, since the list view holds the data itself.
        findViewById<TIMContactListView>(R.id.clv_contactList).loadDataSource(
            TIMContactListView.DATA_TYPE_GROUP,
            null, null, object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    ULog.e("loadDataSource error:$code, desc:$desc")
                    findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
                    findViewById<TIMContactListView>(R.id.clv_contactList).visibility = View.GONE
                }

                override fun onSuccess() {
                    val data = findViewById<TIMContactListView>(R.id.clv_contactList).getGroupData()
                    // A null or empty result is treated like an error, showing the empty panel.
                    if (data != null && data.isNotEmpty()){
                        findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE
                        findViewById<TIMContactListView>(R.id.clv_contactList).visibility = View.VISIBLE
                    }else{
                        findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
                        findViewById<TIMContactListView>(R.id.clv_contactList).visibility = View.GONE
                    }
                }
            })


    }

    /**
     * 给Pop菜单添加动作
     */
    private fun initPopMenuAction() {
        // The target list is cleared before the add, so calling this again replaces the actions
        // rather than duplicating them.
        val conversationPopList = ArrayList<PopMenuAction>()

        val deleteAction = PopMenuAction()
        deleteAction.actionName = "删除聊天"
        deleteAction.actionClickListener = object :
            PopActionClickListener {
            override fun onActionClick(position: Int, data: Any?) {
                if (data is ContactItemBean){
                    // The conversation id is the group id with a "group_" prefix. For example,
                    // group "abc" gives "group_abc". Nothing is deleted unless the data is a
                    // ContactItemBean.
                    deleteConversation("group_"+ data.id)
                }
            }
        }
        conversationPopList.add(deleteAction)

        mConversationPopActions.clear()
        mConversationPopActions.addAll(conversationPopList)
    }

    /**
     * 在条目下方显示Pop菜单
     */
    private fun startPopShow(
        view: View,
        position: Int,
        contact: ContactItemBean?
    ) {
        // The menu is anchored at the item's left edge and its vertical middle. The height is
        // halved as an Int before adding, so a view at y 200 with height 101 gives 250.
        val x = view.x
        val y = view.y + view.height / 2
        showItemPopMenu(position, contact, x, y)
    }

    /**
     * 显示Pop菜单
     */
    private fun showItemPopMenu(
        position: Int,
        contact: ContactItemBean?,
        x: Float,
        y: Float
    ) {
        val menuActions = mConversationPopActions
        // With no actions configured, no popup is inflated or shown.
        if (menuActions.size == 0) {
            return
        }
        val contentView: View =
            layoutInflater.inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list)
        mConversationPopList?.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, pos, id ->
                val popAction = mConversationPopActions[pos]
                if (popAction.actionClickListener != null) {
                    popAction.actionClickListener.onActionClick(position, contact)
                }
                if (mConversationPopWindow != null) {
                    mConversationPopWindow?.dismiss()
                }
            }
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList?.adapter = mConversationPopAdapter
        mConversationPopAdapter?.setDataSource(mConversationPopActions)
        // The float anchor is cut to whole pixels and placed relative to ll_baseView.
        mConversationPopWindow = PopWindowUtil.popupWindow(
            contentView, findViewById<ConstraintLayout>(R.id.ll_baseView), x.toInt(), y.toInt()
        )
        // The popup closes by itself 10000 ms (10 seconds) after it opens if it is still held.
        findViewById<ConstraintLayout>(R.id.ll_baseView).postDelayed({
            if (mConversationPopWindow != null) {
                mConversationPopWindow?.dismiss()
            }
        }, 10000)
    }

    /**
     * 删除会话列表数据
     */
    private fun deleteConversation(conversationId: String) {
        // The outcome is only logged, and nothing on this screen is refreshed here.
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
                ULog.e("deleteConversation success")
            }

            override fun onError(code: Int, desc: String) {
                ULog.e("deleteConversation error:$code, desc:$desc")
            }
        })
    }
}
