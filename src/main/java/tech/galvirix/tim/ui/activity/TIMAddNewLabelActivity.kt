/*
 * Screen that creates a friend label (friend group) or edits an existing one through the IM SDK's
 * friendship manager, showing its members as a sorted list. An empty label name in the launch
 * bundle selects create mode; a non-empty one selects edit mode. Member ids arrive from the launch
 * bundle, from the contact picker result and from a local broadcast, and each path ends in
 * getFriendsInfo, which fetches profiles, rebuilds friendIdList and refills the adapter. The title
 * bar's right button then creates the label, renames it or simply closes, depending on the mode
 * and the typed name. Long-pressing a member removes it, and removing the last member of an
 * existing label deletes the whole label.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.log.ULog
import com.android.baselib.ui.handler.UHandler
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo

import java.util.Collections

import kotlinx.android.synthetic.main.tim_activity_add_new_label.*

import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.bean.response.TIMFriendInfoObj
import tech.galvirix.tim.ui.adapter.TIMAddNewLabelAdapter
import tech.galvirix.tim.ui.view.TIMCharacterParser
import tech.galvirix.tim.util.PinyinComparator

/**
 * 新建标签
 */
class TIMAddNewLabelActivity : MBaseKtActivity() {

    private var groupName: String? = null
    private var friendIdList: ArrayList<String>? = null
    private var characterParser: TIMCharacterParser? = null
    private var pinyinComparator: PinyinComparator? = null
    /**
     * Ids returned by the contact picker; only createFriendGroup sends them to the SDK, and a
     * non-empty list is required for create mode.
     */
    private var userIds = ArrayList<String>()
    private var mAdapter: TIMAddNewLabelAdapter? = null
    /**
     * Rows given to the adapter; cleared and rebuilt on each successful profile fetch, then sorted
     * by letter.
     */
    private var friendInfoList = ArrayList<TIMFriendInfoObj>()
    private var memberList = ArrayList<V2TIMFriendInfoResult>()
    /**
     * Matches exactly one uppercase ASCII letter, since matches() must cover the whole string.
     */
    private val regex: Regex = Regex("[A-Z]")
    private var mMembers: ArrayList<GroupMemberInfo>? = null
    override fun onLayoutResID(): Int = R.layout.tim_activity_add_new_label

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // The receiver's messages are handled in handleMessage, under what 17665.
        initReceiver(MyBroadCast(mHandler), "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL")
        v_timTitle.setTitle("新建标签")
        v_timTitle.setRightTVContent("完成")
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // Key "0" holds the label name; when it is null or empty the screen acts as "create",
        // otherwise as "edit".
        groupName = bundle?.getString("0")
        // The elvis fallback leaves friendIdList non-null even without a bundle, so the let block
        // below always runs.
        friendIdList = bundle?.getStringArrayList("M_OBJ")?:ArrayList()
        // A faded right-button colour signals that there is no name yet; the text watcher applies
        // the same rule as the user types.
        if (TextUtils.isEmpty(groupName)) {
            et_labelName.typeface = Typeface.DEFAULT
            v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this, R.color.color_7FFF6532))
        } else {
            et_labelName.typeface = Typeface.DEFAULT_BOLD
            v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this, R.color.color_FF6532))
        }
        characterParser = TIMCharacterParser()
        pinyinComparator = PinyinComparator()

        if (!TextUtils.isEmpty(groupName)){
            et_labelName.setText(groupName)
            et_labelName.setSelection(et_labelName.text.length)
        }

        friendIdList?.let {
            tv_labelMemberCount.text = friendIdList?.size.toString()
            if (friendIdList?.size == 0) {
                tv_labelMemberTlt.visibility = View.GONE
            } else {
                tv_labelMemberTlt.visibility = View.VISIBLE
            }
            tv_labelMemberTlt?.let {
                tv_labelMemberTlt.text = "标签成员(${friendIdList?.size})"
            }
            // With an empty list, getFriendsInfo runs its clearing branch synchronously while
            // mAdapter is still null, so the safe-call notify is skipped.
            getFriendsInfo(it)
        }
        mAdapter = TIMAddNewLabelAdapter(null)
        rv_recycler.layoutManager = LinearLayoutManager(this)
        rv_recycler.adapter = mAdapter
    }

    override fun initEvent(bundle: Bundle?) {
        super.initEvent(bundle)
        // Opens the picker with the current label and ids; request code 0 is the one checked in
        // onActivityResult.
        tv_addMember.setOnClickListener {
            val intent = Intent(this@TIMAddNewLabelActivity, TIMSelectContactsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("0", groupName)
            bundle.putStringArrayList("M_OBJ", friendIdList)
            bundle.putInt("M_TYPE", 3)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
        v_timTitle.setEventInterface(object :JniTopBar.EventInterface{
            override fun rightOnClick() {
                // Decides by case: name "A" edited to "B" renames; "A" left as "A" just closes; in
                // create mode a non-empty selection creates the label.
                val labelName = et_labelName.text.toString().trim()
                if (TextUtils.isEmpty(labelName)) {
                    ToastUtils.showLong("请输入标签名称")
                    return
                }
                // In edit mode a changed name only renames; members are not sent from this branch.
                if (!TextUtils.isEmpty(groupName) && !TextUtils.equals(labelName, groupName)) {
                    groupName?.let {
                        renameFriendGroup(it, labelName)
                    }
                    return
                }
                // friendIdList is non-null after initView, so in practice an unchanged name in
                // edit mode always closes here.
                if (!TextUtils.isEmpty(groupName) && (TextUtils.equals(labelName, groupName))&& friendIdList != null) {
                    finish()
                    return
                }
                if (userIds.size == 0) {
                    ToastUtils.showLong("请选择成员")
                    return
                }
                createFriendGroup(labelName, userIds)
            }

            override fun leftOnClick() {
                finish()
            }
        })
        // Only onTextChanged acts: it swaps bold text and button colour between the empty and
        // non-empty states.
        et_labelName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    et_labelName.typeface = Typeface.DEFAULT
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMAddNewLabelActivity, R.color.color_7FFF6532))
                } else {
                    et_labelName.typeface = Typeface.DEFAULT_BOLD
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMAddNewLabelActivity, R.color.color_FF6532))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mAdapter?.let {
            // Opens the member's profile, passing the user id under key "1".
            it.setOnItemClickListener { adapter, view, position ->
                val timFriendInfoObj = adapter.data[position] as TIMFriendInfoObj
                startActivity(Intent(this, TIMFriendProfileActivity::class.java) .putExtra("1",timFriendInfoObj.userId))
            }
        }
        mAdapter?.let {
            // The position captured here is read only when the dialog's left ("确定") button fires;
            // returning true consumes the long press.
            it.setOnItemLongClickListener { adapter, view, position ->
                val remindDialogObj = RemindDialogObj()
                remindDialogObj.initContent("您确定要删除吗", R.color.color_2A2928, 18f, true)
                remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false)
                remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true)
                MRemindDialogOperate.getInstance().showRemindDialog(
                    remindDialogObj,
                    object : RemindDialogInter {
                        override fun leftBtnEvent() {
                            // 删除标签成员
                            val timFriendInfoObj = adapter.data[position] as TIMFriendInfoObj
                            deleteFriendsFromFriendGroup(timFriendInfoObj.userId)
                        }

                        override fun rightBtnEvent() {
                        }
                    }
                )
                true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from request 0 replaces the selection; cancelling keeps userIds as they
        // were.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // userIds is rebuilt from the returned member accounts rather than merged with
                // earlier picks.
                userIds.clear()
                data?.let { it ->
                    mMembers =
                        it.getSerializableExtra("M_OBJ") as ArrayList<GroupMemberInfo>?
                    mMembers?.let {
                        it.forEach { member ->
                            userIds.add(member.account)
                        }
                        // Fetching with userIds makes friendIdList match the new picks, since
                        // getFriendsInfo rebuilds it from the results.
                        getFriendsInfo(userIds)
                    }
                }
            }
        }
    }
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Appends broadcast ids to friendIdList, then refetches the whole list so rows, counts
            // and sorting update together.
            17665 -> {
                // 更新列表
                val newMembers = msg.obj as ArrayList<String>
                newMembers?.let {
                    if (it.size>0){
                        it.forEach{
                            friendIdList?.add(it)
                        }
                    }
                }
                friendIdList?.let { it -> getFriendsInfo(it) }
            }
        }
    }
    // region 创建标签
    private fun createFriendGroup(labelName: String, userIds: ArrayList<String>) {
        // On success RESULT_OK is set and the screen closes; error 30001 shows a toast, and every
        // other error is only logged.
        V2TIMManager.getFriendshipManager().createFriendGroup(labelName, userIds, object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
            override fun onSuccess(friendOperationResults: List<V2TIMFriendOperationResult>?) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = $code,desc = $desc")
                if (code == 30001) {
                    ToastUtils.showLong("标签名已存在")
                }
            }
        })
    }
    // endregion

    // region 获取好友列表
    private fun getFriendsInfo(friendIdLists: java.util.ArrayList<String>) {
        // With no ids the SDK is not called; all lists and the count are reset and the adapter is
        // told to redraw.
        if (friendIdLists.size == 0) {
            friendIdList?.clear()
            memberList.clear()
            friendInfoList.clear()
            tv_labelMemberCount.text = "0"
            mAdapter?.notifyDataSetChanged()
            return
        }
        V2TIMManager.getFriendshipManager().getFriendsInfo(friendIdLists, object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
            override fun onSuccess(v2TIMFriendInfoResults: List<V2TIMFriendInfoResult>?) {
                // Runs only on success, so a failed fetch leaves the previous rows on screen;
                // friendIdList ends up holding exactly the ids the SDK returned.
                friendIdList?.clear()
                memberList.clear()
                friendInfoList.clear()
                if (v2TIMFriendInfoResults != null) {
                    for (friendInfoResult in v2TIMFriendInfoResults) {
                        memberList.add(friendInfoResult)
                    }
                    for (friendInfoResult in memberList) {
                        var letters: String?=null
                        val friendInfo = friendInfoResult.friendInfo
                        friendIdList?.add(friendInfo.userID)
                        val timFriendInfoObj = TIMFriendInfoObj()
                        timFriendInfoObj.remarks = friendInfo.friendRemark
                        val profile = friendInfo.userProfile
                        timFriendInfoObj.nickName = profile.nickName
                        timFriendInfoObj.userId = friendInfo.userID
                        timFriendInfoObj.faceUrl = profile.faceUrl
                        // The remark is preferred over the nickname as the source for the sort
                        // letter.
                        if (!TextUtils.isEmpty(friendInfo.friendRemark)) {
                            characterParser?.let {
                                letters = it.getSelling(friendInfo.friendRemark)
                            }
                        } else {
                            characterParser?.let {
                                letters = it.getSelling(profile.nickName)
                            }
                        }
                        // First character, upper-cased: "zhang" gives "Z", "1abc" gives "1" and
                        // becomes "#", and a null result becomes "" and also falls to "#".
                        val sortString = letters.orEmpty().toUpperCase().take(1)
                        if (sortString.matches(regex)) {
                            timFriendInfoObj.sortLetters = sortString.substring(0, 1).toUpperCase()
                        } else {
                            timFriendInfoObj.sortLetters = "#"
                        }
                        friendInfoList.add(timFriendInfoObj)
                    }
                    tv_labelMemberTlt?.let {
                        tv_labelMemberTlt.text = "标签成员(${friendIdList?.size})"
                    }
                    // Counts the results returned, which can differ from the number of ids
                    // requested.
                    tv_labelMemberCount.text = v2TIMFriendInfoResults.size.toString()
                    // Rows are sorted before they go to the adapter, so list order follows the
                    // comparator and not the SDK's order.
                    Collections.sort(friendInfoList, pinyinComparator)
                    mAdapter?.setNewData(friendInfoList)
                    if (friendIdList?.size == 0) {
                        tv_labelMemberTlt.visibility = View.GONE
                    } else {
                        tv_labelMemberTlt.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtils.showLong("获取好友信息失败")
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
    // region 广播
    private class MyBroadCast(val mHandler: UHandler) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.equals(action, "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL")) {
                val newMembers: ArrayList<String>? = intent.getSerializableExtra("M_OBJ") as ArrayList<String>?
                val message = Message()
                message.what = 17665
                message.obj = newMembers
                mHandler.sendMessage(message)
            }
        }
    }
    // endregion
    // region 从标签中移除好友
    fun deleteFriendsFromFriendGroup( userId: String) {
        // In create mode there is no label yet, so the member is dropped from the local selection.
        if (TextUtils.isEmpty(groupName)) {
            // A copy of friendIdList is passed because getFriendsInfo clears friendIdList itself
            // before refilling it.
            userIds.remove(userId)
            friendIdList?.remove(userId)
            friendIdList?.let { getFriendsInfo(ArrayList(it)) }
            return
        }
        // In edit mode the removal goes to the SDK first, and local lists change only in the
        // callbacks.
        V2TIMManager.getFriendshipManager().deleteFriendsFromFriendGroup(groupName, arrayListOf(userId), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
            override fun onSuccess(friendOperationResults: List<V2TIMFriendOperationResult>?) {
                friendIdList?.remove(userId)
                // Announces the change with the LIST action, carrying userIds and not the removed
                // id.
                LocalBroadcastManager.getInstance(this@TIMAddNewLabelActivity).sendBroadcast(Intent("BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST").putExtra("M_OBJ", userIds))
                friendIdList?.let {
                    getFriendsInfo(friendIdList!!)
                }
                tv_labelMemberTlt?.let{
                    tv_labelMemberTlt.text = "标签成员(${friendIdList?.size})"
                }
                // The refetch is asynchronous, but the size check is made right after the local
                // removal; once it reaches 0 the whole label is deleted.
                if (friendIdList?.size == 0) {
                    tv_labelMemberTlt.visibility = View.GONE
                    if (!TextUtils.isEmpty(groupName)) {
                        deleteFriendGroup(arrayListOf(groupName!!))
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                // For error 6017 the member is dropped locally without a refetch: the id list and
                // rows are pruned and the adapter is redrawn.
                if (code == 6017) {
                    friendIdList?.remove(userId)
                    friendInfoList.removeAll { TextUtils.equals(it.userId, userId) }
                    if (friendIdList?.size == 0) {
                        tv_labelMemberTlt.visibility = View.GONE
                    }
                    tv_labelMemberTlt?.let{
                        tv_labelMemberTlt.text = "标签成员(${friendIdList?.size})"
                    }
                    mAdapter?.notifyDataSetChanged()
                }
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
    // endregion
    // region 重命名标签
    private fun renameFriendGroup(olName: String, newName: String) {
        // Only success closes the screen with RESULT_OK; a failure is logged and the user stays on
        // the screen.
        V2TIMManager.getFriendshipManager().renameFriendGroup(olName, newName, object : V2TIMCallback {
            override fun onSuccess() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
    // endregion

    // region 删除标签
    private fun deleteFriendGroup(groupNames: ArrayList<String>) {
        // Reached when the last member is removed in edit mode; on success it sends the same LIST
        // broadcast and closes without setting a result.
        V2TIMManager.getFriendshipManager().deleteFriendGroup(groupNames, object : V2TIMCallback {
            override fun onSuccess() {
                LocalBroadcastManager.getInstance(this@TIMAddNewLabelActivity).sendBroadcast(Intent("BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL_LIST").putExtra("M_OBJ", userIds))
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
    // endregion
}
