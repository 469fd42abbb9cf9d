/*
 * Tracks posted tasks so they can be cancelled as a group when a lifecycle owner is destroyed or a
 * view detaches from its window. Every post or postDelayed wraps the lambda in a Runnable, records
 * it in a shared list under a lock, then hands it to the Handler or the view. The lifecycle
 * constructor posts through a Handler on the given looper, while the view constructor posts
 * through the view itself.
 */
package tech.galvirix.eshop.util

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Handler mHandler 有生命周期控制的Handler和只有view生命周期控制的Handler
 */
class SafeHandler private constructor() :
    LifecycleObserver, View.OnAttachStateChangeListener {
    private val lock = Any()
    /**
     * Pending wrappers, added before posting and removed when they start or are cancelled.
     */
    private val actionList: ArrayList<Runnable> by lazy {
        arrayListOf<Runnable>()
    }

    private var mHandler: Handler? = null
    private var lifeView: View? = null

    constructor(
        lifecycleOwner: LifecycleOwner,
        loop: Looper = Looper.getMainLooper()
    ) : this() {
        mHandler = Handler(loop)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    constructor(lv: View) : this() {
        lifeView = lv
        lifeView?.apply {
            addOnAttachStateChangeListener(this@SafeHandler)
        }
    }

    fun post(run: () -> Unit) {
        // The wrapper drops itself from the list before calling the lambda, so hasFutureTask no
        // longer counts a task once it has started.
        val runAgent = object : Runnable {
            override fun run() {
                synchronized(lock) {
                    actionList.remove(this)
                    run.invoke()
                }
            }
        }
        synchronized(lock) { actionList.add(runAgent) }
        mHandler?.post(runAgent)
        lifeView?.post(runAgent)
    }

    fun postDelayed(run: () -> Unit, delayMillis: Long) {
        val runAgent = object : Runnable {
            override fun run() {
                synchronized(lock) {
                    actionList.remove(this)
                    run.invoke()
                }
            }
        }
        synchronized(lock) { actionList.add(runAgent) }
        mHandler?.postDelayed(runAgent, delayMillis)
        lifeView?.postDelayed(runAgent, delayMillis)
    }

    /**
     * Cancels only Handler callbacks, because view-posted tasks are removed in
     * onViewDetachedFromWindow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        synchronized(lock) {
            actionList.forEach {
                mHandler?.removeCallbacks(it)
            }
            actionList.clear()
        }
    }

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        actionList.forEach {
            lifeView?.removeCallbacks(it)
        }
        actionList.clear()
    }

    fun clear() {
        synchronized(lock) {
            actionList.forEach {
                mHandler?.removeCallbacks(it)
                lifeView?.removeCallbacks(it)
            }
            actionList.clear()
        }
    }

    /**
     * True while any posted task is still waiting to run.
     */
    fun hasFutureTask(): Boolean {
        synchronized(lock) {
            return actionList.isNotEmpty()
        }
    }
}
