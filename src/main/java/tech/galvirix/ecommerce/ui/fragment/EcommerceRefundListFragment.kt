/*
 * Shows the user's after-sales refund list. initData attaches an adapter over mData and posts the
 * "b2c.refund.app_refund_list" request. onSuccess either fills the list, or shows an empty view
 * that starts its own request with this fragment as callback, and non-refund responses are handed
 * to that view. onFailed switches to a no-network view. onActivityResult reloads quietly when
 * request 5001 returns RESULT_OK.
 */
package tech.galvirix.ecommerce.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.net.UKtNetRequest
import kotlinx.android.synthetic.main.ecommerce_fragment_refund_list.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.ECommerceBaseParamsObj
import tech.galvirix.ecommerce.bean.response.EcommerceRefundListParseObj
import tech.galvirix.ecommerce.bean.response.RefundObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceRefundAdapter

/**
 * 售后列表Fragment...
 */

class EcommerceRefundListFragment: MBaseKtFragment() {

    private var ecommerceRefundAdapter: EcommerceRefundAdapter?= null
    /**
     * This list is shared with the adapter, and its contents are replaced as a whole on each
     * non-empty load.
     */
    private val mData = ArrayList<RefundObj>()

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_fragment_refund_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        ecommerceRefundAdapter = EcommerceRefundAdapter(this, R.layout.ecommerce_adapter_refund, mData)
        rv_refundList.layoutManager = LinearLayoutManager(mActivity)
        rv_refundList.adapter = ecommerceRefundAdapter

        //请求数据...
        requestData(true)
    }

    /**
     * 十、我的退货列表 b2c.refund.app_refund_list
     */
    private fun requestData(isShowLoading:Boolean){
        UKtNetRequest.getInstance().post(
            ECommerceApi.ECOMMERCE_API_ALL,
            ECommerceBaseParamsObj("b2c.refund.app_refund_list"),
            EcommerceRefundListParseObj::class.java,
            isShowLoading, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if(mBaseParseObj is EcommerceRefundListParseObj){
            // Any refund response, even an empty one, hides the no-network view left by an earlier
            // failure.
            view_mnndv_noNetOrData.visibility = View.GONE
            val refundObjs = mBaseParseObj.data as ArrayList<RefundObj>?
            if(refundObjs != null && refundObjs.isNotEmpty()){
                eedv_refundList.visibility = View.GONE
                rv_refundList.visibility = View.VISIBLE
                mData.clear()
                mData.addAll(refundObjs)
                ecommerceRefundAdapter?.notifyDataSetChanged()
            }
            else{
                rv_refundList.visibility = View.GONE
                eedv_refundList.visibility = View.VISIBLE
                // The empty view gets this fragment as its callback, so its own responses come
                // back into onSuccess and take the else branch below.
                eedv_refundList.requestData(this)
            }
        }
        else{
            // Every response that is not the refund list, such as the empty view's own request, is
            // forwarded to the empty view.
            eedv_refundList.responseData(mBaseParseObj)
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        rv_refundList.visibility = View.GONE
        eedv_refundList.visibility = View.GONE
        view_mnndv_noNetOrData.visibility = View.VISIBLE
        // 16.toFloat() binds first, and Int plus Float yields a Float, so the first argument is
        // 88.0f.
        view_mnndv_noNetOrData.initNoNetView(
            72+16.toFloat(),
            R.mipmap.m_icon_no_net_of_1,
            R.string.m_string_no_net_des
        )
    }

    // 退货服务重新请求...
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode==5001){
                // The reload passes false as isShowLoading, so the list refreshes without a
                // loading indicator.
                requestData(false)
            }
        }
    }
}
