/*
 * Binds a list of photo strings to square grid cells. The special item "camera" becomes an upload
 * tile, and every other item is loaded by Glide as a rounded, center-cropped image with a delete
 * button. Taps go to one registered OnItemPhotoClickListener, which gets the tapped view and the
 * item string.
 */
package tech.galvirix.mine.ui.adapter

import android.text.TextUtils
import android.view.View

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.util.LinkedList

import tech.galvirix.mine.R

class MinePhotoAdapter(layoutResId: Int, data: LinkedList<String>?) : RCSingleAdapter<String, DoctorPhotoHolder>(layoutResId, data) {

    /**
     * Stays null until setOnPhotoItemClickListener is called; image taps are ignored while it is
     * null.
     */
    private var onItemClickListener: OnItemPhotoClickListener?=null

    fun setOnPhotoItemClickListener(onItemClickListener: OnItemPhotoClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun convert(holder: DoctorPhotoHolder?, item: String?) {
        super.convert(holder, item)
        if (item == null) return
        if (holder == null) return
        //设置图片的宽高
        val layoutParams = holder.rl_photo.layoutParams
        val width = UScreenUtil.getScreenWidth()
        // Three equal columns share the screen width minus 70dp of spacing. For example, on a
        // 1080px screen where dp2px(70f) gives 210, each cell is 290px, and the height copies the
        // width so cells are square.
        layoutParams.width = (width - UScreenUtil.dp2px(70f)) / 3
        layoutParams.height = layoutParams.width
        holder.rl_photo.layoutParams = layoutParams

        if (TextUtils.equals(item, "camera")) {
            // Clearing first cancels any Glide load still pending for a recycled holder, so a late
            // photo cannot replace the upload icon.
            Glide.with(mContext).clear(holder.iv_camera2)
            holder.iv_camera2.setImageResource(R.mipmap.icon_photo_upload)
            holder.iv_cameraDel2.visibility = View.GONE
        } else {
            holder.iv_cameraDel2.visibility = View.VISIBLE
            val options = RequestOptions()
                    .transforms(CenterCrop(), RoundedCorners(10))
                    .placeholder(R.mipmap.icon_photo_default)
            Glide.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(item)
                    .into(holder.iv_camera2)
        }
        // The listener is read at tap time, so setting it after binding still takes effect; the
        // item string picks the upload or the full-size callback.
        holder.iv_camera2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onItemClickListener != null) {
                    if (TextUtils.equals(item, "camera"))
                    onItemClickListener!!.onUploadPicClick(v, item)
                    else
                        onItemClickListener!!.onShowBigPicClick(v, item)
                }
            }
        })
        // Only photo cells show this button, because the camera branch hides it.
        holder.iv_cameraDel2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onItemClickListener!!.onDeleteItemClick(v, item)
            }
        })
    }

    interface OnItemPhotoClickListener {
        fun onShowBigPicClick(view: View?, item: String?)
        fun onDeleteItemClick(view: View?, item: String?)
        fun onUploadPicClick(view: View?, item: String?)
    }
}
