/*
 * Turns an RxJava Observer into settable callbacks: callers register lambdas through the doOn
 * methods before subscribing, and each event goes to its lambda, with the end lambda run after
 * every item or error.
 */
package tech.galvirix.eshop.util

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Reason: 响应监听，网络请求回调时的数据监听的管理，只管转发，不另行别的操作
 */
open class Response<T> : Observer<T> {
    private var nextBlock: ((T) -> Unit)? = null
    private var errorBlock: ((Throwable) -> Unit)? = null
    private var subBlock: ((Disposable) -> Unit)? = null
    private var endBlock: (() -> Unit)? = null

    /**
     * Completion forwards nothing; the end callback is triggered from onNext and onError instead.
     */
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable?) {
        d?.let { subBlock?.invoke(it) }
    }

    override fun onNext(t: T) {
        // A null item skips the success callback but still reaches the end callback below.
        t?.let { nextBlock?.invoke(it) }
        endBlock?.invoke()
    }

    override fun onError(e: Throwable?) {
        e?.let { errorBlock?.invoke(it) }
        endBlock?.invoke()
    }

    /**
     * 监听成功时的回调
     */
    fun doOnSuccess(block: (T) -> Unit) {
        nextBlock = block
    }

    /**
     * 监听失败时的回调
     */
    fun doOnError(block: (Throwable) -> Unit) {
        errorBlock = block
    }

    /**
     * 监听开始时的回调
     */
    fun doOnSubscribe(block: (Disposable) -> Unit) {
        subBlock = block
    }

    /**
     * 监听结束的回调
     */
    fun doOnEnd(block: () -> Unit) {
        endBlock = block
    }
}
