/*
 * Builds the order API from the shared Retrofit instance and adds an extension that subscribes
 * observables on a new thread and delivers results on the Android main thread.
 */
package tech.galvirix.eshop.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import tech.galvirix.eshop.api.ShopOrderApi

fun providerOrderService(): ShopOrderApi {
    return RetrofitHolder.INSTANCE
        .create(ShopOrderApi::class.java)
}

/**
 * block sets up the Response subscriber's callbacks before subscribing.
 */
fun <T> Observable<T>.result(block: Response<T>.() -> Unit) {
    subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : Response<T>() {
            }.apply {
                block()
            }
        )
}
