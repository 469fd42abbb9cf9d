/*
 * Shows a full-screen, swipeable preview of zoomable images over the current activity. preview
 * inflates the dialog layout, fills a ViewPager2 through an inline RecyclerView adapter that makes
 * one PhotoView per image, and registers a page callback. That callback wires tap-to-dismiss on
 * the selected page and updates the "n/total" counter. initMatchDialog builds the borderless
 * dialog sized to the screen. The class keeps no fields, so every preview call builds a new dialog
 * and the single INSTANCE can be reused.
 */
package tech.galvirix.mine.ui.view

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.baselib.image.UImage
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil

import java.util.Locale

import tech.galvirix.mine.R

import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

class MImagePreviewDialog private constructor() {
    /**
     * Each item is loaded through its toString(), so any type whose string form is an image path
     * or URL works. An empty list returns without creating a dialog.
     */
    fun <T> preview(images: List<T>, previewIndex: Int) {
        if (images.isEmpty()) {
            return
        }
        // A negative index, or one at or above images.size, starts at the first image.
        val index = if (previewIndex in 0 until images.size) {
            previewIndex
        } else {
            0
        }

        // Inflated without a parent; setContentView in initMatchDialog supplies the full-size
        // layout params.
        val dialogView = View.inflate(UActivityUtil.getCurrentActivity(),
                R.layout.m_dialog_image_preview, null)
        val dialog = initMatchDialog(dialogView)
        val vpImagePreview = dialogView.findViewById<ViewPager2>(R.id.vp_imagePreview)
        val tvImageIndex = dialogView.findViewById<TextView>(R.id.tv_imageIndex)

        vpImagePreview.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // ViewPager2 requires pages that fill the pager, so each PhotoView is given
                // match_parent in both directions.
                val photoView = PhotoView(dialogView.context)
                photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(photoView) {}
            }

            override fun getItemCount(): Int {
                return images.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val photoView = holder.itemView as PhotoView
                UImage.getInstance().load(dialogView.context, images[position].toString(), 0,
                        photoView)
                // The position doubles as the view id so the page callback can find it
                photoView.id = position
            }
        }

        vpImagePreview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (vpImagePreview.findViewById<View>(position) as? PhotoView)?.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                    override fun onPhotoTap(view: View?, x: Float, y: Float) {
                        dialog.dismiss()
                    }

                    override fun onOutsidePhotoTap() {
                        dialog.dismiss()
                    }
                })
                // The counter is one-based: position 0 of 5 images shows "1/5".
                tvImageIndex.text = String.format(Locale.CHINA, "%d/%d", position + 1, images.size)
            }
        })

        vpImagePreview.currentItem = index
        dialog.show()
    }

    /**
     * Single-image form: the URL is wrapped in a one-item list starting at index 0, so the counter
     * reads "1/1".
     */
    fun preview(imageUrl: String) {
        preview(arrayListOf(imageUrl), 0)
    }

    /**
     * Creates a titleless dialog with a transparent background whose window matches the screen
     * width and height. Touches outside are not allowed to cancel it, so the photo tap listeners
     * are what close it.
     */
    fun initMatchDialog(view: View): Dialog {
        val maskDialog = Dialog(UActivityUtil.getCurrentActivity(), R.style.DialogStyle)
        maskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        maskDialog.setContentView(view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
        val window = maskDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window?.attributes
        params?.x = 0
        params?.gravity = Gravity.CENTER //设置对话框位置
        params?.width = UScreenUtil.getScreenWidth()
        params?.height = UScreenUtil.getScreenHeight()
        maskDialog.onWindowAttributesChanged(params)
        maskDialog.setCanceledOnTouchOutside(false)
        return maskDialog
    }

    companion object {
        /**
         * Created once, on first access, with synchronized initialization. The private constructor
         * makes this the only instance.
         */
        val INSTANCE: MImagePreviewDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MImagePreviewDialog()
        }
    }
}
