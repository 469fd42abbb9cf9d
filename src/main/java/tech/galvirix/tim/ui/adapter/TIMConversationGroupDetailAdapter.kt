/*
 * Binds group members into grid cells showing an avatar and a display name, where entries with an
 * empty userID act as add and remove buttons instead of members. Each bind first loads the avatar
 * from faceUrl with a default user icon and picks the name from remark, group card or nickname.
 * Placeholder cells then overwrite the avatar with an action icon and hide the name. Which
 * trailing positions become which button depends on isOwner, so setIsOwner has to be called before
 * cells are bound.
 */
package tech.galvirix.tim.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import tech.galvirix.tim.R

/**
 * 聊天群详情成员列表适配器
 */
class TIMConversationGroupDetailAdapter : BaseQuickAdapter<V2TIMGroupMemberFullInfo, BaseViewHolder> {
    /**
     * Read on each bind; setting it does not refresh cells already on screen, so a change needs a
     * data refresh to redraw the trailing button icons.
     */
    private var isOwner = false

    /**
     * Uses the default member cell layout for the given list.
     */
    constructor(data: ArrayList<V2TIMGroupMemberFullInfo>?) : this(R.layout.tim_item_conversation_group_detail, data)

    constructor(layoutId: Int, data: List<V2TIMGroupMemberFullInfo>?) : super(layoutId, data)

    fun setIsOwner(isOwner: Boolean) {
        this.isOwner = isOwner
    }

    override fun convert(helper: BaseViewHolder?, item: V2TIMGroupMemberFullInfo?) {
        // Compared with data.size below, so the placeholder entries must be the last entries of
        // data to be drawn as buttons.
        val index = helper?.layoutPosition
        val imgMemberAvatar = helper?.getView<UImageView>(R.id.iv_memberAvatar)
        val tvMemberNick = helper?.getView<TextView>(R.id.tv_memberNick)
        (item?.faceUrl ?: "").let {
            UImage.getInstance().load(
                UBaseApplication.getApplication() as Context,
                it,
                R.mipmap.m_icon_user_avatar,
                imgMemberAvatar)
        }
        // Restores the name because a recycled view may have been a button cell whose name was
        // hidden.
        tvMemberNick?.setVisibility(View.VISIBLE)
        //备注 > 群昵称 > 昵称
        if (!TextUtils.isEmpty(item?.friendRemark)) {
            tvMemberNick?.setText(item?.friendRemark)
        } else if (!TextUtils.isEmpty(item?.nameCard)) {
            tvMemberNick?.setText(item?.nameCard)
        } else {
            tvMemberNick?.setText(item?.nickName)
        }

        // Only entries without a userID are treated as placeholders; real members keep the avatar
        // and name set above.
        if (TextUtils.isEmpty(item?.userID)) {
            // For the owner, an empty-userID entry that is not one of the last two keeps the
            // avatar loaded above.
            if (isOwner) {
                //群主：最后一项为删除按钮，倒数第二项为添加按钮
                if (index != null && index == data.size - 1) {
                    UImage.getInstance().load(
                        UBaseApplication.getApplication() as Context,
                        "",
                        R.mipmap.iconfont_social_group_jian,
                        imgMemberAvatar)
                    tvMemberNick?.setVisibility(View.GONE)
                } else if (index != null && index == data.size - 2) {
                    UImage.getInstance().load(
                        UBaseApplication.getApplication() as Context,
                        "",
                        R.mipmap.iconfont_social_group_add,
                        imgMemberAvatar)
                    tvMemberNick?.setVisibility(View.GONE)
                }
            } else {
                //非群主：最后一项为添加按钮
                if (index != null && index == data.size - 1) {
                    UImage.getInstance().load(
                        UBaseApplication.getApplication() as Context,
                        "",
                        R.mipmap.iconfont_social_group_add,
                        imgMemberAvatar)
                    tvMemberNick?.setVisibility(View.GONE)
                } else {
                    // For a non-owner, an empty-userID entry before the last one gets the plain
                    // default avatar.
                    UImage.getInstance().load(
                        UBaseApplication.getApplication() as Context,
                        "",
                        R.mipmap.m_icon_user_avatar,
                        imgMemberAvatar)
                }
            }
        }
    }
}
