/*
 * Buffers usage events locally and uploads them to the server in batches, while also reporting
 * each one to Umeng's MobclickAgent. mobClickEvent appends a record to a JSON list kept under the
 * shared-preferences key MOB_AGENT. startTimer polls that key and posts the whole stored string
 * once it holds more than five records, trimming the uploaded prefix on success. Both sides read
 * and rewrite the same key, so the success handler compares against its snapshot before clearing.
 * getNetworkType supplies the network label each record carries, and the gzip helpers convert
 * between text and compressed bytes.
 */
package tech.galvirix.botulib.lib.mobAgent

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.log.ULog
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.util.MUserManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Base64
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * 服务器统计接口
 */
object MMobAgentOperate {

    /**
     * wifi is the label getNetworkType returns for Wi-Fi; the mobile labels equal the literal
     * strings it returns for 2G, 3G and 4G.
     */
    val wifi = "wifi"
    val moblie2g = "2G"
    val moblie3g = "3G"
    val moblie4g = "4G"

    /**
     * Each call creates its own Timer thread, ticking at once and then every 15 000 ms; call it
     * once so that a single uploader polls the buffer.
     */
    fun startTimer() {
        //每15秒检查一次存储的统计数据，如果超过了5条，则随机上报
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val mobAgentListStr = USpUtil.getInstance().getString("MOB_AGENT")
                if (!TextUtils.isEmpty(mobAgentListStr)) {
                    // The parsed list is used only for its size, both for the threshold and later
                    // to know how many leading records were sent.
                    val mobAgentObjList = UJsonUtil.parseJson2List(mobAgentListStr, MMobAgentObj::class.java) as ArrayList<MMobAgentObj?>
                    val random = Random().nextInt(100000)
                    // random is 0..99999, so random / 100 is 0..999 and the test passes when
                    // random is 200 or more, about 99.8% of ticks; with 6 stored records an upload
                    // is nearly always tried, with 5 never.
                    if (mobAgentObjList.size > 5 && random / 100 > 1) {
                        val params = MMobAgentParamsObj()
                        // The stored JSON text is sent unchanged as the message, not re-serialized
                        // from the parsed list.
                        params.message = mobAgentListStr
                        UKtNetRequest.getInstance().post(MApi.mobAgentEventHttp, params, MMobAgentParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, object : UNetInter {
                            override fun onStart(url: String) {
                                ULog.e("服务器统计接口onStart")
                            }

                            override fun onEnd(url: String) {
                                ULog.e("服务器统计接口onEnd")
                            }

                            override fun onSuccess(jsonStr: String, parseObj: UBaseParseObj?) {
                                ULog.e("服务器统计接口onSuccess")
                                // Success removes the uploaded records from the buffer. On failure
                                // it is kept, and a later tick retries.
                                val currentStr = USpUtil.getInstance().getString("MOB_AGENT")
                                // Unchanged since the snapshot means nothing was added meanwhile,
                                // so the buffer can simply be emptied.
                                if (TextUtils.isEmpty(currentStr) || currentStr == mobAgentListStr) {
                                    USpUtil.getInstance().put("MOB_AGENT", "")
                                } else {
                                    val currentList = UJsonUtil.parseJson2List(currentStr, MMobAgentObj::class.java) as ArrayList<MMobAgentObj?>
                                    // New records are appended after the snapshot, so dropping the
                                    // snapshot's count keeps only them: 6 sent and 8 stored now
                                    // leaves the last 2.
                                    USpUtil.getInstance().put("MOB_AGENT", Gson().toJson(currentList.drop(mobAgentObjList.size)))
                                }
                            }

                            override fun onFailed(url: String, errorMsg: String) {
                                ULog.e("服务器统计接口onFailed")
                            }
                        })
                    }
                }
            }
        }, 0, 15 * 1000)
    }

    /**
     * With hasService false the event goes only to MobclickAgent; otherwise it is also appended to
     * the MOB_AGENT buffer that startTimer uploads.
     */
    fun mobClickEvent(context: Context?, functionId: String?, hasService: Boolean) {
        if (hasService) {
            MobclickAgent.onEvent(context, functionId)
            val mobAgentList = ArrayList<MMobAgentObj>()
            // Read-modify-write of the whole list: existing records are loaded, the new one goes
            // at the end, and the full list is saved back.
            val mobAgentListStr = USpUtil.getInstance().getString("MOB_AGENT")
            if (!TextUtils.isEmpty(mobAgentListStr)) {
                val savedAgentList = UJsonUtil.parseJson2List(mobAgentListStr, MMobAgentObj::class.java)
                mobAgentList.addAll(savedAgentList as ArrayList<MMobAgentObj>)
            }
            val mobAgentObj = MMobAgentObj()
            mobAgentObj.appver = "android-BotuPanoram-" + UBaseApplication.getApplication().appVersionName
            mobAgentObj.msgid = functionId
            mobAgentObj.time = System.currentTimeMillis()
            mobAgentObj.userId = MUserManager.getInstance().userId
            mobAgentObj.phone = MUserManager.getInstance().userPhone
            // context must be non-null on this path, or the !! throws.
            mobAgentObj.network = getNetworkType(context!!)
            // Without a connected network the event has still reached MobclickAgent above but is
            // not buffered.
            if (mobAgentObj.network == null) {
                return
            }
            mobAgentList.add(mobAgentObj)
            val mobAgentListJson = Gson().toJson(mobAgentList)
            USpUtil.getInstance().put("MOB_AGENT", mobAgentListJson)
        } else {
            MobclickAgent.onEvent(context, functionId)
        }
    }


/**
 * 使用gzip进行压缩
 */
fun compressForGzip(unGzipStr: String): ByteArray? {
    if (TextUtils.isEmpty(unGzipStr)) {
        return null
    }
    try {
        val arr = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(arr)
        gzip.write(unGzipStr.toByteArray())
        gzip.close()
        val bytes = arr.toByteArray()
        arr.flush()
        arr.close()
        return bytes
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return null
}

/**
 * 使用gzip进行解压缩
 */
fun decompressForGzip(gzipStr: String?): String? {
    if (TextUtils.isEmpty(gzipStr)) {
        return null
    }
    var decode: ByteArray? = null
    decode = Base64.getDecoder().decode(gzipStr)
    try {
        val out = ByteArrayOutputStream()
        val input = ByteArrayInputStream(decode)
        val gunzip = GZIPInputStream(input)
        val buffer = ByteArray(1024)
        var offset = -1
        while (gunzip.read(buffer, 0, buffer.size).also { offset = it } > 0) {
            out.write(buffer, 0, offset)
        }
        gunzip.close()
        input.close()
        out.close()
        return out.toString()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return null
}

//返回的网络类型：wifi，2G，3G，4G，或移动网络的子类型名称，无网络时为null
fun getNetworkType(context: Context): String? {
    var strNetworkType: String? = null
    val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (null != connectivityManager) {
        val networkInfo = connectivityManager.activeNetworkInfo
        if (null != networkInfo && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = wifi
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // subtypeName is the fallback: an unlisted subtype named "WCDMA" becomes "3G"
                // through the else branch, and any other unlisted name is returned as it is.
                strNetworkType = networkInfo.subtypeName
                when (networkInfo.subtype) {
                    //查找2G
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_1xRTT ->
                        strNetworkType = "2G"
                    //查找3G
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> strNetworkType = "3G"
                    //查找4G
                    TelephonyManager.NETWORK_TYPE_LTE -> strNetworkType = "4G"
                    else -> if (strNetworkType.equals("TD-SCDMA", ignoreCase = true) || strNetworkType.equals("WCDMA", ignoreCase = true) || strNetworkType.equals("CDMA2000", ignoreCase = true)) {
                        strNetworkType = "3G"
                    }
                }
            }
        }
    }
    return strNetworkType
}

}
