/*
 * Caches the three views of one refund photo tile: the container that EShopRefundPhotoAdapter
 * resizes, the image, and the delete icon.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.eshop.R

class EShopRefundPhotoAdapterHolder(view: View) : RCViewHolder(view) {

    var rl_photo: RelativeLayout = view.findViewById(R.id.rl_photo)
    var iv_camera2: ImageView = view.findViewById(R.id.iv_camera2)
    var iv_cameraDel2: ImageView = view.findViewById(R.id.iv_cameraDel2)


}
