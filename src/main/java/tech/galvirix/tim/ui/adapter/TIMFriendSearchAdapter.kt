/*
 * Shows user profiles from a friend search in the new-friend row layout, with the description and
 * agree button hidden so only avatar and name remain. The name falls back to the userID when the
 * nickname is null or empty.
 */
package tech.galvirix.tim.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tim.uikit.component.CircleImageView
import tech.galvirix.tim.R

class TIMFriendSearchAdapter : BaseQuickAdapter<V2TIMUserFullInfo, RCViewHolder> {

    constructor(layoutId: Int, data: List<V2TIMUserFullInfo>?) : super(layoutId, data)

    constructor(data: List<V2TIMUserFullInfo>?) : this(R.layout.tim_item_new_friend, data)

    override fun convert(helper: RCViewHolder, item: V2TIMUserFullInfo?) {
        val img: CircleImageView? = helper.getView(R.id.iv_photo)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvDescription = helper.getView<TextView>(R.id.tv_description)
        val tvAgree = helper.getView<TextView>(R.id.tv_agree)
        // Both are hidden on every bind because this row layout is shared with the friend
        // application list, where they are used.
        tvAgree.visibility = View.GONE
        tvDescription.visibility = View.GONE
        if (TextUtils.isEmpty(item?.nickName)) {
            tvName.text = item?.userID
        } else {
            tvName.text = item?.nickName
        }
        // Resets the avatar first so a recycled row does not keep the previous user's picture when
        // faceUrl is null.
        img?.setImageResource(R.drawable.ic_personal_member)
        item?.faceUrl?.let {
            UImage.getInstance().load(
                UBaseApplication.getApplication() as Context,
                it,
                R.drawable.ic_personal_member,
                img)
        }
    }
}
