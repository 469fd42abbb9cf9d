/*
 * Shows friend applications with an avatar, a name, the attached message and a status button. Each
 * bind resets the avatar and restyles the button from the application's type, so nothing from a
 * previously bound row is left behind.
 */
package tech.galvirix.tim.ui.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.UBaseApplication
import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.CircleImageView
import tech.galvirix.tim.R

class TIMNewFriendListAdapter : BaseQuickAdapter<V2TIMFriendApplication, RCViewHolder> {
    constructor(layoutId: Int, data: ArrayList<V2TIMFriendApplication>?) : super(layoutId, data)

    constructor(data: ArrayList<V2TIMFriendApplication>?) : this(R.layout.tim_item_new_friend, data)

    override fun convert(helper: RCViewHolder, item: V2TIMFriendApplication?) {
        val img: CircleImageView? = helper.getView(R.id.iv_photo)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvDescription = helper.getView<TextView>(R.id.tv_description)
        val tvAgree = helper.getView<TextView>(R.id.tv_agree)
        // Falls back to the userID only when the nickname is null; an empty nickname is shown as
        // is.
        var name = item?.nickname
        if (name == null) name = item?.userID
        tvName.text = name
        // The application's attached wording is shown after a fixed label.
        tvDescription.text = "附加信息：${item?.addWording}"
        // Resets the avatar first so a recycled row does not keep another applicant's picture when
        // faceUrl is null.
        img?.setImageResource(R.mipmap.m_icon_user_avatar)
        item?.faceUrl?.let {
            UImage.getInstance().load(
                UBaseApplication.getApplication() as Context,
                it,
                R.mipmap.m_icon_user_avatar,
                img)
        }
        val allow = item?.type
        // Types 2 and 3 restyle the button to a white background, grey text and a fixed label. Any
        // other type gets the layout's orange 同意 button back, so a recycled row keeps no old label.
        if (allow == 2) {
            // mContext is the adapter's context from BaseQuickAdapter, used here to resolve colour
            // resources.
            tvAgree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
            tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.color_40000000))
            tvAgree.text = "等待验证"
        } else if (allow == 3) {
            tvAgree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
            tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.color_40000000))
            tvAgree.text = "已接受"
        } else {
            tvAgree.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FF6532))
            tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
            tvAgree.text = "同意"
        }
    }

    private fun doResponse(textView: TextView, fullInfo: V2TIMFriendApplication) {
        V2TIMManager.getFriendshipManager()
            .acceptFriendApplication(fullInfo, 1, object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                override fun onError(code: Int, desc: String) {
                    ULog.e("Error code = $code, desc = $desc")
                }

                override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult?) {
                    textView.text = "已接受"
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("BROADCAST_TIM_UPDATA_ACTIVITY_FRIEND_APPLY"))
                }
            })
    }
}
