/*
 * Settings screen for one contact that shows and edits the remark, deletes the friend and opens a
 * complaint page. initView takes the friend's ID and current remark from bundle keys "0" and "1",
 * and the signed-in user's ID from MUserManager; every action reads these three fields. Remark
 * editing goes out to TIMUserInfoModifyActivity with request code 0, and onActivityResult writes
 * the returned remark back. Deletion asks for confirmation first. On success it removes the chat
 * conversation, broadcasts so the chat page closes, and returns RESULT_OK to the caller.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

import kotlinx.android.synthetic.main.tim_activity_friend_data_set_up.*

import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.activity.MWebActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi

class TIMFriendDataSetupActivity : MBaseKtActivity() {
    /**
     * userId is the friend shown here, mRemark is the remark currently shown, and mUserId is the
     * signed-in user.
     */
    private var userId:String?= null
    private var mRemark:String ?= null
    private var mUserId:String ?=null
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_friend_data_set_up
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        v_timTitle.setTitle("资料设置")
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        userId = savedInstanceState?.getString("0")
        mRemark = savedInstanceState?.getString("1")
        mUserId = MUserManager.getInstance().getUserId()
        if (!TextUtils.isEmpty(mRemark)) {
            tv_remarkName.text = mRemark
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
        // The confirmation dialog opens only when a friend ID is known. Its left button, labelled
        // confirm, starts the deletion, and the right one, cancel, does nothing further.
        tv_delFriend.setOnClickListener {
            userId?.let {
                val mRemindDialogObj = RemindDialogObj()
                mRemindDialogObj.initContent("确定要删除好友吗？",R.color.color_919090,16f,false)
                mRemindDialogObj.initLeftBtn("确定",R.color.color_777777,16f,false)
                mRemindDialogObj.initRightBtn("取消",R.color.color_FE5A00,16f,true)
                MRemindDialogOperate.getInstance().showRemindDialog(mRemindDialogObj,object : RemindDialogInter {
                    override fun leftBtnEvent() {
                        deleteFromFriendList(arrayListOf(it))
                    }
                    override fun rightBtnEvent() {

                    }
                })
            }
        }
        cl_remark.setOnClickListener{
            // Sends the friend ID and remark under the same keys "0" and "1" that initView reads,
            // so the edit screen starts from the current remark.
            startActivityForResult(Intent(this,TIMUserInfoModifyActivity::class.java)
                .putExtra("0",userId)
                .putExtra("1",mRemark),0)
        }
        cl_complaint.setOnClickListener{
            // Appends query pairs to the complaint base URL. With user ID u1 and friend ID f2, the
            // URL ends in "&userId=u1&friendId=f2".
            val url = TIMApi.API_COMPLAINT+"&userId="+mUserId+"&friendId="+userId
            val intent = Intent(this,MWebActivity::class.java)
            intent.putExtra("M_URL",url)
            intent.putExtra("M_TITLE","示例平台")
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data updates the remark. A cancelled edit leaves
        // both the field and the label unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            mRemark = data.getStringExtra("0")
            tv_remarkName.text = mRemark
        }
    }

    fun deleteFromFriendList(v2TIMFriendApplications: ArrayList<String?>) {
        // Calls deletion with option value 2, on a list holding just this friend's ID.
        V2TIMManager.getFriendshipManager()
            .deleteFromFriendList(v2TIMFriendApplications, 2,
                object : V2TIMValueCallback<List<V2TIMFriendOperationResult?>?> {
                    override fun onSuccess(result: List<V2TIMFriendOperationResult?>?) {
                        // Removes the local conversation first. The broadcast then tells the open
                        // chat page for this friend to close, and RESULT_OK lets the calling
                        // screen react before this one finishes.
                        ConversationManagerKit.getInstance().deleteConversation(userId, false)
                        //通知聊天页面结束界面
                        LocalBroadcastManager.getInstance(this@TIMFriendDataSetupActivity)
                            .sendBroadcast(Intent("BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND"))
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onError(code: Int, desc: String) {
                        // Failure is only logged, with no toast, and the screen stays open.
                        ULog.e("Error code = $code,desc = $desc")
                    }
                })
    }
}
