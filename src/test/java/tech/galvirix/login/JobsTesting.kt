package tech.galvirix.login

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.baselib.util.UActivityUtil
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The backend stand-in for the login, information, drug and rn jobs. It starts before MApiConfig
 * is first used and stays up for the run (the API bases are fixed at first use).
 */
object JobsBackend {
    val server: StubServer by lazy {
        StubServer(0).start().also { System.setProperty("biconlife.server", it.url) }
    }

    /** Starts the stand-in and forgets earlier requests. */
    fun start() {
        server
        StubServer.clear()
    }

    /** The requests the app sent to [path] (no query string). */
    fun requestsTo(path: String) = StubServer.requests().filter { it.path == path }
}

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
