/*
 * Binds refund photo tiles from a list of strings. Each entry is either the literal marker
 * "camera", shown as an upload tile, or an image address loaded through UImage. convert makes each
 * tile square, picks the image and the delete icon's visibility from the entry, and sends taps to
 * the single listener. That listener is set through setOnPhotoItemClickListener.
 */
package tech.galvirix.eshop.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UScreenUtil

import java.util.LinkedList

import tech.galvirix.eshop.R

class EShopRefundPhotoAdapter(layoutResId: Int, data: LinkedList<String>) : RCSingleAdapter<String, EShopRefundPhotoAdapterHolder>(layoutResId, data) {
    /**
     * While this is null, taps on the tile image are ignored.
     */
    private var onItemClickListener: OnItemPhotoClickListener? = null

    interface OnItemPhotoClickListener {
        fun onUploadPicClick(view: View, url: String)

        fun onShowBigPicClick(view: View, url: String)

        fun onDeleteItemClick(view: View, url: String)
    }

    fun setOnPhotoItemClickListener(onItemClickListener: OnItemPhotoClickListener?) {
        this.onItemClickListener = onItemClickListener
    }


    override fun convert(holder: EShopRefundPhotoAdapterHolder?, item: String?) {
        super.convert(holder, item)
        item?.let {
            holder?.let {
                // three square photos per row
                val params: ViewGroup.LayoutParams = it.rl_photo.layoutParams
                // Fits three tiles across after 72dp is removed from the screen width. For
                // example, on a 1080px screen at density 3, 72dp is 216px, so each side is (1080 -
                // 216) / 3 = 288px. Integer division drops any remainder.
                val w = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(72f)) / 3
                params.height = w
                params.width = w
                it.rl_photo.layoutParams = params
                // The marker tile hides the delete icon, so only real photos can be removed.
                if (TextUtils.equals(item, "camera")) {
                    it.iv_camera2.setImageResource(R.mipmap.icon_upload_logo)
                    it.iv_cameraDel2.visibility = View.GONE
                } else {
                    it.iv_cameraDel2.visibility = View.VISIBLE
                    UImage.getInstance().load(mContext, item, R.mipmap.icon_default_1_1, it.iv_camera2)
                }
                // Image taps call one of two callbacks: the marker tile goes to upload and any
                // other entry goes to the large-picture view.
                it.iv_camera2.setOnClickListener { view ->
                    onItemClickListener?.let {
                        if (TextUtils.equals(item, "camera")) {
                            onItemClickListener!!.onUploadPicClick(view, item)
                        } else {
                            onItemClickListener!!.onShowBigPicClick(view, item)
                        }
                    }
                }

                // The entry string is passed back so the listener can tell which photo to remove
                // from the list.
                it.iv_cameraDel2.setOnClickListener { view ->
                    onItemClickListener!!.onDeleteItemClick(view, item)
                }

            }
        }


    }


}
