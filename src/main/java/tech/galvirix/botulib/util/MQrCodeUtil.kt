/*
 * Draws QR code bitmaps with ZXing at the highest error correction level, UTF-8 text and a
 * one-module margin. getQrCode works in dp, decodes a drawable resource as a logo, scales it into
 * a square a fifth of the code's width and paints it over the centre. Create2DCode and
 * Create2PxCode draw plain black codes on a transparent background, sized in dp or in pixels. The
 * size fields are shared state on the single lazy instance, so each public method sets them before
 * encoding and the logo path reads them afterwards.
 */
package tech.galvirix.botulib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.android.baselib.log.ULog
import com.android.baselib.util.UScreenUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

class MQrCodeUtil {

    /**
     * Holds the last bitmap built by the logo path; each call overwrites it.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Opaque black in ARGB; the logo path paints set modules with it, and callers can change it
     * before a call.
     */
    var FOREGROUND_COLOR = -0x1000000 // 设置二维码的颜色
    /**
     * Opaque white in ARGB, used for unset modules in the logo path only.
     */
    var BACKGROUND_COLOR = -0x1 // 设置二维码背景颜色
    private var mOverBp: Bitmap? = null // 中间的logo
    private var QR_WIDTH = 0 // 设置二维码的宽
    private var QR_HEIGHT = 0 // 设置二维码的高
    /**
     * Half the side of the square logo area in pixels, derived from the requested size in
     * getQrCode.
     */
    private var IMAGE_HALFWIDTH = 0 // 设置二维码中间logo的半宽

    /**
     * 生成二维码
     *
     * @param content
     * 二维码包含的内容
     */
    fun getQrCode(
        context: Context,
        content: String,
        iconId: Int,
        qrCodeDp: Float
    ): Bitmap? {
        QR_WIDTH = UScreenUtil.dp2px(qrCodeDp)
        QR_HEIGHT = UScreenUtil.dp2px(qrCodeDp)
        // The logo half-width is a tenth of the code size, so the logo spans a fifth of it: 200 dp
        // gives a 40 dp square.
        IMAGE_HALFWIDTH = UScreenUtil.dp2px(qrCodeDp / 10)
        val bitmap = BitmapFactory.decodeResource(context.resources, iconId)
        mOverBp = bitmap
        // An encoding failure is logged and returns null rather than throwing.
        return try {
            cretaeBitmap(content, bitmap)
        } catch (e: WriterException) {
            ULog.e(e.message, e)
            null
        }
    }

    /**
     * 生成二维码
     *
     * @param content
     * 二维码包含的内容
     * @param icon
     * logo
     */
    @Throws(WriterException::class)
    private fun cretaeBitmap(content: String, icon: Bitmap): Bitmap? {

        // 把logo变为二维码中间大小
        val scaledIcon = zoomBitmap(icon, IMAGE_HALFWIDTH)
        // Level H tolerates the most damage, which keeps the code readable with its centre covered
        // by the logo.
        val hints: Hashtable<EncodeHintType, Any?> = Hashtable()
        // 纠错等级
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        // 字符集
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // 边框大小
        hints[EncodeHintType.MARGIN] = 1
        // 赋值
        val matrix = MultiFormatWriter().encode(
            content,
            BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints
        )
        val width = matrix.width
        val height = matrix.height
        val halfW = width / 2
        val halfH = height / 2
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Strict bounds keep reads inside the scaled icon: with width 400 and half-width
                // 40, columns 161 to 239 map to icon columns 1 to 79 of its 80.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                    && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH
                ) {
                    pixels[y * width + x] = scaledIcon.getPixel(
                        x - halfW + IMAGE_HALFWIDTH,
                        y - halfH + IMAGE_HALFWIDTH
                    )
                } else {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = FOREGROUND_COLOR
                    } else {
                        pixels[y * width + x] = BACKGROUND_COLOR
                    }
                }
            }
        }
        mBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        mBitmap?.setPixels(pixels, 0, width, 0, 0, width, height)
        return mBitmap
    }

    /**
     * 中间小图标
     */
    private fun zoomBitmap(icon: Bitmap, iSize: Int): Bitmap {
        val w = icon.width
        val h = icon.height
        val matrix = Matrix()
        // Width and height are scaled separately to 2*iSize, so a non-square icon is stretched: a
        // 100x50 icon with iSize 40 uses scales 0.8 and 1.6 to reach 80x80.
        val wScale = (2 * iSize).toFloat() / w
        val hScale = (2 * iSize).toFloat() / h
        matrix.setScale(wScale, hScale)
        return Bitmap.createBitmap(icon, 0, 0, w, h, matrix, false)
    }

    /**
     * 传入参数生成二维码
     */
    fun Create2DCode(context: Context?, content: String?, qrCodeDp: Float): Bitmap {
        val qrCodeSize = UScreenUtil.dp2px(qrCodeDp)
        // Overwrites the shared size fields, which the logo path also sets on each call.
        QR_WIDTH = qrCodeSize
        QR_HEIGHT = qrCodeSize
        var matrix: BitMatrix? = null
        try {
            val hints: Hashtable<EncodeHintType, Any?> = Hashtable()
            // 纠错等级
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // 字符集
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // 边框大小
            hints[EncodeHintType.MARGIN] = 1
            matrix = MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints
            )
        } catch (e: WriterException) {
            ULog.e(e.message, e)
        }
        val width = matrix!!.width
        val height = matrix.height
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Only set modules are written; the rest stay 0, which is fully transparent in
                // ARGB_8888, so the code has no background of its own.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000.toInt()
                }
            }
        }
        val bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * 传入参数生成二维码
     */
    fun Create2PxCode(content: String?, qrCodeSize: Int): Bitmap {
        // Works like Create2DCode except that the size is already in pixels and no Context is
        // taken.
        QR_WIDTH = qrCodeSize
        QR_HEIGHT = qrCodeSize
        var matrix: BitMatrix? = null
        try {
            val hints: Hashtable<EncodeHintType, Any?> = Hashtable()
            // 纠错等级
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // 字符集
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // 边框大小
            hints[EncodeHintType.MARGIN] = 1

            matrix = MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints
            )
        } catch (e: WriterException) {
            ULog.e(e.message, e)
        }
        val width = matrix!!.width
        val height = matrix.height
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000.toInt()
                }
            }
        }
        val bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    companion object {
        /**
         * Lazy, synchronized single instance; unlike the other utilities here it has no
         * instanceOf() for Java callers.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MQrCodeUtil()
        }
    }
}
