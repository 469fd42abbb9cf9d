/*
 * On Android 9 and later, gives WebView its own data directory in the process named after
 * MWebViewActivity. From that version on, a WebView data directory cannot be shared by several
 * processes.
 */
package tech.galvirix.botulib.initializer

import android.app.Application
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import com.android.baselib.UBaseApplication

import javax.inject.Inject

import tech.galvirix.botulib.ui.activity.MWebViewActivity

class WebViewInitializer @Inject constructor() : AppInitializer {

    override fun init(application: Application) {
        //H5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = UBaseApplication.getProcessName()
            // Matches only when the process name equals the activity's fully qualified class name.
            // Every other process keeps the default directory.
            if (TextUtils.equals(MWebViewActivity::class.qualifiedName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
