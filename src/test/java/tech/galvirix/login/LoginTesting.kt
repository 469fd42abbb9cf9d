package tech.galvirix.login

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.baselib.util.UActivityUtil
import org.robolectric.RuntimeEnvironment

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
