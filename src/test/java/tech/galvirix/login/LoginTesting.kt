package tech.galvirix.login

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.android.baselib.util.UActivityUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the app's Application does for every screen: keeps UActivityUtil's list and current screen. */
fun trackActivities() {
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = UActivityUtil.addActivity(activity)
        override fun onActivityResumed(activity: Activity) = UActivityUtil.setCurrentActivity(activity)
        override fun onActivityDestroyed(activity: Activity) = UActivityUtil.removeActivity(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    })
}

/** Lets answers still on their way from the backend stand-in arrive within this test, not the next. */
fun settle() {
    repeat(3) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
