/*
 * Shows the tracking history of one shipment and lets the user copy its tracking number. initData
 * sends a logistics query through UKtNetRequest with this activity as the callback, and onSuccess
 * turns the parsed reply into a header line and an adapter for rv_logistics. The copy button reads
 * the number back out of that header text, so it depends on onSuccess having run. getObjectData
 * separately parses an EShopLogisticsObj from a JSON file in the app's assets.
 */
package tech.galvirix.eshop.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UToastUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.android.synthetic.main.eshop_activity_logistics.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopLogisticsObj
import tech.galvirix.eshop.bean.other.EShopLogisticsParams
import tech.galvirix.eshop.bean.other.EShopLogisticsParses
import tech.galvirix.eshop.ui.adapter.EShopLogisticsAdapter

/**
 * 描述:查看物流
 */
class EShopLogisticsActivity : EShopBaseActivity() {
    private var mAdapter: EShopLogisticsAdapter? = null
    private var mShippingCode: String? = ""//物流code 如：yuantong(圆通)
    private var mShippingName: String? = ""
    var logisticsObj: EShopLogisticsObj? = null

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_logistics
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The shipping code is read only from a restored state bundle; on a fresh start it keeps
        // its empty default and the toast branch runs.
        if (savedInstanceState != null) {
            mShippingCode = savedInstanceState.getString("M_ID") //物流code 如：yuantong(圆通)
            mShippingName = savedInstanceState.getString("M_TYPE")
        }
        if (!TextUtils.isEmpty(mShippingCode)) {
            val mUrl = EShopApi.apiLogisticsQuery//发布接口地址


            UKtNetRequest.getInstance().get(
                    mUrl,
                    EShopLogisticsParams("shunfeng", mShippingCode!!),// 物流公司  现在默认是顺丰的接口
                    EShopLogisticsParses::class.java,
                    true,
                    this)

        } else {
            UToastUtil.showToastShort("没有物流信息")
        }

        // A one-column vertical staggered grid lays the entries out as a plain vertical list.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rv_logistics?.layoutManager = staggeredGridLayoutManager
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //顶部导航
        v_eShopLogisticsJTB.setTitle("查看物流")
        v_eShopLogisticsJTB.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {

                finish()
            }

            override fun rightOnClick() {
            }
        })
        v_eShopLogisticsJTB.setLeftBtnImage(R.mipmap.icon_return_white)
        v_eShopLogisticsJTB.setTitleColor(resources.getColor(R.color.color_FFFFFF))
        v_eShopLogisticsJTB.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)
        tv_copyClick.setOnClickListener {
            // Takes the text after the full-width colon that onSuccess writes into tv_orderNum;
            // text without that colon has no index 1 and the access throws.
            val orderNum = tv_orderNum.text.toString().split("：")[1]
            copyContent(orderNum)
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Replies of other types fall through; for a logistics reply both data and its inner data
        // list must be non-null, or the !! checks throw.
        if (mBaseParseObj is EShopLogisticsParses) {
            logisticsObj = mBaseParseObj.data
            rl_logisticsHeader.visibility = View.VISIBLE
            tv_orderNum.text = "顺丰快递：" + logisticsObj!!.nu
            // The adapter gets the state number as a string alongside the tracking entries.
            mAdapter = EShopLogisticsAdapter(R.layout.eshop_adapter_logistics,
                    logisticsObj!!.data!!, logisticsObj!!.state.toString())
            rv_logistics?.adapter = mAdapter
        }
    }

    /**
     * Copies the asset in 4096-byte chunks until read returns -1, decodes the bytes as UTF-8 and
     * parses them; any failure is printed and yields null. Both streams are closed in finally,
     * with close errors ignored.
     */
    private fun getObjectData(context: Context, fileName: String): EShopLogisticsObj? {
        var inStream: InputStream? = null
        var outStream: ByteArrayOutputStream? = null
        try {

            inStream = context.assets.open(fileName)
            outStream = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            var length: Int
            while (true) {
                length = inStream.read(buffer)
                if (length == -1) break
                outStream.write(buffer, 0, length)
            }
            val stringData = String(outStream.toByteArray())
            return UJsonUtil.parseJson2Obj(stringData, EShopLogisticsObj::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
            }
            try {
                outStream?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    private fun copyContent(content: String) {
        val clip = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts the text on the clipboard as an unlabelled plain-text clip.
        clip.setPrimaryClip(ClipData.newPlainText(null, content))
        UToastUtil.showToastLong("复制成功")
    }
}
