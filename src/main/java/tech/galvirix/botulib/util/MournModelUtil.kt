/*
 * Turns a greyscale display mode on or off, using a flag that a server call refreshes and that is
 * applied to a window's decor view. updateMournMode posts a request and, on success, saves the
 * returned lamentMode into a separately named preference store; initMournModelUI reads that flag
 * and sets a saturation filter on the view. A newly saved flag shows only at the next
 * initMournModelUI call.
 */
package tech.galvirix.botulib.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.USpUtil
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MournModelParamObj
import tech.galvirix.botulib.bean.MournModelParseObj

//用户哀悼模式工具类
class MournModelUtil {
    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: MournModelUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MournModelUtil()
        }
    }

    /**
     * mourn model param
     */
    private val MOURN_FILE_NAME = "MOURN_FILE_NAME"
    private val MOURN_MODEL_NAME = "MOURN_MODEL_NAME"

    fun initMournModelUI(decorView: View) {
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 renders the view in greys and 1 leaves colors unchanged; both branches set
        // the layer, so a later call with the flag off restores color.
        if (USpUtil.getInstance(MOURN_FILE_NAME).getBoolean(MOURN_MODEL_NAME, false)) {
            cm.setSaturation(0f)
        } else {
            cm.setSaturation(1f)
        }
        paint.colorFilter = ColorMatrixColorFilter(cm)
        // 使用该画笔在此view中绘制内容
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun updateMournMode() {
        try {
            UKtNetRequest.instance
                .post(
                    MApi.mournModelEventHttp, MournModelParamObj("0"),
                    MournModelParseObj::class.java, false, object : UNetInter {
                        override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                            // A null data or lamentMode is stored as false; failures and the other
                            // callbacks leave the earlier flag in place.
                            if (uBaseParseObj is MournModelParseObj) {
                                USpUtil.getInstance(MOURN_FILE_NAME)
                                    .put(
                                        MOURN_MODEL_NAME, uBaseParseObj.data?.lamentMode ?: false
                                    )
                            }
                        }

                        override fun onStart(url: String) {
                        }

                        override fun onEnd(url: String) {
                        }

                        override fun onFailed(url: String, faileStr: String) {
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e(e)
        }
    }
}
