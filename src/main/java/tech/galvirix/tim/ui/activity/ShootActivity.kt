/*
 * Runs a full-screen, portrait camera screen that takes a photo or records a video and hands the
 * saved file paths back to the caller. onCreate reads the M_TYPE mode and requests the permissions
 * that mode needs. Only when they are granted does it call initView, which configures JCameraView
 * and registers a listener. The listener's callbacks save a JPEG through saveBitmap (the photo, or
 * the video's first frame), put the paths and, for video, a duration in seconds into the result
 * Intent, and finish. onResume and onPause pass the lifecycle on to the camera view.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.android.baselib.log.ULog
import com.android.baselib.util.UToastUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.health.common.ext.requireCamera
import tech.galvirix.health.common.ext.requireVideo
import tech.galvirix.tim.R
import tech.galvirix.tim.shoot.JCameraLisenter
import tech.galvirix.tim.shoot.JCameraView

/**
 * Callers pass M_TYPE and an optional M_PIC_PATH. Results come back with RESULT_OK in the
 * M_PIC_PATH, M_VIDEO_PATH and M_DURATION extras.
 */
class ShootActivity : ComponentActivity() {
    companion object {
        /**
         * These are the values expected in the M_TYPE extra; any value other than 1 or 2 falls
         * into the "both" branch in initView.
         */
        var TYPE_ONLY_CAPTURE = 1 //单独拍照
        var TYPE_ONLY_RECORDER = 2 //单独录制
        var TYPE_BOTH = 3 //拍照录制都可以
    }

    private lateinit var cameraView: JCameraView
    /**
     * Optional subfolder under the storage root, taken from M_PIC_PATH; when it is empty,
     * saveBitmap uses the per-user image folder instead.
     */
    private var imgPath: String? = null
    private var type = TYPE_ONLY_CAPTURE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.tim_activity_shoot)
        cameraView = findViewById<View>(R.id.jcameraview) as JCameraView
        // 权限类型取决于拍摄模式，需在申请权限前读取
        type = intent.getIntExtra("M_TYPE", TYPE_ONLY_CAPTURE)
        // On denial the activity finishes without calling setResult, so the caller receives
        // RESULT_CANCELED. Because initView runs only on grant, the view has no features or
        // listener before then.
        initPermission(onDenied = {
            UToastUtil.showToastShort("请到系统设置-权限管理中开启相机权限")
            finish()
        }, onGranted = {
            initView()
        })

    }

    /**
     * 权限检测（单独拍照-需要相机权限）（单独录制-需要摄像+录音权限）
     */
    private fun initPermission(onDenied: () -> Unit, onGranted: () -> Unit) {
        // 单独拍照只需要相机权限，单独录制还需要录音权限
        if (type == TYPE_ONLY_CAPTURE) {
            // Every other type, including TYPE_BOTH and unknown values, takes the requireVideo
            // branch.
            requireCamera(
                onDenied = { onDenied() },
                onGranted = { onGranted() }
            )
        } else {
            requireVideo(onDenied = {
                onDenied()
            }, onGranted = {
                onGranted()
            })
        }
    }

    private fun initView() {
        // Configuration errors are only logged; the save path and the listener below are still
        // set.
        try {
            imgPath = intent.getStringExtra("M_PIC_PATH")
            val requestedType = intent.getIntExtra("M_TYPE", TYPE_ONLY_CAPTURE)
            type = requestedType
            // 按钮状态：257 单独拍照，258 单独录制，259 两者皆可
            if (requestedType == TYPE_ONLY_CAPTURE) {
                cameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)
                cameraView.setTip("点击拍照")
            } else if (requestedType == TYPE_ONLY_RECORDER) {
                cameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER)
                cameraView.setTip("长按摄像")
            } else {
                cameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH)
                cameraView.setTip("长按摄像")
            }
            cameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE)
        } catch (e: Exception) {
            ULog.e(e.message, e)
        }
        val destDir = getStorageDir(this)
        // Produces a path such as "/Android/data/<package>/<userId>/video", which is resolved
        // under the storage root chosen by getStorageDir.
        val path = String.format(
            Locale.CHINA,
            "/Android/data/%s/%s/video",
            packageName,
            MUserManager.getInstance().userId
        )
        val file = File(destDir, path)
        cameraView.setSaveVideoPath(file.toString())
        cameraView.setJCameraLisenter(object : JCameraLisenter {
            override fun captureSuccess(bitmap: Bitmap) {
                // saveBitmap returns null when storage is not mounted or the file cannot be
                // opened. In that case M_PIC_PATH is left out, but RESULT_OK is still returned.
                val bitmapFile: File? = saveBitmap(bitmap)
                val intent = Intent()
                if (bitmapFile != null) {
                    intent.putExtra("M_PIC_PATH", bitmapFile.absolutePath)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun recordSuccess(url: String, firstFrame: Bitmap) {
                val bitmapFile: File? = saveBitmap(firstFrame)
                //视频时长
                val duration: Int = getVideoDuration(url)
                val intent = Intent()
                intent.putExtra("M_VIDEO_PATH", url)
                if (bitmapFile != null) {
                    intent.putExtra("M_PIC_PATH", bitmapFile.absolutePath)
                }
                intent.putExtra("M_DURATION", duration)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun quit() {
                finish()
            }
        })
    }

    /**
     * 获取视频时长
     *
     * @param url 视频路径
     * @return 视频时长（秒）
     */
    private fun getVideoDuration(url: String): Int {
        // The player is used only to read the file's length, and it is released on both the
        // failure path and the success path.
        val player: MediaPlayer = MediaPlayer()
        try {
            player.setDataSource(url)
            player.prepare()
        } catch (e: IOException) {
            ULog.e(e.message, e)
            player.release()
            return 0
        }
        val duration = player.getDuration()
        player.release()
        // getDuration reports milliseconds, so integer division truncates; for example, 12750 ms
        // becomes 12.
        return duration / 1000
    }

    /**
     * Returns the external storage root when it exists, otherwise the app's private files
     * directory.
     */
    private fun getStorageDir(applicationContext: Context): File {
        var dir = Environment.getExternalStorageDirectory()
        if (dir.exists()) {
            return dir
        }
        dir = applicationContext.filesDir
        return dir
    }

    private fun saveBitmap(bitmap: Bitmap): File? {
        var bitmapFile: File? = null
        // Writes only when external storage is mounted; otherwise it shows a toast and returns
        // null.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val destDir: File
            if (!TextUtils.isEmpty(imgPath)) {
                val destDir1 = getStorageDir(this)
                // imgPath is joined onto the storage root rather than used as an absolute path, so
                // "pics" yields <root>/pics.
                destDir = File(destDir1, imgPath!!)
            } else {
                val destDir1 = getStorageDir(this)
                val path = String.format(
                    Locale.CHINA, "/Android/data/%s/%s/image",
                    packageName, MUserManager.getInstance().userId
                )
                destDir = File(destDir1, path)
            }
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            // The name is the current epoch time in milliseconds followed by ".jpg".
            val bitmapName = System.currentTimeMillis().toString() + ".jpg"
            bitmapFile = File(destDir, bitmapName)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(bitmapFile)
                // Compresses as JPEG at quality 90 on a 0–100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            } catch (e: FileNotFoundException) {
                ULog.e(e.message, e)
                // A null return tells the listener callbacks to leave M_PIC_PATH out of the
                // result.
                bitmapFile = null
            }
            // Runs whether or not opening succeeded; fos stays null if the constructor threw, so
            // the ?. calls are skipped.
            try {
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                ULog.e(e.message, e)
            }
        } else {
            UToastUtil.showToastShort("请检查您的sd卡是否可用")
        }
        return bitmapFile
    }

    protected override fun onStart() {
        super.onStart()
        val decorView: View = window.decorView
        // Re-applied on every start to hide the status and navigation bars. IMMERSIVE_STICKY lets
        // a swipe show the bars only briefly.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the camera view resumes together with the activity.
        cameraView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the camera view pauses whenever the activity leaves the foreground.
        cameraView.onPause()
    }


}
