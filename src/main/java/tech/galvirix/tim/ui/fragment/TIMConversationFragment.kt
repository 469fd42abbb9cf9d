/*
 * Shows the conversation list with an empty-state panel, opens a chat on tap and a pin/delete
 * popup menu on long press. Every onResume rebuilds the screen from scratch: it creates a new
 * ConversationListAdapter, calls loadConversation again, re-registers the listeners and rebuilds
 * the action list. A long press runs startPopShow and then showItemPopMenu, which builds a one-off
 * ListView over mConversationPopActions and hands the chosen action the conversation and its list
 * index. onStop calls destroyConversation on the shared ConversationManagerKit.
 */
package tech.galvirix.tim.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil
import kotlinx.android.synthetic.main.tim_fragment_conversation.*
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.activity.TIMChatActivity

class TIMConversationFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int = R.layout.tim_fragment_conversation

    override fun onResume() {
        super.onResume()
        initView()
        initEvent()
    }

    /**
     * View
     */
    fun initView() {
        // A new adapter is created on each call, so both the retry icon and every resume replace
        // the previous one.
        val mAdapter: IConversationAdapter = ConversationListAdapter()
        cll_conversation?.setAdapter(mAdapter)
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                val dataSource = data as IConversationProvider?
                dataSource?.dataSource?.size
                // Only a non-null provider with zero items shows the empty panel. A null provider
                // falls to the else branch and is passed to setDataProvider as null.
                if (dataSource != null && dataSource.dataSource?.size == 0) {
                    cll_conversation?.visibility = View.GONE
                    cl_empty?.visibility = View.VISIBLE
                    mAdapter.notifyDataSetChanged()
                } else {
                    cll_conversation?.visibility = View.VISIBLE
                    cl_empty?.visibility = View.GONE
                    mAdapter.setDataProvider(dataSource)
                }
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                // The module, code and message are dropped, and the user only sees a fixed
                // load-failure toast.
                ToastUtils.showLong("加载消息失败")
            }
        })
        cll_conversation?.setItemAvatarRadius(100)
        initPopMenuAction()
    }

    /**
     * Event
     */
    fun initEvent() {
        cll_conversation?.setOnItemClickListener { view, position, messageInfo ->
            startChatActivity(messageInfo)
        }
        cll_conversation?.setOnItemLongClickListener { view, position, messageInfo ->
            startPopShow(view, position, messageInfo)
        }
        // The retry icon reruns initView, which reloads the list and rebuilds the popup actions,
        // but it does not rerun initEvent.
        iv_noConstraint?.setOnClickListener { initView() }
    }


    /**
     * POP
     */
    private val mConversationPopActions = ArrayList<PopMenuAction>()
    /**
     * These are replaced on every long press. mConversationPopWindow keeps only the latest window,
     * which is the one a menu tap dismisses.
     */
    private var mConversationPopList: ListView? = null
    private var mConversationPopWindow: PopupWindow? = null
    private var mConversationPopAdapter: PopDialogAdapter? = null

    /**
     * 初始化弹窗列表
     */
    private fun initPopMenuAction() {
        // Clearing first matters because initView runs on every resume and on retry. Without it
        // the menu would gain two more entries each time.
        mConversationPopActions.clear()
        mConversationPopActions.add(PopMenuAction().apply {
            actionName = "置顶聊天"
            // The position received here is the conversation's index in the list, not the menu
            // row.
            actionClickListener = PopActionClickListener { position, data ->
                if (data is ConversationInfo) ConversationManagerKit.getInstance().setConversationTop(position, data)
            }
        })
        mConversationPopActions.add(PopMenuAction().apply {
            actionName = "删除聊天"
            actionClickListener = PopActionClickListener { position, data ->
                if (data is ConversationInfo) ConversationManagerKit.getInstance().deleteConversation(position, data)
            }
        })
    }

    /**
     * 进入聊天界面
     */
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo().apply {
            // Group conversations map to V2TIM_GROUP, and every other conversation maps to
            // one-to-one C2C.
            type = if (conversationInfo.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
            id = conversationInfo.id
            chatName = conversationInfo.title
        }
        activity?.startActivity(Intent(activity, TIMChatActivity::class.java).apply {
            // The chat screen receives the ChatInfo under the key "M_OBJ".
            putExtra("M_OBJ", chatInfo)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * 展示弹窗列表
     */
    private fun showItemPopMenu(index: Int, conversationInfo: ConversationInfo, locationX: Float, locationY: Float) {
        if (mConversationPopActions.size == 0) return
        val contentView = layoutInflater.inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list)
        mConversationPopList?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val action = mConversationPopActions[position]
            if (action.actionClickListener != null) action.actionClickListener!!.onActionClick(index, conversationInfo)
            mConversationPopWindow?.dismiss()
        }

        for (action in mConversationPopActions) {
            // The pin action's label is rewritten in place on the shared PopMenuAction, so it
            // reads 取消置顶 for a pinned conversation and flips back otherwise. Its click listener is
            // unchanged and calls setConversationTop either way.
            if (conversationInfo.isTop) {
                if (action.actionName == "置顶聊天") action.actionName = "取消置顶"
            } else {
                if (action.actionName == "取消置顶") action.actionName = "置顶聊天"
            }
        }
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList?.run {
            adapter = mConversationPopAdapter
        }
        mConversationPopAdapter?.setDataSource(mConversationPopActions)
        // The window is placed relative to ll_baseView at the given coordinates. The postDelayed
        // below closes it after 10000 ms if it is still open, but only when ll_baseView is
        // non-null.
        val popWindow = PopWindowUtil.popupWindow(contentView, ll_baseView, locationX.toInt(), locationY.toInt())
        mConversationPopWindow = popWindow

        // 自动消失
        ll_baseView?.postDelayed({ popWindow?.dismiss() }, 10000)
    }

    /**
     * 弹窗展示
     */
    private fun startPopShow(view: View, position: Int, messageInfo: ConversationInfo) {
        // The popup is anchored at the row's left edge and vertical middle. For view.y 300 and
        // height 120 it is requested at y 360, and height / 2 is integer division done before
        // adding to the float y.
        showItemPopMenu(position, messageInfo, view.x, view.y + view.height / 2)
    }

    override fun onStop() {
        // This releases the shared conversation state on every stop, and the next resume loads it
        // again through initView.
        ConversationManagerKit.getInstance().destroyConversation()
        super.onStop()
    }

}
