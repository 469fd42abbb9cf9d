/*
 * Singleton that resolves activity classes by name with Class.forName and starts them. Every start
 * goes through createIntent, which returns null for an unknown class. The start methods then
 * return without doing anything. Extras are copied into the intent when given.
 */
package com.android.baselib.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts screens by fully qualified class name, so that modules join without compile-time
 * references. A class that is not in the build starts nothing.
 */
class URouterOperate private constructor() {

    companion object {
        private val INSTANCE: URouterOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { URouterOperate() }

        @JvmStatic
        fun getInstance(): URouterOperate = INSTANCE
    }

    /**
     * Unlike the two-argument form, this lets ClassNotFoundException reach the caller.
     */
    fun getClass(className: String): Class<*> = Class.forName(className)

    /**
     * The class of that name, or [fallback] when the module that holds it is not in the build.
     */
    fun getClass(className: String, fallback: Class<*>): Class<*> {
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            fallback
        }
    }

    fun startActivity(className: String, context: Context) {
        startActivity(null, className, context)
    }

    /**
     * A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added. Without it Android throws when starting from an application context.
     */
    fun startActivity(extras: Bundle?, className: String, context: Context) {
        val intent = createIntent(extras, className, context) ?: return
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Adds only the caller's flags. From a context that is not an activity, the caller must
     * include FLAG_ACTIVITY_NEW_TASK itself.
     */
    fun startActivity(extras: Bundle?, className: String, context: Context, flags: Int) {
        val intent = createIntent(extras, className, context) ?: return
        intent.addFlags(flags)
        context.startActivity(intent)
    }

    fun startActivityForResult(className: String, activity: Activity, requestCode: Int) {
        startActivityForResult(null, className, activity, requestCode)
    }

    fun startActivityForResult(extras: Bundle?, className: String, activity: Activity, requestCode: Int) {
        val intent = createIntent(extras, className, activity) ?: return
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Only ClassNotFoundException is turned into null after printing its stack trace; any other
     * error from forName still reaches the caller.
     */
    private fun createIntent(extras: Bundle?, className: String, context: Context): Intent? {
        val clazz = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        }
        val intent = Intent(context, clazz)
        if (extras != null) {
            intent.putExtras(extras)
        }
        return intent
    }
}
