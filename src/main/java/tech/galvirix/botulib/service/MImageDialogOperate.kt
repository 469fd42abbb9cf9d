/*
 * Shows one image from a URL in a zoomable dialog. The layout is inflated against the current
 * activity, wrapped in a dialog from MCommonDialogOperate with the screen width as an argument,
 * and filled by UImage. Tapping the image closes the dialog.
 */
package tech.galvirix.botulib.service

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.android.baselib.image.UImage
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil
import tech.galvirix.botulib.R
import uk.co.senab.photoview.PhotoView

class MImageDialogOperate private constructor() {
    /**
     * 显示单张图片弹窗
     */
    fun showSingleImageDialog(imageUrl: String) {
        // An empty URL returns without building or showing anything.
        if (TextUtils.isEmpty(imageUrl)) return
        val view =
            View.inflate(
                UActivityUtil.getCurrentActivity(),
                R.layout.dialog_single_image,
                null
            )
        val imageDialog =
            MCommonDialogOperate.instance.getDialog(view, false, R.style.UpdateDialog, 0, 0, UScreenUtil.getScreenWidth())

        val ivImage = view.findViewById<PhotoView>(R.id.pv_imageView)
        ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
        UImage.getInstance().load(UActivityUtil.getCurrentActivity(), imageUrl, ivImage)

        // A tap anywhere on the image dismisses the dialog.
        ivImage.setOnClickListener {
            imageDialog.dismiss()
        }
        ivImage.setOnLongClickListener {
            // Returning false leaves the long press unconsumed.
            false
        }

        // The dialog is shown only after the image load has started and the listeners are
        // attached.
        imageDialog.show()

    }


    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MImageDialogOperate()
        }
    }
}
