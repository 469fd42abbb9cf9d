/*
 * Adapts an OkHttp Callback into three abstract hooks. A failed call reports the serialized
 * request or exception text through onFailed. A response has its body parsed into clazz, stamped
 * with tag and url, and passed to onSuccess. Both paths then call onEnd, so subclasses can put
 * cleanup there.
 */
package com.android.baselib.net.inter

import com.android.baselib.log.ULog
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.util.UJsonUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

abstract class UCallBack<T : UBaseParseObj?>(private val tag: Int, private val url: String, private val clazz: Class<T>) : Callback {

    private val mTag = "NET"

    abstract fun onFailed(url: String, faileStr: String)

    abstract fun onSuccess(jsonStr: String, t: T?)

    abstract fun onEnd(url: String)

    override fun onFailure(call: Call, e: IOException) {
        // Prefer the serialized request, fall back to the exception message
        var failText = UJsonUtil.parseObj2Json(call.request())
        // Falls back to the exception message, then to an empty string, so onFailed never receives
        // null.
        if (failText == null) {
            failText = e.message
            if (failText == null) {
                failText = ""
            }
        }
        ULog.eT(mTag, "请求失败: ( $url )", "  ↳  $failText", "  ↳  ${e.message}", "    ")

        onFailed(url, failText)

        onEnd(url)

    }

    override fun onResponse(call: Call, response: Response) {

        try {
            ULog.eT(mTag, "networkResponse=======" + response.networkResponse()?.body().toString())
            ULog.eT(mTag, "cacheResponse=======" + response.cacheResponse()?.body().toString())

            if (response.body() != null) {
                // string() consumes the body, so it is read once and reused for logging and
                // parsing.
                val result = response.body()!!.string()

                ULog.eT(mTag, "返回数据: ( $url )", "  ↳  $result", "    ")

                val bean = UJsonUtil.parseJson2Obj(result, clazz)

                bean?.uTag = tag
                bean?.url = url

                this.onSuccess(result ?: "", bean)
            } else {
                this.onSuccess("", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.eT(mTag, e)
            onFailed(url, e.message ?: "")
        }

        onEnd(url)
    }

}
