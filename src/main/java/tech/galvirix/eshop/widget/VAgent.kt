/*
 * Turns network callbacks into LiveData events: each UNetInter callback wraps its arguments in one
 * of four small data classes and sets it as the value, and MyObserver dispatches on that class to
 * optional lambdas. subscribe builds an observer, lets the caller fill in handlers, and binds it
 * to a lifecycle owner. Start and end events also add and remove a full-screen loading view on
 * whichever activity is current, found again through a view tag.
 */
package tech.galvirix.eshop.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.UActivityUtil
import tech.galvirix.eshop.R

class VAgent : MutableLiveData<Any>(), UNetInter {
    data class OnStart(val url: String)

    data class OnEnd(val url: String)

    data class OnSuccess(val jsonStr: String, val uBaseParseObj: UBaseParseObj?)

    data class OnFailed(val url: String, val faileStr: String)

    open class MyObserver : Observer<Any> {

        var onStart: ((url: String) -> Unit)? = null
        var onSuccess: ((jsonStr: String, uBaseParseObj: UBaseParseObj?) -> Unit)? = null
        var onEnd: ((url: String) -> Unit)? = null
        var onFailed: ((url: String, faileStr: String) -> Unit)? = null

        /**
         * Wraps block in a type check: the parsed object must be a T, and null never is, otherwise
         * the handler throws.
         */
        inline fun <reified T : UBaseParseObj> doOnSuccessWithJson(crossinline block: (String, T) -> Unit) {
            this.onSuccess = { json, ubase ->
                if (ubase is T) {
                    block(json, ubase)
                } else {
                    throw (Exception("类型不同"))
                }
            }
        }

        inline fun <reified T : UBaseParseObj> doOnSuccess(crossinline block: (T) -> Unit) {
            this.onSuccess = { _, ubase ->
                if (ubase is T) {
                    block(ubase)
                } else {
                    throw (Exception("类型不同"))
                }
            }
        }

        fun doOnEnd(block: (url: String) -> Unit) {
            this.onEnd = block
        }

        fun doOnFailed(block: (url: String, faileStr: String) -> Unit) {
            this.onFailed = block
        }

        fun doOnStart(block: (url: String) -> Unit) {
            this.onStart = block
        }

        /**
         * Final, so every subclass keeps the loading view handling; values other than the four
         * event classes, such as null, are ignored.
         */
        final override fun onChanged(it: Any?) {
            when (it) {
                is OnEnd -> {
                    // Only OnEnd removes the loading view, before the caller's onEnd runs;
                    // OnFailed leaves it in place.
                    dismissTopActivityLoading()
                    onEnd?.invoke(it.url)
                }
                is OnFailed -> {
                    onFailed?.invoke(it.url, it.faileStr)
                }
                is OnStart -> {
                    showTopActivityLoading()
                    onStart?.invoke(it.url)
                }
                is OnSuccess -> {
                    onSuccess?.invoke(it.jsonStr, it.uBaseParseObj)
                }
            }
        }
    }

    override fun onEnd(url: String) {
        // Uses setValue, so these callbacks must arrive on the main thread; each active observer
        // is notified before the call returns.
        value = OnEnd(url)
    }

    override fun onFailed(url: String, faileStr: String) {
        value = OnFailed(url, faileStr)
    }

    override fun onStart(url: String) {
        value = OnStart(url)
    }

    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
        value = OnSuccess(jsonStr, uBaseParseObj)
    }

    /**
     * A null block registers nothing; either way the same VAgent is returned for chaining. Each
     * call with a block adds one more observer, and LiveData delivers the latest event to it once
     * it becomes active.
     */
    fun subscribe(owner: LifecycleOwner, block: (MyObserver.() -> Unit)?): VAgent {
        if (block != null) {
            val obj = object : MyObserver() {}
            block(obj)
            this.observe(owner, obj)
        }
        return this
    }
}

// 标记加载视图的 tag key
private const val LOADING_VIEW_TAG_KEY = 161061273

/**
 * Each call adds a new loading view, so two starts without an end leave two stacked views, and
 * each dismiss removes just one.
 */
fun showTopActivityLoading() {
    val act = UActivityUtil.getCurrentActivity() ?: return
    if (act.isDestroyed) {
        return
    }
    val decorView = act.window.decorView as ViewGroup
    // Inflated against decorView only for its layout params and not attached here; addContentView
    // attaches it at full size.
    val loadingView = LayoutInflater.from(decorView.context).inflate(R.layout.u_view_loading, decorView, false)
    // The tag is what dismissTopActivityLoading looks for when removing the view.
    loadingView.setTag(LOADING_VIEW_TAG_KEY, true)
    act.addContentView(loadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

fun dismissTopActivityLoading() {
    val act = UActivityUtil.getCurrentActivity() ?: return
    if (act.isDestroyed) {
        return
    }
    val decorView = act.window.decorView as ViewGroup
    // Scans direct children by index and removes only the first tagged one; getChildAt returns
    // null past the last child, which the null check skips.
    var index = 0
    val count = decorView.childCount
    while (index <= count) {
        val child = decorView.getChildAt(index)
        if (child != null && child.getTag(LOADING_VIEW_TAG_KEY) == true) {
            decorView.removeView(child)
            break
        }
        index++
    }
}
