/*
 * Sets up the base Application. On creation it registers an activity lifecycle tracker, loads two
 * asset fonts into shared companion fields, turns off debug logging, and starts exception
 * reporting. The tracker keeps aliveActivityList and UActivityUtil in step with activity creation
 * and destruction. It reports page and session timing to MobclickAgent, and on start and stop
 * calls the router's foreground and background hooks. asyncInit is an empty open hook for
 * subclasses.
 */
package tech.galvirix.botulib

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UAppUtil
import com.umeng.analytics.MobclickAgent
import tech.galvirix.botulib.initializer.ExceptionReporter
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.service.command.MEcommerceCommandOperate

open class MBoTuApplication : UBaseApplication() {

    companion object {

        var hasInit = false
        /**
         * Both fonts are assigned in defaultInit during onCreate, and reading them before that
         * throws UninitializedPropertyAccessException.
         */
        lateinit var mTypeface: Typeface
        lateinit var mDINCondensedTypeface: Typeface
    }

    /**
     * Holds activities from onActivityCreated until onActivityDestroyed, in creation order.
     */
    val aliveActivityList by lazy { ArrayList<Activity>() }

    override fun onCreate() {
        super.onCreate()
        defaultInit()
    }

    private fun defaultInit() {
        // Registration comes first, so every activity created after onCreate is tracked.
        this.registerActivityLifecycleCallbacks(BoTuActivityLifecycleCallbacks())
        mTypeface = Typeface.createFromAsset(assets, "fonts/BebasNeue.otf")
        mDINCondensedTypeface = Typeface.createFromAsset(assets, "fonts/DINCondensed.ttf")
        ULog.setDebug(false)
        // 异常捕获初始化
        ExceptionReporter.init(this)
    }

    open fun asyncInit() {}

    private inner class BoTuActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            UActivityUtil.addActivity(activity)
            aliveActivityList.add(activity!!)
        }

        override fun onActivityStarted(activity: Activity?) {
            // This fires on every activity start, including moves between screens inside the app.
            MEcommerceCommandOperate.getInstance().requestEcommerceCommand()
            if (UAppUtil.isAppOnBackground()) {
                //app回到前台时，执行前台逻辑
                MRouterExtOperate.getInstance().doForegroundTIM()
            }
        }

        override fun onActivityResumed(activity: Activity?) {
            // The full class name is the analytics page name, and it must match the name passed to
            // onPageEnd in onActivityPaused.
            val spmUT = activity?.javaClass?.name
            MobclickAgent.onPageStart(spmUT)
            MobclickAgent.onResume(activity)
            // The current activity is updated on every resume, so it follows whichever screen is
            // in front.
            UActivityUtil.setCurrentActivity(activity)
        }

        override fun onActivityPaused(activity: Activity?) {
            val spmUT = activity?.javaClass?.name
            MobclickAgent.onPageEnd(spmUT)
            MobclickAgent.onPause(activity)
        }

        override fun onActivityStopped(activity: Activity?) {
            // This runs after each stop, and the hook fires only once no activity is left in the
            // foreground.
            if (!UAppUtil.isAppOnForeground()) {
                //app切到后台逻辑
                MRouterExtOperate.getInstance().doBackgroundTIM()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity?) {
            UActivityUtil.removeActivity(activity)
            aliveActivityList.remove(activity)
        }
    }
}
