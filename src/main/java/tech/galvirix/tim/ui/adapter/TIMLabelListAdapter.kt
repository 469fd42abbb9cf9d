/*
 * Lists friend groups as labels, showing each group's name with its friend count and a short
 * comma-separated list of member names. The names are fetched asynchronously from the friendship
 * manager on each bind. The TextView's tag ties each callback to the item it was started for, so a
 * late result cannot overwrite a recycled row. A failed fetch is only logged and leaves the names
 * empty.
 */
package tech.galvirix.tim.ui.adapter

import android.text.TextUtils
import android.widget.TextView
import com.android.baselib.log.ULog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMFriendGroup
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import tech.galvirix.tim.R

class TIMLabelListAdapter : BaseQuickAdapter<V2TIMFriendGroup, BaseViewHolder> {
    constructor(layoutId: Int, data: ArrayList<V2TIMFriendGroup>?) : super(layoutId, data)

    constructor(data: ArrayList<V2TIMFriendGroup>?) : this(R.layout.tim_item_label_list, data)

    override fun convert(helper: BaseViewHolder?, item: V2TIMFriendGroup?) {
        val groupName = helper?.getView<TextView>(R.id.tv_groupName)
        val friendName = helper?.getView<TextView>(R.id.tv_friendName)
        //标签名称和成员数量
        val countStr = "${item?.name}(${item?.friendCount})"
        groupName?.text = countStr
        //标签成员姓名
        val idList = item?.friendIDList as ArrayList<String>?
        val list = ArrayList<V2TIMFriendInfoResult>()
        var nameStr = ""
        // The tag records which item this view currently shows; the callback compares it by
        // identity before writing.
        friendName?.tag = item
        // Clears old names at once so a recycled row shows nothing until the fetch returns.
        friendName?.text = ""
        if (idList != null && idList.size > 0) {
            V2TIMManager.getFriendshipManager().getFriendsInfo(
                idList,
                object : V2TIMValueCallback<List<V2TIMFriendInfoResult>?> {
                    override fun onSuccess(results: List<V2TIMFriendInfoResult>?) {
                        // Drops results when the view has since been bound to another item.
                        if (friendName?.tag !== item) return
                        results?.let {
                            for (timFriendInfoResult in it) {
                                list.add(timFriendInfoResult)
                            }
                        }
                        for (timFriendInfoResult in list) {
                            val v2TIMFriendInfo = timFriendInfoResult.friendInfo
                            val nameStr1: String
                            // A friend's remark is preferred over the profile nickname.
                            if (!TextUtils.isEmpty(v2TIMFriendInfo.friendRemark)) {
                                nameStr1 = v2TIMFriendInfo.friendRemark + ",  "
                            } else {
                                val v2TimUserFullInfo = v2TIMFriendInfo.userProfile
                                nameStr1 = v2TimUserFullInfo.nickName + ",  "
                            }
                            // Each name ends with a comma and two spaces, three characters that
                            // the next step removes from the last name.
                            nameStr += nameStr1
                        }
                        // For example, Alice and Bob build "Alice,  Bob,  ", which becomes "Alice,
                        // Bob".
                        if (!TextUtils.isEmpty(nameStr)) nameStr = nameStr.subSequence(0, nameStr.length - 3) as String
                        //大于20个字，省略
                        if (nameStr.length > 20) nameStr = nameStr.substring(0, 17) + "..."
                        friendName?.text = nameStr
                    }

                    override fun onError(code: Int, desc: String?) {
                        ULog.e("Error code = $code,desc = $desc")
                    }
                })
        } else {
            friendName?.text = ""
        }
    }
}
