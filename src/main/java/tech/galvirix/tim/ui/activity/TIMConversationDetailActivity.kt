/*
 * Shows the details screen for a one-to-one chat and lets the user pin it, open the partner's
 * profile, start a group chat and clear the local message history. initTIMData reads a ChatInfo
 * from the Bundle passed to initView and stores the partner id in userId. Every later step reads
 * that field: the pin toggle, both navigation extras, the friend check run on each resume, and the
 * paged history deletion. While userId is null, onResume loads nothing. A registered broadcast
 * receiver closes the screen when its action arrives.
 */
package tech.galvirix.tim.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper

import kotlinx.android.synthetic.main.tim_conversation_detail.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImRequestObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImResponseObj

class TIMConversationDetailActivity : MBaseKtActivity() {

    /**
     * Partner id. It stays null until initTIMData finds a ChatInfo, so the SDK calls and intent
     * extras below receive null until then.
     */
    private var userId : String? = null
    /**
     * Set from "M_TAG" in initView. A null Bundle makes it null rather than 0.
     */
    private var tagPosition : Int? = 0

    override fun onLayoutResID(): Int = R.layout.tim_conversation_detail

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so the nickname and avatar refresh after the user returns
        // from the profile or group screens.
        userId?.let { checkFriend(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The action string must match the one tested in MyBroadCast.onReceive, or the receiver
        // never finishes the screen.
        initReceiver(MyBroadCast(this),"BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND")
        v_timTitle.setTitle("聊天详情")
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // Both reads use the Bundle handed to initView. A null Bundle leaves tagPosition null and
        // skips initTIMData.
        tagPosition = savedInstanceState?.getInt("M_TAG")
        savedInstanceState?.getSerializable("content")?.let {
            initTIMData(it)
        }

    }
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_timTitle.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
        // Each toggle writes the pinned flag straight through ConversationManagerKit for the
        // current userId.
        cb_stick.setOnCheckedChangeListener { buttonView, isChecked -> msgTopState(isChecked) }
        cb_noDisturb.setOnCheckedChangeListener { buttonView, isChecked ->  }
        iv_addFriend.setOnClickListener(this)
        cl_emptyChatLogs.setOnClickListener(this)
        uiv_avatar.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.iv_addFriend -> {
                val go = Intent(this, TIMGroupChatActivity::class.java)
                // The partner id goes under extra key "0". The receiving activity must read the
                // same key.
                go.putExtra("0", userId)
                startActivity(go)
            }

            R.id.cl_emptyChatLogs -> {
                val remindDialogObj = RemindDialogObj()
                remindDialogObj.initContent("确定清除聊天记录？", R.color.color_919090, 16F ,false)
                remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16F ,false)
                remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16F ,true)
                // The left button confirms and starts the history deletion. The right button only
                // closes the dialog.
                MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
                    override fun leftBtnEvent() = emptyChatLogs()
                    override fun rightBtnEvent() = Unit
                })
            }

            R.id.uiv_avatar -> {
                val go = Intent(this,TIMFriendProfileActivity::class.java)
                // The profile screen receives the partner id under extra key "1".
                go.putExtra("1",userId)
                startActivity(go)
            }
        }
    }

    /**
     * Handles only TIMFriendDetailByIdImResponseObj replies from friendUserIdInfo and ignores
     * other response types. The nickname falls back to the phone number when it is empty. The
     * avatar loads only when smallImg is non-null, with the default user icon as placeholder.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is TIMFriendDetailByIdImResponseObj){
            val timFriendInfoObj = mBaseParseObj.data
            if (timFriendInfoObj!=null){
                if (!TextUtils.isEmpty(timFriendInfoObj.nickName)){
                    tv_chatNick.text = timFriendInfoObj.nickName
                }else{
                    tv_chatNick.text = timFriendInfoObj.phone
                }

                val url = timFriendInfoObj.smallImg
                if (url != null) {
                    UImage.getInstance().load(this, url, R.mipmap.m_icon_user_avatar, uiv_avatar )
                }

            }
        }
    }

    /**
     * Only a ChatInfo is used; any other Serializable leaves userId null. The pin checkbox mirrors
     * the stored top state. An empty chatName keeps the layout's existing title text.
     */
    private fun initTIMData(serializable: Any){
        when(serializable){
            is ChatInfo -> {
                userId = serializable.id
                cb_stick.isChecked = ConversationManagerKit.getInstance().isTopConversation(userId)
                if (!TextUtils.isEmpty(serializable.chatName)){
                    tv_chatNick.text = serializable.chatName
                }
            }
        }
    }

    /**
     * Posts the id to SEARCH_FRIEND_BY_FRIENDID and passes this activity as listener, so the reply
     * arrives in onSuccess above.
     */
    private fun friendUserIdInfo(userId: String) {
        val request = TIMFriendDetailByIdImRequestObj()
        request.friendId = userId
        UKtNetRequest.getInstance().post(TIMApi.SEARCH_FRIEND_BY_FRIENDID,request,TIMFriendDetailByIdImResponseObj().javaClass,false,this)
    }

    /**
     * Reads only the first result. The friend remark wins over the profile nickname, and if both
     * are empty the shown name is left unchanged.
     */
    private fun getFriendsInfo(userIds: ArrayList<String>) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds,object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                override fun onSuccess(v2TIMFriendInfoResults: List<V2TIMFriendInfoResult>?) {
                    v2TIMFriendInfoResults?.let {
                        val friendInfo = it[0].friendInfo
                        if (!TextUtils.isEmpty(friendInfo?.friendRemark)){
                            tv_chatNick.text = friendInfo?.friendRemark
                        }else if (!TextUtils.isEmpty(friendInfo?.userProfile?.nickName)) {
                            tv_chatNick.text = friendInfo?.userProfile?.nickName
                        }
                        friendInfo?.userProfile?.faceUrl?.let { faceUrl->
                            UImage.getInstance().load(this@TIMConversationDetailActivity, faceUrl, R.mipmap.m_icon_user_avatar, uiv_avatar )
                        }
                    }

                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("获取好友资料失败")
                }
            })
    }

    /**
     * Used for users who are not two-way friends, so only the profile nickname and face URL are
     * shown, never a remark. The request is issued from ThreadHelper.INST.
     */
    private fun getUsersInfo(idList: ArrayList<String>) {
        ThreadHelper.INST.execute {
            V2TIMManager.getInstance().getUsersInfo(idList, object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                    override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                        v2TIMUserFullInfos?.let {
                            // Only the first entry is used, since idList holds the single partner
                            // id.
                            val v2TIMUserFullInfo = it[0]
                            v2TIMUserFullInfo?.let { info->
                                if (!TextUtils.isEmpty(info.nickName)){
                                    tv_chatNick.text = info.nickName
                                }
                                info.faceUrl?.let { url-> UImage.getInstance().load(this@TIMConversationDetailActivity, url, R.mipmap.m_icon_user_avatar, uiv_avatar ) }
                            }

                        }

                    }

                    override fun onError(code: Int, desc: String?) {
                        ULog.e("Error code = $code,desc = $desc")
                    }
                })
        }
    }

    /**
     * Chooses the data source from the relation: none or one-sided relations load the public
     * profile via getUsersInfo, and a both-way friendship loads friend data via getFriendsInfo. A
     * null result matches no branch, so nothing is loaded.
     */
    private fun checkFriend(userId: String) {
        val friendList = arrayListOf(userId)
        V2TIMManager.getFriendshipManager().checkFriend(userId, 2, object : V2TIMValueCallback<V2TIMFriendCheckResult?> {
                override fun onSuccess(checkResult: V2TIMFriendCheckResult?) {
                    when (checkResult?.resultType) {
                        V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE, V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST, V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST -> getUsersInfo(friendList)
                        V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY -> getFriendsInfo(friendList)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * Passes the current userId as is, including null before initTIMData has run.
     */
    private fun msgTopState(isChecked : Boolean){
        ConversationManagerKit.getInstance().setConversationTop(userId,isChecked)
    }

    /**
     * Adds the partner to the blacklist when checked and removes them when unchecked. On an SDK
     * error the checkbox is flipped back, so the box keeps showing the state that last succeeded.
     */
    private fun msgDisturbState(isChecked : Boolean){
        if (isChecked){
            val userID = arrayListOf<String?>(userId)
            V2TIMManager.getFriendshipManager().addToBlackList(userID, object : V2TIMValueCallback<List<V2TIMFriendOperationResult>?> {
                override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>?) {
                    ULog.e("设置黑名单成功")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("设置黑名单失败")
                    cb_noDisturb.isChecked = false
                }
            })
        }else{
            val userID = arrayListOf<String?>(userId)
            V2TIMManager.getFriendshipManager().deleteFromBlackList(userID, object : V2TIMValueCallback<List<V2TIMFriendOperationResult>?> {
                override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>?) {
                    ULog.e("解除黑名单成功")
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("解除黑名单失败")
                    cb_noDisturb.isChecked = true
                }
            })
        }
    }

    private fun emptyChatLogs(){
        // Starts at the newest message (lastMsg null) with an empty accumulator that each page
        // appends to.
        collectChatLogs(null, ArrayList())
    }

    private fun collectChatLogs(lastMsg: V2TIMMessage?, collected: ArrayList<V2TIMMessage>){
        // Pages back from the newest in steps of 300 and deletes everything once the oldest page
        // has been read.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 300, lastMsg, object : V2TIMValueCallback<List<V2TIMMessage>?> {
            override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                v2TIMMessages?.let {messageList->
                    collected.addAll(messageList)
                    // A full page means older messages may remain, so the next call starts from
                    // that page's last message. For example, 650 messages give pages of 300, 300
                    // and 50. The 50 ends paging and all 650 are deleted. With exactly 600, a
                    // following empty page ends it the same way.
                    if (messageList.size == 300) {
                        collectChatLogs(messageList.last(), collected)
                        return
                    }
                    // Deletion runs only after all pages are collected and removes each message
                    // from local storage one by one. Every failed delete shows its own toast. A
                    // null page skips this block, so nothing is deleted.
                    for (v2TIMMessage in collected) {
                        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(v2TIMMessage, object : V2TIMCallback {
                            override fun onSuccess() {}
                            override fun onError(code: Int, desc: String?) {
                                ToastUtils.showLong("清空聊天记录失败")
                                ULog.e("Error code = $code,desc = $desc")
                            }
                        })
                    }
                }
            }

            // A failed page stops the whole process, and messages collected from earlier pages are
            // not deleted.
            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }

    /**
     * Holds the activity so it can finish it. Any other action delivered to this receiver is
     * ignored.
     */
    private class MyBroadCast (var mActivity : MBaseKtActivity)  : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action,"BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND") ){
                mActivity.finish()
            }
        }
    }
}
