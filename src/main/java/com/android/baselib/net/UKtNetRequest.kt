/*
 * Builds and sends HTTP requests over OkHttp from one shared instance. It turns a parameters
 * object into a GET query string, a form, multipart or JSON POST body, or a multipart file upload.
 * Each path reads the object's properties by Kotlin reflection, skipping names in
 * PROPERTY_FOR_FILTER and those starting with "component", adds device and app headers through
 * initHeaders, and builds a fresh client with the object's timeout. request then enqueues the call
 * and reposts its result callbacks through the application handler to the caller's UNetInter.
 * downLoad is separate: it streams a URL into the app's external Downloads folder and reports to
 * UDownloadInter on OkHttp's thread.
 */
package com.android.baselib.net

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.net.bean.UBaseKtParamsObj
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.net.inter.UCallBack
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.UJsonUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.full.memberProperties
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The constructor is private, so callers reach the single lazily created instance through the
 * companion object.
 */
class UKtNetRequest private constructor() {

    private val TAG = "NET"

    /**
     * Every reflection loop skips any property whose name starts with this prefix, so "componentA"
     * is dropped too. A name is also dropped when "name," occurs anywhere in PROPERTY_FOR_FILTER;
     * for example "mOutTime" matches "mOutTime," and is never sent as a parameter.
     */
    private val PROPERTY_FOR_COMPONENT = "component"

    //过滤 toString
    private val PROPERTY_FOR_FILTER = "toString," + "hashCode," + "mHeaders," + "mOutTime," + PROPERTY_FOR_COMPONENT + ","

    //默认的发送参数格式
    private val CONTENT_TYPE = UContentType.CONTENTTYPE_FORM_URLENCODED

    /**
     * Same as the overload below with tag 0. An empty URL sends nothing and triggers no callback.
     */
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> get(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url))
            get(url, params, clazz, isShowLoading, 0, uNetInter)
    }

    /**
     * Puts every kept non-null property into the query string, then builds the headers against
     * that final URL, so the header log line shows the query too. Read and write timeouts come
     * from params.mOutTime.
     */
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> get(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, tag: Int, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url)) {
            val getUrl = initGetUrl(url, params)
            val request = initHeaders(getUrl, params).get().build()
            val okHttpClient = initOkHttpClient(params.mOutTime)
            request(okHttpClient, getUrl, request, clazz, isShowLoading, tag, uNetInter)
        }
    }

    fun <T : UBaseParseObj?> get(url: String, clazz: Class<T>, isShowLoading: Boolean, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url))
            get(url, clazz, isShowLoading, 0, uNetInter)
    }

    /**
     * Used when there is no params object. No device or app headers are added, and the timeouts
     * are fixed at 5 seconds.
     */
    fun <T : UBaseParseObj?> get(url: String, clazz: Class<T>, isShowLoading: Boolean, tag: Int, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url)) {
            val request = Request.Builder().url(url).get().build()
            val okHttpClient = initOkHttpClient(5)
            request(okHttpClient, url, request, clazz, isShowLoading, tag, uNetInter)
        }
    }

    // GET 请求时 拼接 URL
    private fun <V : UBaseKtParamsObj> initGetUrl(url: String, params: V): String {
        // Each kept property adds "name=value&" with the value passed through Uri.encode. Null
        // values are left out, and a property whose getter call throws is printed and skipped.
        val stringBuilder = StringBuilder()
        val memberProperties = params::class.memberProperties
        for (property in memberProperties) {
            try {
                val propertyName = property.name
                //过滤属性的标识 不是赋值的属性,组件类
                if (TextUtils.isEmpty(propertyName) || PROPERTY_FOR_FILTER.contains("$propertyName,") || propertyName.startsWith(PROPERTY_FOR_COMPONENT)) continue
                val value = property.call(params)
                if (value != null) {
                    stringBuilder.append("$propertyName=${Uri.encode(value.toString())}&")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var requestParams = ""
        if (!stringBuilder.isEmpty()) {
            requestParams = stringBuilder.toString().trim { it <= ' ' }
            // This drops the trailing '&'. For example, "a=1&b=2&" becomes "a=1&b=2". Names are
            // appended as they are, and values are URL-encoded.
            requestParams = requestParams.substring(0, stringBuilder.length - 1)
        }

        var fullUrl = url
        if (!TextUtils.isEmpty(requestParams)) {
            fullUrl = String.format(Locale.CHINA, "%s?%s", fullUrl, requestParams)
        }
        return fullUrl
    }

    /**post*/
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> post(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, uNetInter: UNetInter) {
        // Uses the default CONTENT_TYPE, form-urlencoded, and tag 0.
        if (!TextUtils.isEmpty(url))
            post(url, params, clazz, isShowLoading, 0, uNetInter)
    }

    /**
     * Headers are copied into the builder before the body is built, which the JSON branch of
     * initRequestBody relies on when it clears params.mHeaders.
     */
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> post(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, tag: Int, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url)) {
            val builder = initHeaders(url, params)
            val requestBody = initRequestBody(CONTENT_TYPE, params, url)
            // initRequestBody returns null for any content type other than form-urlencoded, form-data
            // and raw JSON, so this throws for those types.
            val request = builder.post(requestBody!!).build()
            val okHttpClient = initOkHttpClient(params.mOutTime)
            request(okHttpClient, url, request, clazz, isShowLoading, tag, uNetInter)
        }
    }

    /**post*/
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> post(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, uUContentType: UContentType, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url))
            post(url, params, clazz, isShowLoading, uUContentType, 0, uNetInter)
    }

    /**
     * The body format follows uUContentType. The request still goes through initHeaders first, so
     * a JSON body can clear params.mHeaders without losing the headers from the request.
     */
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> post(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, uUContentType: UContentType, tag: Int, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url)) {
            val builder = initHeaders(url, params)
            val requestBody = initRequestBody(uUContentType, params, url)
            val request = builder.post(requestBody!!).build()
            val okHttpClient = initOkHttpClient(params.mOutTime)
            request(okHttpClient, url, request, clazz, isShowLoading, tag, uNetInter)
        }
    }

    /**
     * 根据不同的 ContentType,集成不同的上传方式
     *  post 下使用
     */
    private fun <V : UBaseKtParamsObj> initRequestBody(contentType: UContentType, params: V, url: String): RequestBody? {
        // Stays null unless contentType matches one of the three handled branches; the else branch
        // only logs.
        var requestBody: RequestBody? = null
        when (contentType) {
            UContentType.CONTENTTYPE_FORM_URLENCODED -> {
                // Each kept non-null property becomes one form field holding its toString(). For
                // example, age=3 and name=null give the single field age=3. The same pairs are
                // collected into one text line for the log.
                val builderForm = FormBody.Builder()
                val stringBuilder = StringBuilder()
                val memberProperties = params::class.memberProperties
                for (property in memberProperties) {
                    try {
                        val propertyName = property.name
                        //过滤属性的标识 不是赋值的属性,组件类
                        if (TextUtils.isEmpty(propertyName) || PROPERTY_FOR_FILTER.contains("$propertyName,") || propertyName.startsWith(PROPERTY_FOR_COMPONENT)) continue
                        val value = property.call(params)
                        if (value != null) {
                            builderForm.add(propertyName, value.toString())
                            stringBuilder.append("key:$propertyName   value:$value   ")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ULog.eT(TAG, "参数: ( $url )", "  ↳  $stringBuilder", "    ")
                requestBody = builderForm.build()
            }
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON -> {
                // This clears the caller's mHeaders so the headers are not serialized into the
                // JSON body. initHeaders has already copied them into the request builder, so it
                // must run before this call. The params object gets its headers back once the
                // JSON is built.
                val headers = params.mHeaders
                params.mHeaders = null
                // The filter list and "component" prefix are not applied in this branch. What the
                // JSON contains is decided by UJsonUtil.parseObj2Json.
                val jsonParams = UJsonUtil.parseObj2Json(params)
                params.mHeaders = headers
                ULog.eT(TAG, "参数: ( $url )", "  ↳  $jsonParams", "    ")
                requestBody = RequestBody.create(MediaType.parse(UContentType.CONTENTTYPE_RAW_APPLICATION_JSON.contentType), jsonParams)
            }
            UContentType.CONTENTTYPE_FORM_DATA -> {
                // One text part for each field of the form-urlencoded body.
                val formBody = initRequestBody(UContentType.CONTENTTYPE_FORM_URLENCODED, params, url) as FormBody
                // The multipart type comes from the enum's contentType string, and the !! throws
                // if MediaType.parse rejects it.
                val multipartBody = MultipartBody.Builder().setType(MediaType.parse(UContentType.CONTENTTYPE_FORM_DATA.contentType)!!)
                for (i in 0 until formBody.size()) {
                    multipartBody.addFormDataPart(formBody.name(i), formBody.value(i))
                }
                requestBody = multipartBody.build()
            }
            else -> {
                ULog.eT(TAG, "该上传方式($contentType)暂未实现...PF-NAN", "    ")
            }
        }
        return requestBody
    }

    //初始化请求头链接和头信息
    private fun <V : UBaseKtParamsObj> initHeaders(url: String, params: V): Request.Builder {
        val requestBuilder = Request.Builder()
                .url(url)
        // When params carries a map, the device and app entries are written into that same map.
        // The caller's mHeaders therefore keeps them after the call, and any caller entries under
        // these five keys are overwritten. Otherwise a new TreeMap is used.
        val headers = if (params.mHeaders == null) TreeMap<String, String>() else params.mHeaders!!
        // Sent as "MODEL,ID", and appVersion below as "code-name", e.g. "12-1.2.0".
        headers["equipmentModel"] = String.format("%s,%s", Build.MODEL, Build.ID)
        headers["systemType"] = "Android"
        headers["systemVersion"] = Build.VERSION.RELEASE
        headers["appPackage"] = UBaseApplication.getApplication().packageName
        headers["appVersion"] = String.format("%s-%s", UBaseApplication.getApplication().appVersionCode, UBaseApplication.getApplication().appVersionName)
        // Entries with a null value are not sent, and each remaining key yields one header line.
        for (key in headers.keys) {
            val value = headers[key]
            if (value != null) {
                requestBuilder.addHeader(key, value)
            }
        }
        ULog.eT(TAG, "参数_Headers: ( $url )", "  ↳   $headers", "    ")
        return requestBuilder
    }

    /**
     * onStart runs synchronously on the caller's thread and only when isShowLoading is true. The
     * other three callbacks are posted to the application handler, so uNetInter receives them
     * there rather than on OkHttp's dispatcher thread.
     */
    private fun <T : UBaseParseObj?> request(okHttpClient: OkHttpClient, finalUrl: String, request: Request, clazz: Class<T>, isShowLoading: Boolean, tag: Int, uNetInter: UNetInter) {
        if (isShowLoading) uNetInter.onStart(finalUrl)
        okHttpClient.newCall(request).enqueue(object : UCallBack<T>(tag, finalUrl, clazz) {
            override fun onEnd(url: String) {
                UBaseApplication.getHandler().post(Runnable { uNetInter.onEnd(url) })
            }

            override fun onSuccess(jsonStr: String, bean: T?) {
                UBaseApplication.getHandler().post(Runnable { uNetInter.onSuccess(jsonStr, bean) })
            }

            override fun onFailed(url: String, faileStr: String) {
                UBaseApplication.getHandler().post(Runnable { uNetInter.onFailed(url, faileStr) })
            }
        })
    }

    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> uploadFile(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, uNetInter: UNetInter) {
        if (!TextUtils.isEmpty(url))
            uploadFile(url, params, clazz, isShowLoading, 0, uNetInter)
    }

    /**
     * Each kept non-null property becomes multipart parts. An existing non-directory File becomes
     * a file part named after the file, and a non-empty List adds one part per item under the same
     * field name. Anything else, an empty list included, is sent as its toString(), e.g. "[]".
     */
    fun <T : UBaseParseObj?, V : UBaseKtParamsObj> uploadFile(url: String, params: V, clazz: Class<T>, isShowLoading: Boolean, tag: Int, uNetInter: UNetInter) {
        val formData = MediaType.parse(UContentType.CONTENTTYPE_FORM_DATA.contentType)
        val fileType = MediaType.parse("application/octet-stream")
        // formData is null only if the enum's content type string cannot be parsed. Then, as with
        // an empty URL, nothing is sent and no callback runs.
        if (!TextUtils.isEmpty(url) && formData != null) {
            val builder = initHeaders(url, params)
            val multipartBody = MultipartBody.Builder().setType(formData)
            val valueStringBuilder = StringBuilder()
            val memberProperties = params::class.memberProperties
            for (property in memberProperties) {
                try {
                    val propertyName = property.name
                    //过滤属性的标识 不是赋值的属性,组件类
                    if (TextUtils.isEmpty(propertyName) || PROPERTY_FOR_FILTER.contains("$propertyName,") || propertyName.startsWith(PROPERTY_FOR_COMPONENT)) continue
                    val value = property.call(params)
                    if (value != null) {
                        if (value is List<*> && !value.isEmpty()) {
                            for (item in value) {
                                // A list item that is a missing file or a directory falls through
                                // to a text part holding its path. A null item sends the text
                                // "null".
                                if (item is File && item.exists() && !item.isDirectory) {
                                    multipartBody.addFormDataPart(propertyName, item.name, RequestBody.create(fileType, item))
                                    continue
                                }
                                multipartBody.addFormDataPart(propertyName, item.toString())
                            }
                        } else if (value is File && value.exists() && !value.isDirectory) {
                            multipartBody.addFormDataPart(propertyName, value.name, RequestBody.create(fileType, value))
                        } else {
                            multipartBody.addFormDataPart(propertyName, value.toString())
                        }
                        valueStringBuilder.append("key:$propertyName   value:$value   ")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ULog.eT(TAG, "参数: ( $url )", "  ↳  $valueStringBuilder", "    ")

            val request = builder.post(multipartBody.build()).build()
            //超时时间至少 30 秒
            var outTime = 30
            // Example: mOutTime 10 gives 30-second timeouts, while 45 gives 45.
            if (params.mOutTime >= 30) {
                outTime = params.mOutTime
            }
            val okHttpClient = initOkHttpClient(outTime)
            request(okHttpClient, url, request, clazz, isShowLoading, tag, uNetInter)
        }
    }

    //初始化 OkHttpClient
    private fun initOkHttpClient(timeOut: Int): OkHttpClient {
        // A new client is built for every request. Only the read and write timeouts take timeOut,
        // so the connect timeout keeps OkHttp's default. The pool keeps at most 5 idle
        // connections, each for 1 second.
        return OkHttpClient.Builder()
                .writeTimeout(timeOut.toLong(), TimeUnit.SECONDS)//设置写入超时
                .readTimeout(timeOut.toLong(), TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS)).build()
    }

    fun downLoad(url: String, destFileName: String, downloadInter: UDownloadInter) {
        // Defaults to a 60-second timeout.
        downLoad(url, 60, destFileName, downloadInter)
    }

    /**
     * destFileName is resolved inside the app's external files Downloads directory, and an
     * existing file with that name is overwritten. Timeouts are at least 60 seconds: 30 becomes
     * 60, while 90 stays 90. An empty URL returns with no callback.
     */
    fun downLoad(url: String, outTime: Int, destFileName: String, downloadInter: UDownloadInter) {
        if (!TextUtils.isEmpty(url)) {
            val request = Request.Builder()
                    .url(url)
                    .addHeader("Connection", "close")
                    .build()
            var clientOutTime = 60
            if (outTime >= clientOutTime)
                clientOutTime = outTime
            val okHttpClient = initOkHttpClient(clientOutTime)

            //异步请求数据
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Connection errors and cancellation arrive here with no response, and no file
                    // is written.
                    downloadInter.onFailed(e)
                }

                override fun onResponse(call: Call, response: Response) {

                    // If the response has no body, neither onSuccess nor onFailed is called.
                    // All download callbacks run on
                    // OkHttp's worker thread, not on the application handler.
                    val pathFile = UBaseApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    // getExternalFilesDir can return null, e.g. when external storage is not
                    // available. In that case the response is closed and onFailed gets a
                    // FileNotFoundException naming the directory type.
                    if (null != pathFile) {

                        if (!pathFile.exists()) {
                            pathFile.mkdirs()
                        }
                        val downFile = File(pathFile, destFileName)

                        var inputStream: InputStream? = null
                        val buff = ByteArray(2048)
                        var fos: FileOutputStream? = null
                        try {
                            val body = response.body()
                            // A non-2xx status closes the response and throws before any file is
                            // opened. The catch below then reports, e.g., IOException("HTTP 404")
                            // to onFailed.
                            if (!response.isSuccessful) {
                                response.close()
                                throw IOException("HTTP " + response.code())
                            }
                            if (body != null) {
                                inputStream = body.byteStream()
                                // contentLength is -1 when the server sends no length, so total
                                // can stay -1 while sum grows.
                                val total = body.contentLength()
                                var sum: Long = 0

                                fos = FileOutputStream(downFile)
                                var len: Int
                                // Each read fills at most 2048 bytes, and progress is reported
                                // after each write. For example, a 5000-byte body read in full
                                // chunks reports 2048, 4096, then 5000.
                                while (inputStream.read(buff).also { len = it } != -1) {
                                    fos.write(buff, 0, len)
                                    sum += len.toLong()
                                    downloadInter.onProgress(total, sum)
                                }
                                fos.flush()
                                // If onSuccess throws, the catch below passes that exception to
                                // onFailed as well.
                                downloadInter.onSuccess(downFile)
                            }
                        } catch (e: Exception) {
                            downloadInter.onFailed(e)

                        } finally {
                            // Closing the body stream also releases the response. Close errors are
                            // only printed and never reach downloadInter.
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        response.close()
                        downloadInter.onFailed(FileNotFoundException(Environment.DIRECTORY_DOWNLOADS))
                    }
                }
            })
        }
    }


    //下载接口
    interface UDownloadInter {
        /**
         * Called after the whole body is written and flushed, with the saved file. A thrown
         * exception is caught by downLoad and handed to onFailed.
         */
        @Throws(FileNotFoundException::class)
        fun onSuccess(file: File)

        /**
         * total is the body's content length, or -1 if unknown, and progress is the count of bytes
         * written so far.
         */
        fun onProgress(total: Long, progress: Long)

        /**
         * Receives connection errors, non-success statuses, a missing Downloads directory and any
         * exception thrown while saving.
         */
        fun onFailed(exception: Exception)
    }

    companion object {
        /**
         * Java callers see this as instanceOf(), while Kotlin callers can use either name.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Created on first access under a lock, so concurrent first calls share one instance.
         */
        val instance: UKtNetRequest by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UKtNetRequest() }
    }
}
