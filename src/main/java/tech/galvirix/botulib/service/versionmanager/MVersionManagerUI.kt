/*
 * Shows an update dialog for a MVersionCheckObj, downloads the package with a progress
 * notification, then opens the system installer. showVersionInfo builds and sizes the dialog. Its
 * download button dismisses the dialog and calls startDownload, which runs only after the storage
 * permission request succeeds. startDownload guards the shared DOWNLOAD_STATUS flag under a
 * class-level lock: 1 while downloading, 0 after success, 2 after failure or an empty url. On
 * success it hands the file to installApk. One lazily created instance is reached through the
 * companion, and the close button records a timestamp in the "versionRemind" preferences.
 */
package tech.galvirix.botulib.service.versionmanager

import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UPermissionUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UToastUtil

import java.io.File

import kotlin.LazyThreadSafetyMode

import tech.galvirix.botulib.R

/**
 * 应用版本管理界面
 */
class MVersionManagerUI {

    /**
     * The dialog is 70% of the screen width; for example, 1080 px gives 756.
     */
    private val DIALOG_WIDTH = (UScreenUtil.getScreenWidth() * 0.7f).toInt()
    /**
     * The outer card keeps an 849:1167 width-to-height ratio using integer division, so 756 * 1167
     * / 849 gives 1039.
     */
    private val DIALOG_VERSION_INFO_OUTVIEW_HEIGHT = DIALOG_WIDTH * 1167 / 849
    /**
     * The window height adds 55 dp to the outer card height.
     */
    private val DIALOG_HEIGHT = UScreenUtil.dp2px(55f) + DIALOG_VERSION_INFO_OUTVIEW_HEIGHT
    /**
     * The inner area is 8/15 of the outer height, so 1039 * 8 / 15 gives 554.
     */
    private val DIALOG_VERSION_INFO_INNERVIEW_HEIGHT = DIALOG_VERSION_INFO_OUTVIEW_HEIGHT * 8 / 15
    /**
     * The inner area starts 4/15 down the card, which is 277 for 1039, so it fills the band
     * between 4/15 and 12/15.
     */
    private val DIALOG_VERSION_INFO_INNERVIEW_MARGIN_TOP = DIALOG_VERSION_INFO_OUTVIEW_HEIGHT * 4 / 15

    /**
     * This holds the most recently built dialog and is checked so that a dialog already on screen
     * is not stacked with another.
     */
    private var mDialog: Dialog? = null

    /**
     * Nothing happens when there is no current activity. A new dialog is built only if none exists
     * or the previous one is no longer showing, so calling again while it is visible is ignored.
     */
    fun showVersionInfo(versionCheckObj: MVersionCheckObj) {
        UActivityUtil.getCurrentActivity()?.let {
            if (mDialog == null || (mDialog != null && !mDialog!!.isShowing)) {
                mDialog = Dialog(UActivityUtil.getCurrentActivity(), R.style.M_DialogTheme_VersionInfo)
                val viewRoot = View.inflate(it, R.layout.m_dialog_version_info, null)
                val rlVersionInfoOutView = viewRoot.findViewById(R.id.rl_versionInfoOutView) as RelativeLayout
                var lpParams = rlVersionInfoOutView.layoutParams
                lpParams.width = DIALOG_WIDTH
                lpParams.height = DIALOG_VERSION_INFO_OUTVIEW_HEIGHT
                rlVersionInfoOutView.layoutParams = lpParams
                val rlVersionInfoInnerView = viewRoot.findViewById(R.id.rl_versionInfoInnerView) as RelativeLayout
                val lpParamsInner = rlVersionInfoInnerView.layoutParams as RelativeLayout.LayoutParams
                lpParamsInner.width = DIALOG_WIDTH
                lpParamsInner.height = DIALOG_VERSION_INFO_INNERVIEW_HEIGHT
                lpParamsInner.topMargin = DIALOG_VERSION_INFO_INNERVIEW_MARGIN_TOP
                rlVersionInfoInnerView.layoutParams = lpParamsInner
                val tvVersionName = viewRoot.findViewById(R.id.tv_versionName) as TextView
                // An empty or null version name uses INVISIBLE, so the text is hidden but its
                // layout space is kept.
                if (TextUtils.isEmpty((versionCheckObj.versionName))){
                    tvVersionName.visibility = View.INVISIBLE
                }else{
                    tvVersionName.visibility = View.VISIBLE
                    tvVersionName.text = versionCheckObj.versionName?:""
                }
                val tvVersionInfo = viewRoot.findViewById(R.id.tv_versionInfo) as TextView
                tvVersionInfo.text = versionCheckObj.info?:""
                val tvStartDownload = viewRoot.findViewById(R.id.tv_startDownload) as TextView
                // The download button takes half the dialog width.
                tvStartDownload.layoutParams.width = DIALOG_WIDTH / 2
                tvStartDownload.setOnClickListener{_ ->
                    run {
                        // The dialog is dismissed and the download started only when requestSD
                        // returns true; otherwise the dialog stays open.
                        if (UPermissionUtil.getInstance().requestSD(UActivityUtil.getCurrentActivity())) {
                            //判断 读写权限
                            mDialog?.dismiss()
                            startDownload(versionCheckObj)
                        }
                    }
                }
                val ivClose = viewRoot.findViewById(R.id.iv_closeEvent) as ImageView
                // When forcedUpdatingState is "1", the close button is removed. Because the back
                // key is also consumed, the only way out is the download button.
                ivClose.visibility = if (TextUtils.equals(versionCheckObj.forcedUpdatingState,"1")) View.GONE else View.VISIBLE
                ivClose.setOnClickListener {
                    // The key is "<versionCode>_<versionName>" of the running app, and the value
                    // is the current time in milliseconds.
                    USpUtil.getInstance("versionRemind").put("${UBaseApplication.getApplication().appVersionCode}_${UBaseApplication.getApplication().appVersionName}",System.currentTimeMillis())
                    mDialog?.dismiss()
                }
                // Returning true for BACK consumes it, so back never dismisses the dialog; all
                // other keys return false and are handled normally.
                mDialog?.setOnKeyListener { _, keyCode, _ ->
                    run {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            true
                        } else {
                            false
                        }
                    }
                }
                mDialog?.setContentView(viewRoot)
                var mWidth: Int?
                var mHeight: Int?
                var lp: WindowManager.LayoutParams? = null
                // Window size and gravity are applied after setContentView, giving DIALOG_WIDTH by
                // DIALOG_HEIGHT centred on screen.
                val win = mDialog?.window
                if (win != null) {
                    lp = win.attributes
                }
                if (lp != null) {
                    mWidth = DIALOG_WIDTH
                    lp.width = mWidth
                }
                if (lp != null) {
                    mHeight = DIALOG_HEIGHT
                    lp.height = mHeight
                }
                if (lp != null) {
                    lp.gravity = Gravity.CENTER
                }
                if (win != null) {
                    win.attributes = lp
                }
                if (mDialog?.isShowing == false) {
                    mDialog?.show()
                }
            }
        }
    }

    /**
     * 开始下载
     */
    private fun startDownload(versionCheckObj: MVersionCheckObj) {
        // Locking on the class object makes the check and set of DOWNLOAD_STATUS atomic across
        // calls. A second tap during a download returns here, while status 2 still allows a retry.
        synchronized(MVersionManagerUI::class.java) {
            if (DOWNLOAD_STATUS == 1) {
                return
            }
            DOWNLOAD_STATUS = 1
            val activity = UActivityUtil.getCurrentActivity()
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var notification: Notification.Builder? = null
            var compatNotification: NotificationCompat.Builder? = null
            // On Android O and later, a channel with high importance is used but with lights,
            // vibration and sound turned off, and the platform builder is used. Earlier versions
            // use the compat builder. Exactly one of the two builders is non-null, and the
            // callbacks branch on that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(CHANNEL_ID_NOTIFICATION_UPDATE, "Update notification", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.enableLights(false)
                notificationChannel.enableVibration(false)
                notificationChannel.vibrationPattern = longArrayOf(0)
                notificationChannel.setSound(null, null)
                notification = Notification.Builder(activity, CHANNEL_ID_NOTIFICATION_UPDATE)
                        .setSmallIcon(R.mipmap.m_icon_logo)
                        .setContentTitle("版本：" + versionCheckObj.versionName)
                        .setContentText("正在下载：0%")
                        .setOngoing(true)
                        .setChannelId(CHANNEL_ID_NOTIFICATION_UPDATE)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                // The channel is registered here, before any notify call posts to it.
                notificationManager.createNotificationChannel(notificationChannel)
            } else {
                compatNotification = NotificationCompat.Builder(activity, CHANNEL_ID_NOTIFICATION_UPDATE)
                        .setContentTitle("版本：" + versionCheckObj.versionName)
                        .setContentText("正在下载：0%")
                        .setOngoing(true)
                        .setSmallIcon(R.mipmap.m_icon_logo)
                        .setChannelId(CHANNEL_ID_NOTIFICATION_UPDATE)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
            // With an empty or null url, the status becomes 2 and the built notification is never
            // posted.
            if (!TextUtils.isEmpty(versionCheckObj.url)) {
                // The saved file name is a fixed prefix, the sanitized version name and ".apk".
                UKtNetRequest.instance.downLoad(versionCheckObj.url!!, "伯图全景" + fileNamePart(versionCheckObj.versionName) + ".apk", object : UKtNetRequest.UDownloadInter {
                    override fun onSuccess(file: File) {
                        // Resetting to 0 lets a later update check start a new download.
                        DOWNLOAD_STATUS = 0
                        ULog.eT("DOWNLOAD", "下载完成==" + file.absolutePath)
                        UToastUtil.showToastShort("下载完成")
                        if (notification != null) {
                            notification
                                    .setContentText("下载完成")
                                    .setProgress(100, 100, false)
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, notification.build())
                        } else if (compatNotification != null) {
                            compatNotification
                                    .setContentText("下载完成")
                                    .setProgress(100, 100, false)
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, compatNotification.build())
                        }
                        // installApk cancels the notification just posted, then launches the
                        // installer with the current activity as context.
                        installApk(activity, file,notificationManager)
                    }

                    override fun onFailed(exception: Exception) {
                        // Status 2 lets the next startDownload call pass the guard.
                        DOWNLOAD_STATUS = 2
                        ULog.eT("DOWNLOAD", "下载失败==" + exception.message)
                        if (notification != null) {
                            notification
                                    .setContentText("下载失败")
                                    .setProgress(100, 0, false)
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, notification.build())
                        } else if (compatNotification != null) {
                            compatNotification
                                    .setContentText("下载失败")
                                    .setProgress(100, 0, false)
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, compatNotification.build())
                        }
                    }

                    override fun onProgress(total: Long, progress: Long) {
                        ULog.eT("DOWNLOAD", "总大小==" + total + "=====下载进度==" + progress)
                        if (notification != null) {
                            // The percentage is computed in Long before toInt, so the
                            // multiplication cannot overflow Int. For example, 500000 of 2000000
                            // bytes gives 100 * 500000 / 2000000 = 25, shown as "正在下载：25%".
                            notification.setContentText("正在下载：" + (100 * progress / total).toInt() + "%")
                                    .setProgress(total.toInt(), progress.toInt(), false)
                            // Once progress reaches total, the text switches to the completion
                            // message and a toast is shown, before onSuccess runs its own update.
                            if (progress == total) {
                                notification.setContentText("下载完成")
                                UToastUtil.showToastShort("下载完成")
                            }
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, notification.build())
                        } else if (compatNotification != null) {
                            compatNotification.setContentText("正在下载：" + (100 * progress / total).toInt() + "%")
                                    .setProgress(total.toInt(), progress.toInt(), false)
                            if (progress == total) {
                                compatNotification.setContentText("下载完成")
                                UToastUtil.showToastShort("下载完成")
                            }
                            notificationManager.notify(NOTIFICATION_TAG_UPLOAD, compatNotification.build())
                        }
                    }
                })
            } else {
                DOWNLOAD_STATUS = 2
            }
        }
    }


    /**
     * 文件名中的版本号部分，去掉路径分隔符
     */
    private fun fileNamePart(versionName: String?): String {
        // Slash, backslash and NUL characters become underscores, for example "2.1/beta" becomes
        // "2.1_beta". A null name becomes the text "null" through toString.
        return versionName.toString().replace(Regex("[/\\\\\\u0000]"), "_")
    }

    /**
     * 安装Apk
     * @param context
     * @param file
     */
    internal fun installApk(context: Context, file: File,notificationManager: NotificationManager? = null) {
        // Only the caller that passes a manager has the download notification removed; the default
        // null skips this step.
        if(notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_TAG_UPLOAD)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.action = Intent.ACTION_VIEW
        // NEW_TASK lets the intent start from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        var uri: Uri? = null
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /**
     * DOWNLOAD_STATUS lives here, so it is shared by every caller regardless of which instance
     * started the download.
     */
    companion object {
        /**
         * Java callers see this as instanceOf(); it returns the same lazily created instance.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * The same id is used to post the progress notification and to cancel it in installApk.
         */
        const val NOTIFICATION_TAG_UPLOAD = 2001
        const val CHANNEL_ID_NOTIFICATION_UPDATE = "CHANNEL_ID_NOTIFICATION_UPDATE"
        var DOWNLOAD_STATUS = 0
        /**
         * SYNCHRONIZED mode creates the single instance once, even if several threads ask for it
         * at the same time.
         */
        internal val instance:MVersionManagerUI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ MVersionManagerUI() }
    }
}
