/*
 * Saves an image from either a network address or a local file path, optionally also copying it
 * into the system photo album. saveImage is the public entry point: it checks the path and storage
 * permission, then sends paths starting with http to downloadImage and decodes anything else to a
 * Bitmap for saveBitmapImage. Both private paths name the file from the current time in
 * milliseconds. They report back only through ImageOperateListener. When an album copy is
 * requested, saveSuccess arrives only after a delayed media-scan broadcast.
 */
package tech.galvirix.botulib.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UPermissionUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class MImageUtil {
    companion object {
        /**
         * Created lazily on first access under a lock, so every caller shares one instance; the
         * class keeps no fields of its own.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MImageUtil() };
    }

    /**
     * 下载网络图片
     * @param imageUrl 图片地址
     * @param moveToPhotoAlbum 是否转存到相册
     */
    private fun downloadImage(imageUrl: String, moveToPhotoAlbum: Boolean = false, imageOperateListener: ImageOperateListener) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageOperateListener.error("imageUrl 不能为空");
            return;
        }
        // When permission is not granted the method reports it through error.
        val granted = UPermissionUtil.getInstance().requestSD(UActivityUtil.getCurrentActivity())
        if (granted) {
            val split = imageUrl.split("/");
            // The millisecond timestamp keeps names distinct between calls made at different
            // moments, giving for example bt-image-<millis>.png once the suffix is added.
            val imageName = "bt-image-" + System.currentTimeMillis();

            // Takes the text after the last dot of the last URL segment without its query, so
            // ".../photo.png" and ".../a.b.png?x=1" give "png"; with no dot it falls back to "jpg".
            val suffix = if (split.isNotEmpty() && split[split.size - 1].substringBefore("?").contains(".")) {
                split[split.size - 1].substringBefore("?").substringAfterLast(".")
            } else {
                "jpg"
            }
            val imageNameWithSuffix = "$imageName.$suffix"

            ULog.eT("IMAGE_DOWNLOAD", "1======" + imageUrl);
            // The download callbacks arrive later and this method returns right away, so results
            // reach the caller only through the listener.
            UKtNetRequest.getInstance().downLoad(imageUrl, imageNameWithSuffix, object : UKtNetRequest.UDownloadInter {
                override fun onFailed(exception: java.lang.Exception) {
                    ULog.eT("IMAGE_DOWNLOAD", "2======" + exception.message);
                    imageOperateListener.error(exception.message ?: "下载失败");
                }

                override fun onProgress(total: Long, progress: Long) {

                }

                override fun onSuccess(file: File) {
                    ULog.eT("IMAGE_DOWNLOAD", "3======" + file.absolutePath);
                    if (moveToPhotoAlbum) {
                        val application = UBaseApplication.getApplication();
                        // Copies the downloaded file into the system image store under the
                        // generated name with an empty description; the downloaded file itself is
                        // left where the download wrote it.
                        MediaStore.Images.Media.insertImage(
                                application.contentResolver,
                                file.absolutePath,
                                imageNameWithSuffix, "");

                        // The media scan request for the file path and the saveSuccess call are
                        // posted together one second later instead of running immediately.
                        UBaseApplication.getHandler().postDelayed({
                            UBaseApplication.getApplication().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${file.absolutePath}")))
                            imageOperateListener.saveSuccess(file);
                        }, 1000);
                    } else {
                        imageOperateListener.saveSuccess(file);
                    }
                }
            })

        } else {
            imageOperateListener.error("存储权限未授予")
        }
    }

    /**
     * 保存Bitmap图片
     * @param bitmap Bitmap
     * @param moveToPhotoAlbum 是否转存到相册
     */
    private fun saveBitmapImage(bitmap: Bitmap?, moveToPhotoAlbum: Boolean = false, imageOperateListener: ImageOperateListener) {
        if (bitmap == null) {
            imageOperateListener.error("bitmap 不能为null")
            return
        }
        val granted = UPermissionUtil.getInstance().requestSD(UActivityUtil.getCurrentActivity())
        if (granted) {
            val imageName = "bt-image-" + System.currentTimeMillis() + ".jpg";
            ULog.eT("IMAGE_DOWNLOAD", "1======" + imageName);
            // The JPEG goes to the app-specific Downloads directory on external storage, named
            // from the current time with a fixed .jpg extension.
            val file = File(UBaseApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), imageName);
            var fOut: FileOutputStream? = null
            var bos: BufferedOutputStream? = null
            try {
                fOut = FileOutputStream(file)
                bos = BufferedOutputStream(fOut)
                // Quality 100 is the highest JPEG setting; the encoded bytes pass through the
                // buffered stream, which the finally block flushes and closes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                // This block is deferred two seconds, so by the time it runs the finally below has
                // already flushed and closed both streams; an album copy adds a further one-second
                // delay before saveSuccess.
                UBaseApplication.getHandler().postDelayed({
                    if (moveToPhotoAlbum) {
                        val application = UBaseApplication.getApplication();
                        MediaStore.Images.Media.insertImage(application.contentResolver, file.absolutePath, imageName, "");

                        UBaseApplication.getHandler().postDelayed({
                            UBaseApplication.getApplication().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${file.absolutePath}")))
                            imageOperateListener.saveSuccess(file);
                        }, 1000);
                    } else {
                        imageOperateListener.saveSuccess(file);
                    }
                }, 2000)
            } catch (e: Exception) {
                // An exception from opening or writing the file is reported with its message, or
                // an empty string when it has none.
                imageOperateListener.error(e.message ?: "")
            } finally {
                bos?.flush()
                bos?.close()
                fOut?.flush()
                fOut?.close()
            }
        }
    }


    /**
     * 保存网络或本地图片
     * @param imagePath 图片地址：
     *  1. 网络地址
     *  2. 本地路径
     */
    fun saveImage(imagePath: String, moveToPhotoAlbum: Boolean = false, imageOperateListener: ImageOperateListener) {
        if (TextUtils.isEmpty(imagePath)) {
            imageOperateListener.error("imagePath 不能为空")
            return;
        }
        // Permission is requested here and again inside whichever private method runs next.
        val granted = UPermissionUtil.getInstance().requestSD(UActivityUtil.getCurrentActivity())
        if (granted) {
            // Any path with the http prefix, including https, is treated as a network address.
            if (imagePath.startsWith("http")) {
                //下载网络图片
                downloadImage(imagePath, moveToPhotoAlbum, imageOperateListener)
            } else {
                //解析本地图片
                val bitmap = BitmapFactory.decodeFile(imagePath);
                // BitmapFactory.decodeFile gives null for a missing or undecodable file, which
                // saveBitmapImage then reports as an error.
                saveBitmapImage(bitmap, moveToPhotoAlbum, imageOperateListener);
            }
        } else {
            imageOperateListener.error("存储权限未授予")
        }
    }


    /**
     * Callback shared by every save path: error carries a message text, and saveSuccess carries
     * the file that was written.
     */
    interface ImageOperateListener {
        fun error(error: String)
        fun saveSuccess(file: File)
    }
}
