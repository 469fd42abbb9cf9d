/*
 * Lists friend applications from the Tencent IM SDK and lets the user open or delete them.
 * initPendency fetches the application list and keeps each entry whose type is not 2. It then
 * switches between the RecyclerView and the cl_noFriend empty view and hands mList to
 * TIMNewFriendListAdapter. It runs on every onResume, after a successful delete, and when
 * handleMessage receives what 17664. Tapping a row opens TIMFriendApplyActivity for types 1 and 3,
 * or TIMFriendProfileActivity for type 2. A long press asks for confirmation before deleting, and
 * the title bar's right text opens TIMAddMoreActivity.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable
import kotlinx.android.synthetic.main.tim_new_friend.*
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.adapter.TIMNewFriendListAdapter

/**
 *@ClassName TIMNewFriendActivity
 */
class TIMNewFriendActivity : MBaseKtActivity() {

    /**
     * Created in initView around mList, so initEvent must run after initView for the listeners to
     * attach; while it is null the ?. calls do nothing.
     */
    private var mAdapter: TIMNewFriendListAdapter? = null
    /**
     * One shared backing list: initPendency clears and refills this same instance and passes it to
     * setNewData.
     */
    private val mList = ArrayList<V2TIMFriendApplication>()
    /**
     * Read from the saved state under key "0". On a first launch savedInstanceState is null, so
     * this becomes null, the empty view is not shown in initView, and initPendency decides
     * instead.
     */
    private var newFriendCount: Int? = 0
    private var tvAddFriend: TextView? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_new_friend
    }

    override fun onResume() {
        // Refetching here reloads the list each time the screen returns to the foreground,
        // including after the activities it starts are closed.
        super.onResume()
        initPendency()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        newFriendCount = savedInstanceState?.getInt("0", 0)
        v_timTitle?.setTitle("新朋友")
        v_timTitle?.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        tvAddFriend = v_timTitle?.rightTV
        tvAddFriend?.visibility = View.VISIBLE
        tvAddFriend?.text = "添加好友"

        rv_newFriend.layoutManager = LinearLayoutManager(this)
        mAdapter = TIMNewFriendListAdapter(mList)
        rv_newFriend.adapter = mAdapter
        // Only a restored count of exactly 0 shows the empty view before the first fetch
        // completes.
        if (newFriendCount != null && newFriendCount == 0){
            cl_noFriend.visibility = View.VISIBLE
            rv_newFriend.visibility = View.GONE
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        v_timTitle?.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {
                val intent = Intent(this@TIMNewFriendActivity, TIMAddMoreActivity::class.java)
                startActivity(intent)
            }

            override fun leftOnClick() {
                finish()
            }
        })

        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                i: Int
            ) {
                // The adapter exposes its data as Any, so each row is cast back to the
                // V2TIMFriendApplication that initPendency put in mList.
                val value = adapter.data[i] as V2TIMFriendApplication
                // 1: received, 2: sent, 3: both directions
                when (value.type) {
                    1, 3 -> {
                        val intent =
                            Intent(this@TIMNewFriendActivity, TIMFriendApplyActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The whole application goes across as a Serializable under "M_OBJ".
                        intent.putExtra("M_OBJ", value as Serializable)
                        startActivity(intent)
                    }
                    2 -> {
                        // For type 2 only the user id is carried, inside a ChatInfo passed under
                        // "content".
                        val info = ChatInfo()
                        info.id = value.userID
                        val intent =
                            Intent(this@TIMNewFriendActivity, TIMFriendProfileActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("content", info as Serializable)
                        startActivity(intent)
                    }
                }
            }
        })
        mAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                i: Int
            ): Boolean {
                // The application is captured here so the dialog callback deletes the row that was
                // long-pressed.
                val value = adapter.data[i] as V2TIMFriendApplication
                val remindDialogObj = RemindDialogObj()
                remindDialogObj.initContent("删除好友申请", R.color.color_919090, 16f, false)
                // The left button confirms the delete; the right button's handler does nothing.
                remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false)
                remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true)

                MRemindDialogOperate.getInstance().showRemindDialog(
                    remindDialogObj,
                    object : RemindDialogInter {
                        override fun leftBtnEvent() {
                            this@TIMNewFriendActivity.deleteFriendApplication(value)
                        }

                        override fun rightBtnEvent() {
                        }
                    })
                // Returning true consumes the long press so it is not also handled as a click.
                return true
            }
        })
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Any other message code is left to the base class only.
        if ( msg.what == 17664){
            initPendency()
        }
    }

    private fun initPendency() {
        V2TIMManager.getFriendshipManager()
            .getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
                override fun onSuccess(applicationResult: V2TIMFriendApplicationResult?) {
                    // Clearing first stops repeated fetches from duplicating rows; a null result
                    // or null list leaves mList empty, so the empty view is shown.
                    mList.clear()
                    run {
                        if (applicationResult != null) {
                            val friendApplicationList = applicationResult.friendApplicationList
                            if (friendApplicationList != null) {
                                for (application in friendApplicationList) {
                                    // skip applications sent by the current user
                                    if (application.type != 2) {
                                        mList.add(application)
                                    }
                                }
                            }
                        }
                    }
                    // For example, a result with types 1, 2 and 3 keeps two entries, so the
                    // RecyclerView is shown and the empty view hidden.
                    if (mList.size > 0) {
                        rv_newFriend.visibility = View.VISIBLE
                        cl_noFriend.visibility = View.GONE
                    } else {
                        rv_newFriend.visibility = View.GONE
                        cl_noFriend.visibility = View.VISIBLE
                    }
                    // The adapter is refreshed after visibility is set, from the list that was
                    // just rebuilt.
                    mAdapter?.setNewData(mList)
                }

                override fun onError(code: Int, desc: String?) {
                    // On failure mList and the visibility states stay as they were; only a log
                    // line is written.
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * Public so the dialog's anonymous callback can reach it through this@TIMNewFriendActivity.
     */
    fun deleteFriendApplication(request: V2TIMFriendApplication) {
        // After a successful delete the whole list is refetched rather than the row being removed
        // locally, so the screen matches what the SDK returns; a failure only toasts and logs.
        V2TIMManager.getFriendshipManager().deleteFriendApplication(request, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                ToastUtils.showLong("好友申请删除失败")
                ULog.e("Error code = $code,desc = $desc")
            }

            override fun onSuccess() {
                initPendency()
            }
        })
    }
}
