package com.android.baselib.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Image loading through Glide. A null context or view, or a destroyed activity, loads nothing.
 */
class UImage private constructor() {

    companion object {
        private val INSTANCE: UImage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UImage() }

        @JvmStatic
        fun getInstance(): UImage = INSTANCE
    }

    fun load(context: Context?, url: String?, imageView: ImageView?) {
        load(context, url, 0, imageView)
    }

    /**
     * [placeholder] shows while loading and when the url is empty or fails; 0 means none.
     */
    fun load(context: Context?, url: String?, @DrawableRes placeholder: Int, imageView: ImageView?) {
        if (!canLoad(context) || imageView == null) {
            return
        }
        var request = Glide.with(context!!).load(url)
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder)
        }
        request.into(imageView)
    }

    /**
     * Loads [url] into [imageView]; [maskView] (a cover over the image) is shown once the image is
     * ready and hidden when it fails.
     */
    fun loading(context: Context?, url: String?, listener: RequestListener<Drawable>?, maskView: View?, imageView: ImageView?) {
        if (!canLoad(context) || imageView == null) {
            return
        }
        Glide.with(context!!).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                maskView?.visibility = View.GONE
                return listener?.onLoadFailed(e, model, target, isFirstResource) ?: false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                maskView?.visibility = View.VISIBLE
                return listener?.onResourceReady(resource, model, target, dataSource, isFirstResource) ?: false
            }
        }).into(imageView)
    }

    private fun canLoad(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return !(context is Activity && (context.isFinishing || context.isDestroyed))
    }
}
