/*
 * Shows one IM list in a RecyclerView it creates itself, holding the rows in mData and each
 * contact's header letter in mLetters. loadDataSource records the type and preselected ids, then
 * asks the IM SDK for joined groups, group members or friends. The values callback replaces mData
 * only if the reply belongs to the latest load. Each bind reads the current type to choose between
 * fixed entries, letter headers, checkboxes and the application badge. Taps either toggle
 * selection or go to the item click listener.
 */
package tech.galvirix.tim.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import tech.galvirix.tim.R
import java.util.Locale

/**
 * 联系人列表
 * loadDataSource的类型：
 * 1 好友（多选），ids为已选中的好友；
 * 3 我的群聊；
 * 4 通讯录：新的朋友、群聊、标签、手机联系人四个固定入口，之后是好友；
 * 5 群成员（多选，不含自己），ids为已选中的成员。
 * 多选时setCheckISOptionalMode(false)使已选中的不可取消。好友、成员按拼音首字母排序分组。
 */
class TIMContactListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, contact: ContactItemBean?, count: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int, contact: ContactItemBean?)
    }

    interface OnSelectChangedListener {
        fun onSelectChanged(contact: ContactItemBean?, selected: Boolean)
    }

    companion object {
        const val DATA_TYPE_FRIEND = 1
        const val DATA_TYPE_GROUP = 3
        const val DATA_TYPE_CONTACTS = 4
        const val DATA_TYPE_GROUP_MEMBER = 5
        /** 通讯录的固定入口 */
        private val ENTRIES = arrayOf("新的朋友", "群聊", "标签", "手机联系人")
    }

    private val mData = ArrayList<ContactItemBean>()
    /**
     * Header letter per friend or member, filled only by sorted; groups and fixed entries get no
     * key, so they show no header.
     */
    private val mLetters = HashMap<ContactItemBean, String>()
    /**
     * Ids from the latest loadDataSource call; they preselect matching rows and, with optional
     * mode off, lock them.
     */
    private val mPreselected = HashSet<String>()
    private val mParser = TIMCharacterParser()
    private var mDataType = DATA_TYPE_CONTACTS
    private var mCheckIsOptional = true
    /**
     * Incoming friend application count, shown as a badge on the first fixed entry and passed as
     * count when a contacts row is clicked.
     */
    private var mApplyCount = 0
    /**
     * Bumped by each load and captured by its callback; a reply carrying an older value is
     * dropped, so a slow earlier request cannot overwrite newer rows.
     */
    private var mLoadSeq = 0
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemLongClickListener: OnItemLongClickListener? = null
    private var mOnSelectChangedListener: OnSelectChangedListener? = null
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * above init, which hands it to the RecyclerView.
     */
    private val mAdapter = ContactAdapter()

    init {
        orientation = VERTICAL
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        mOnItemLongClickListener = listener
    }

    fun setOnSelectChangeListener(listener: OnSelectChangedListener?) {
        mOnSelectChangedListener = listener
    }

    /**
     * false：已选中的（loadDataSource传入的ids）不能取消
     */
    fun setCheckISOptionalMode(optional: Boolean) {
        mCheckIsOptional = optional
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 当前列表的数据（不含通讯录的固定入口）
     */
    fun getGroupData(): List<ContactItemBean>? {
        // In contacts mode the fixed entries are dropped into a new list; other types return mData
        // itself, which changes with later loads.
        return if (mDataType == DATA_TYPE_CONTACTS) mData.drop(ENTRIES.size) else mData
    }

    /**
     * Only friend and group-member lists show checkboxes and toggle on tap; other lists forward
     * taps to the item click listener.
     */
    private fun isSelectable() = mDataType == DATA_TYPE_FRIEND || mDataType == DATA_TYPE_GROUP_MEMBER

    /**
     * 加载数据，完成后回调callback
     */
    fun loadDataSource(dataSource: Int, ids: ArrayList<String>?, groupId: String?, callback: V2TIMCallback?) {
        mDataType = dataSource
        mPreselected.clear()
        ids?.let { mPreselected.addAll(it) }
        val seq = ++mLoadSeq
        when (dataSource) {
            // Groups skip sorted, so they keep the SDK's order and get no letters.
            DATA_TYPE_GROUP -> V2TIMManager.getGroupManager().getJoinedGroupList(
                values(seq, callback) { groups: List<V2TIMGroupInfo> ->
                    groups.map { ContactItemBean().covertTIMGroupBaseInfo(it) }
                })
            DATA_TYPE_GROUP_MEMBER -> V2TIMManager.getGroupManager().getGroupMemberList(groupId,
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
                values(seq, callback) { result: V2TIMGroupMemberInfoResult ->
                    val me = V2TIMManager.getInstance().loginUser
                    // The logged-in user is removed before sorting, and preselected ids are marked
                    // afterwards. For example, ids [u2] with members u1, u2 and the user give two
                    // rows, with u2 checked.
                    sorted(result.memberInfoList.filter { it.userID != me }
                        .map { ContactItemBean().covertTIMGroupMemberFullInfo(it) }).onEach {
                        if (mPreselected.contains(it.id)) it.isSelected = true
                    }
                })
            DATA_TYPE_CONTACTS -> {
                // Requested alongside the friend list but not tied to mLoadSeq; it only refreshes
                // the badge, and an error keeps the previous count.
                V2TIMManager.getFriendshipManager().getFriendApplicationList(object :
                    V2TIMValueCallback<V2TIMFriendApplicationResult> {
                    override fun onSuccess(result: V2TIMFriendApplicationResult?) {
                        // Only incoming applications count; a null result or list gives 0.
                        mApplyCount = result?.friendApplicationList?.count {
                            it.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN
                        } ?: 0
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onError(code: Int, desc: String?) {
                        ULog.e("getFriendApplicationList error: $code $desc")
                    }
                })
                V2TIMManager.getFriendshipManager().getFriendList(
                    values(seq, callback) { friends: List<V2TIMFriendInfo> ->
                        ENTRIES.map { ContactItemBean(it).apply { nickname = it } } +
                                sorted(friends.map { ContactItemBean().covertTIMFriend(it) })
                    })
            }
            else -> V2TIMManager.getFriendshipManager().getFriendList(
                values(seq, callback) { friends: List<V2TIMFriendInfo> ->
                    sorted(friends.map { ContactItemBean().covertTIMFriend(it) }).onEach {
                        if (mPreselected.contains(it.id)) it.isSelected = true
                    }
                })
        }
    }

    /**
     * Shared by all four load branches: on success it converts the result, replaces mData,
     * refreshes the adapter and then calls callback. A stale reply returns first, so callback is
     * not called for it.
     */
    private fun <T> values(seq: Int, callback: V2TIMCallback?, convert: (T) -> List<ContactItemBean>) =
        object : V2TIMValueCallback<T> {
            override fun onSuccess(result: T) {
                if (seq != mLoadSeq) return
                mData.clear()
                mData.addAll(convert(result))
                mAdapter.notifyDataSetChanged()
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("loadDataSource error: $code $desc")
                callback?.onError(code, desc)
            }
        }

    /**
     * 按拼音首字母排序（非字母的为#，排在最后）
     */
    private fun sorted(list: List<ContactItemBean>): List<ContactItemBean> {
        // The letter is the first pinyin character in upper case; anything outside A-Z, including
        // an empty name, becomes #. For example, a name starting with '7' gives #.
        list.forEach {
            val first = mParser.getSelling(it.displayName).uppercase(Locale.getDefault()).take(1)
            mLetters[it] = if (first.matches(Regex("[A-Z]"))) first else "#"
        }
        // Rows with # sort last, then rows sort by letter, then by full pinyin, e.g. 'li' before
        // 'liu'. The sort is stable, so exact ties keep the SDK's order.
        return list.sortedWith(compareBy<ContactItemBean> { if (mLetters[it] == "#") 1 else 0 }
            .thenBy { mLetters[it] }
            .thenBy { mParser.getSelling(it.displayName) })
    }

    private inner class ContactAdapter : RecyclerView.Adapter<ContactHolder>() {
        override fun getItemCount() = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ContactHolder(LayoutInflater.from(parent.context).inflate(R.layout.tim_item_contact, parent, false))

        override fun onBindViewHolder(holder: ContactHolder, position: Int) {
            val item = mData[position]
            val entry = mDataType == DATA_TYPE_CONTACTS && position < ENTRIES.size
            val letter = mLetters[item]
            // A header shows when there is no previous row or the previous row's letter differs.
            // In contacts mode the first friend, at position 4, follows a letterless entry, so it
            // shows one.
            val showLetter = !entry && letter != null && (position == 0 || mLetters[mData[position - 1]] != letter)
            holder.letter.visibility = if (showLetter) View.VISIBLE else View.GONE
            holder.letter.text = letter
            holder.name.text = item.displayName
            // The badge appears only on row 0 in contacts mode, and only when the count is above
            // zero.
            holder.count.visibility = if (entry && position == 0 && mApplyCount > 0) View.VISIBLE else View.GONE
            holder.count.text = mApplyCount.toString()
            if (entry || TextUtils.isEmpty(item.avatarurl)) {
                holder.avatar.setImageResource(if (entry) R.drawable.tim_shape_contact_entry else R.drawable.ic_personal_member)
            } else {
                UImage.getInstance().load(context, item.avatarurl, R.drawable.ic_personal_member, holder.avatar)
            }
            // Locked means preselected while optional mode is off; a locked row's checkbox is
            // disabled and its taps are ignored.
            val locked = mPreselected.contains(item.id) && !mCheckIsOptional
            holder.check.visibility = if (isSelectable()) View.VISIBLE else View.GONE
            holder.check.isChecked = item.isSelected
            holder.check.isEnabled = !locked
            // Replaced on each bind and captures this bind's item and locked value; a negative
            // adapterPosition at click time means the holder has no position, so the tap is
            // dropped.
            holder.itemView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos < 0) return@setOnClickListener
                if (isSelectable()) {
                    if (locked) return@setOnClickListener
                    // Selection lives on the bean, so it survives rebinding; the checkbox is
                    // updated in place.
                    item.isSelected = !item.isSelected
                    holder.check.isChecked = item.isSelected
                    mOnSelectChangedListener?.onSelectChanged(item, item.isSelected)
                } else {
                    val count = if (mDataType == DATA_TYPE_CONTACTS) mApplyCount else mData.size
                    mOnItemClickListener?.onItemClick(pos, item, count)
                }
            }
            holder.itemView.setOnLongClickListener {
                mOnItemLongClickListener?.onItemLongClick(it, holder.adapterPosition, item)
                mOnItemLongClickListener != null
            }
        }
    }

    private class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letter: TextView = view.findViewById(R.id.tv_contactLetter)
        val check: CheckBox = view.findViewById(R.id.cb_contactSelect)
        val avatar: ImageView = view.findViewById(R.id.iv_contactAvatar)
        val name: TextView = view.findViewById(R.id.tv_contactName)
        val count: TextView = view.findViewById(R.id.tv_contactCount)
    }
}
