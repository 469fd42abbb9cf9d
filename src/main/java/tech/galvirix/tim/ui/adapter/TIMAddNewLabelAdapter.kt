/*
 * Binds friend records to quick-adapter rows, each showing an optional letter header, a name and
 * an avatar. A row's header depends on whether its sortLetters differ from the previous item's, so
 * the data must already be ordered by sortLetters for each letter to head one run.
 */
package tech.galvirix.tim.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.image.UImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import tech.galvirix.tim.R
import tech.galvirix.tim.bean.response.TIMFriendInfoObj

/**
 * 标签成员列表：按拼音首字母分组（每组第一行显示字母），头像、备注（无备注显示昵称）
 */
class TIMAddNewLabelAdapter : BaseQuickAdapter<TIMFriendInfoObj, BaseViewHolder> {

    constructor(layoutId: Int, data: List<TIMFriendInfoObj>?) : super(layoutId, data)

    constructor(data: List<TIMFriendInfoObj>?) : this(R.layout.tim_item_add_new_label, data)

    override fun convert(helper: BaseViewHolder?, item: TIMFriendInfoObj?) {
        if (helper == null || item == null) return
        // The index is found by equality in data. A result of 0, or -1 when the item is absent,
        // always shows the header; for example, letters A, A, B give headers on rows 0 and 2.
        val position = data.indexOf(item)
        val letter = helper.getView<TextView>(R.id.tv_letter)
        // 与上一行首字母不同时显示字母
        if (position <= 0 || !TextUtils.equals(data[position - 1].sortLetters, item.sortLetters)) {
            letter.visibility = View.VISIBLE
            letter.text = item.sortLetters
        } else {
            letter.visibility = View.GONE
        }
        helper.getView<TextView>(R.id.tv_name).text =
            if (!TextUtils.isEmpty(item.remarks)) item.remarks else item.nickName
        UImage.getInstance().load(UBaseApplication.getApplication(), item.faceUrl,
            R.drawable.ic_personal_member, helper.getView<ImageView>(R.id.iv_avatar))
    }
}
