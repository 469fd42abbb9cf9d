/*
 * Builds one Retrofit client, created on first access to the object, that parses bodies with Gson
 * and lets API methods return RxJava 3 types.
 */
package tech.galvirix.eshop.util

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tech.galvirix.eshop.api.EShopApi

/**
 * Reason: 全局共享的 Retrofit 实例
 */
object RetrofitHolder {

    val INSTANCE: Retrofit = Retrofit.Builder()
        .baseUrl(EShopApi.eShopBaseApi)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(OkHttpClient())
        .build()

}
