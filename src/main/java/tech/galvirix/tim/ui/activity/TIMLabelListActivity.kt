/*
 * Shows the user's friend groups as labels and offers ways to add, edit and delete them. Every
 * path ends in getFriendGroups, which fetches the groups from the IM SDK and switches between the
 * list and an empty-state view. It runs on start, after TIMAddNewLabelActivity returns RESULT_OK
 * for request code 0, after a successful delete, and when either label broadcast arrives.
 * MyBroadCast turns each broadcast into handler message 17666, so the reload runs in handleMessage
 * rather than in the receiver. Tapping a label opens the editor with its name and members, and
 * long-pressing asks for confirmation before deleting it.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.log.ULog
import com.android.baselib.ui.handler.UHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendGroup
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.android.synthetic.main.tim_activity_label_list.*

import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.adapter.TIMLabelListAdapter

class TIMLabelListActivity : MBaseKtActivity() {
    /**
     * Created in initView with no data; each non-empty load replaces its contents through
     * setNewData.
     */
    private var adapter: TIMLabelListAdapter? = null


    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_label_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The receiver gets only the handler, so a broadcast for either action becomes a handler
        // message instead of touching views directly.
        initReceiver(
            TIMLabelListActivity.MyBroadCast(mHandler),
            "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST",
            "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL"
        )
        v_timTitle.setTitle("标签")
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)

        adapter= TIMLabelListAdapter(null)
        rv_recycler.layoutManager= LinearLayoutManager(this)
        rv_recycler.adapter=adapter

        // First load; later reloads come from editor results, broadcasts and deletes.
        getFriendGroups()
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

        // 添加标签
        tv_addLabel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 0 is the value onActivityResult checks before reloading.
                startActivityForResult(Intent(this@TIMLabelListActivity,TIMAddNewLabelActivity::class.java),0)
            }

        })

        // 添加第一个标签
        tv_firstAdd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same launch and request code as tv_addLabel, so either path reloads the list
                // when the editor returns RESULT_OK.
                startActivityForResult(Intent(this@TIMLabelListActivity,TIMAddNewLabelActivity::class.java),0)
            }

        })

        // 编辑标签
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Items are V2TIMFriendGroup because getFriendGroups fills the adapter with the
                // list returned by the SDK.
                var friendGroup = adapter.data.get(position) as V2TIMFriendGroup
                var intent =  Intent(this@TIMLabelListActivity,TIMAddNewLabelActivity::class.java)
                val bundle = Bundle()
                // The editor receives the current name under "0" and the member IDs under "M_OBJ",
                // whereas the add buttons start it with no extras.
                bundle.putString("0",friendGroup?.name)
                bundle.putStringArrayList("M_OBJ",friendGroup?.friendIDList as ArrayList<String>?)
                intent.putExtras(bundle)
                startActivityForResult(intent,0)
            }

        })

        // 删除标签
        adapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener{
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ): Boolean {
                var friendGroup = adapter.data.get(position) as V2TIMFriendGroup
                var dialog = RemindDialogObj()
                dialog?.initContent("您确定要删除吗",R.color.color_2A2928,18F,true)
                // The left button is the confirm action and the right one cancels, so the delete
                // is wired to leftBtnEvent.
                dialog?.initLeftBtn("确定",R.color.color_777777,16F,false)
                dialog?.initRightBtn("取消",R.color.color_FE5A00,16F,true)
                MRemindDialogOperate.getInstance().showRemindDialog(dialog,
                    object : RemindDialogInter {
                        override fun leftBtnEvent() {
                            // Deletes just this group by name; the list refreshes only after the
                            // SDK reports success.
                            deleteFriendGroup(arrayListOf(friendGroup.name))
                        }

                        override fun rightBtnEvent() {

                        }
                    })
                // Returning true marks the long press as handled.
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or an editor closed without RESULT_OK, leaves the list as it is.
        if(requestCode==0 && resultCode==Activity.RESULT_OK){
            getFriendGroups()
        }
    }


    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        when(message.what){
            // 17665 and 17666 both just reload; MyBroadCast only ever sends 17666.
            17665 ->{
                getFriendGroups()
            }
            17666 ->{
                getFriendGroups()
            }
        }
    }
    /**
     * Nested rather than inner, so it holds the handler but no reference to the activity.
     */
    private class MyBroadCast(var mHandler: UHandler) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST")
                || TextUtils.equals(intent.action, "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL")) {
                mHandler.sendEmptyMessage(17666)
            }
        }
    }

    /**
     * 获取好友分组
     */
    private fun getFriendGroups(){
        V2TIMManager.getFriendshipManager().getFriendGroups(null, object :
            V2TIMValueCallback<List<V2TIMFriendGroup?>?> {
            override fun onSuccess(groups: List<V2TIMFriendGroup?>?) {
                // A null result changes nothing on screen.
                if(groups!=null){
                    //进行群回显
                    if(groups.isEmpty()){
                        rl_noMark?.visibility=View.VISIBLE
                        rv_recycler?.visibility=View.GONE
                        tv_addLabel?.visibility=View.GONE
                    }else{
                        rl_noMark?.visibility=View.GONE
                        rv_recycler?.visibility=View.VISIBLE
                        tv_addLabel?.visibility=View.VISIBLE
                        adapter?.setNewData(groups)
                    }
                }
            }

            override fun onError(code: Int, desc: String) {
                // Errors are only logged, leaving the current view as it was.
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }

    /**
     * 删除标签
     */
    fun deleteFriendGroup(groupNames:ArrayList<String>){
        //删除好友分组
        V2TIMManager.getFriendshipManager().deleteFriendGroup(groupNames, object : V2TIMCallback {
            override fun onSuccess() {
                // Reloads from the SDK instead of removing the row locally, so the list matches
                // the server state and the empty state appears once the last label is gone.
                getFriendGroups()
            }
            override fun onError(code: Int, desc: String) {
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
}
