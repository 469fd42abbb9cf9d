/*
 * Holds the views of one photo grid cell: the container whose size the adapter sets, the image
 * that shows a photo or the upload icon, and its delete button.
 */
package tech.galvirix.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.mine.R

class DoctorPhotoHolder (view: View): RCViewHolder(view) {

    var rl_photo: RelativeLayout
    var iv_camera2: ImageView
    var iv_cameraDel2: ImageView

    init {
        rl_photo = view.findViewById(R.id.rl_photo)
        iv_camera2 = view.findViewById(R.id.iv_camera2)
        iv_cameraDel2 = view.findViewById(R.id.iv_cameraDel2)
    }
}
