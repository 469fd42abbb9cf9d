/*
 * Glide transformation that center-crops the loaded bitmap to the requested size and redraws it
 * with rounded corners. The radius is given in dp and converted to pixels once, at construction.
 * equals, hashCode and updateDiskCacheKey all derive from the class ID and that pixel radius, so
 * Glide treats two instances with equal radius as the same transformation in its memory and disk
 * caches.
 */
package tech.galvirix.eshop.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再按 radius(dp) 画圆角
 */
class CornerTransform(context: Context, radius: Float) : BitmapTransformation() {

    /**
     * Example: radius 8 on a screen of density 2.0 gives 16 px, so the same dp value yields
     * different cache keys on screens of different density.
     */
    private val radiusPx: Float = radius * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The cropped image is painted through a CLAMP shader, so the round rectangle covering the
        // whole result shows the image, and nothing is drawn outside its corners.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(result).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radiusPx, radiusPx, paint)
        return result
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() + radiusPx.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radiusPx).toByteArray(Key.CHARSET))
    }

    companion object {
        private const val ID = "tech.galvirix.eshop.util.CornerTransform"
    }
}
