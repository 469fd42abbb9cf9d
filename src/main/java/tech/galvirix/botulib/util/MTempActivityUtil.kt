/*
 * Keeps a list of activities in one lazily created shared instance so they can be finished one at
 * a time or all together. Adding ignores duplicates, finishActivity acts only on tracked
 * activities, and finishAllActivity clears the list after finishing each one.
 */
package tech.galvirix.botulib.util

import android.app.Activity

class MTempActivityUtil {

    private val mActivities:MutableList<Activity> = ArrayList()

    fun addActivity(activity:Activity){
        if(!mActivities.contains(activity)) {
            mActivities.add(activity)
        }
    }

    fun removeActivity(activity:Activity){
        mActivities.remove(activity)
    }

    fun finishActivity(activity:Activity){
        if(mActivities.contains(activity)) {
            activity.finish()
            mActivities.remove(activity)
        }
    }
    
    fun finishAllActivity(){
        for(activity in mActivities){
            activity.finish()
        }
        mActivities.clear()
    }

    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MTempActivityUtil()
        }
    }
}
