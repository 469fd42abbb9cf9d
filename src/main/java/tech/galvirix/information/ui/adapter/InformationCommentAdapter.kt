/*
 * Binds comment rows, each showing the commenter's avatar and name, the comment time, a blocked
 * marker, the comment text, and the commented article's title and first image. convert fills the
 * holder from one InformationCollectionObj and loads images through UImage with placeholders.
 */
package tech.galvirix.information.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UStringUtil

import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.information.R
import tech.galvirix.information.bean.response.InformationCollectionObj

class InformationCommentAdapter(layoutResId: Int, arrayList: ArrayList<InformationCollectionObj>) :
        RCSingleAdapter<InformationCollectionObj, InformationCommentAdapter.InformationCommentHolder>(layoutResId, arrayList) {

    override fun convert(holder: InformationCommentHolder?, item: InformationCollectionObj?) {
        super.convert(holder, item)
        // Nothing is bound when either the holder or the item is null. A null smallImg leaves the
        // avatar unloaded.
        holder?.let { holder ->
            item?.let { data ->
                data?.smallImg?.let { it ->
                    UImage.getInstance().load(mContext, it, R.mipmap.img_user_def, holder.iv_head_img)
                }
                data?.let { data ->
                    data.userName!!.let {
                        // userName must be non-null because `!!` throws otherwise. A value that
                        // UStringUtil treats as a phone number shows only its first three
                        // characters, so a number starting "138" becomes "138********".
                        if (UStringUtil.isPhoneNumber(it)) {
                            holder.tv_userName.text = it.substring(0, 3) + "********"
                        } else {
                            holder.tv_userName.text = it
                        }
                    }

                    // createDate must be non-null for the same reason. Its display text comes from
                    // MDateOperate's formatTimeForRuleOne.
                    holder.tv_userCommentTime.text=MDateOperate.getInstance().formatTimeForRuleOne(data.createDate!!)

                    // Only the status string "2" shows the blocked icon. Any other value, null
                    // included, hides it, so a recycled row does not keep the icon.
                    if (data.commentStatus == "2") {
                        holder.iv_isBlocked.visibility = View.VISIBLE
                    } else {
                        holder.iv_isBlocked.visibility = View.GONE
                    }

                    // articleImage is a comma-separated list and only its first entry is loaded,
                    // so "a.jpg,b.jpg" loads "a.jpg". A null articleImage skips the load.
                    data.articleImage?.split(",")?.let {
                        it[0]?.let {
                            UImage.getInstance()
                                    .load(mContext, it, R.mipmap.icon_default_5_4, holder.ui_contextImage)
                        }
                    }
                    holder.tv_commentTitle.text=data.commentContent
                    holder.tv_contextTitle.text=data.articleTitle


                }
            }
        }
    }

    inner class InformationCommentHolder(view: View) : RCViewHolder(view) {
        val iv_head_img: UImageView = view.findViewById(R.id.iv_head_img)
        val tv_userName: TextView = view.findViewById(R.id.tv_userName)
        val tv_userCommentTime: TextView = view.findViewById(R.id.tv_userCommentTime)
        val iv_isBlocked: ImageView = view.findViewById(R.id.iv_isBlocked)
        val ui_contextImage: UImageView = view.findViewById(R.id.ui_contextImage)
        val tv_commentTitle: TextView = view.findViewById(R.id.tv_commentTitle)
        val tv_contextTitle: TextView = view.findViewById(R.id.tv_contextTitle)
    }
}
