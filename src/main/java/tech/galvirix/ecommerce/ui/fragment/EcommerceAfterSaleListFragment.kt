/*
 * Shows the user's after-sale orders in a list. initData creates the adapter over mData, attaches
 * it to the RecyclerView and posts the first request. The network layer reports back through
 * onSuccess or onFailed on this fragment. A successful response shows either the list or the
 * empty-data view, and a failure shows the no-network view instead. This fragment is also the
 * callback for the empty-data view's own request, so onSuccess receives responses from both
 * requests.
 */
package tech.galvirix.ecommerce.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UKtNetRequest

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.ECommerceBaseParamsObj
import tech.galvirix.ecommerce.bean.response.AfterSaleObj
import tech.galvirix.ecommerce.bean.response.EcommerceAfterSaleListParseObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceAfterSaleAdapter
import tech.galvirix.ecommerce.ui.view.EcommerceEmptyDataView

class EcommerceAfterSaleListFragment : MBaseKtFragment() {

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val mData by lazy { ArrayList<AfterSaleObj>() }
    /**
     * Stays null until initData runs, which is why onSuccess reaches it through a safe call.
     */
    private var ecommerceAfterSaleAdapter : EcommerceAfterSaleAdapter? = null
    override fun onLayoutResID(): Int = R.layout.ecommerce_fragment_after_sale_list

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ecommerceAfterSaleAdapter =
            EcommerceAfterSaleAdapter(this, R.layout.ecommerce_adapter_after_sale, mData)
        requireView().findViewById<RecyclerView>(R.id.rv_afterSaleList).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_afterSaleList).adapter =
            ecommerceAfterSaleAdapter

        // Only this first load shows the loading indicator; the refresh in onActivityResult passes
        // false.
        requestData(isShowLoading = true)
    }

    private fun requestData(isShowLoading: Boolean) {
        UKtNetRequest.getInstance().post(
            ECommerceApi.ECOMMERCE_API_ALL,
            ECommerceBaseParamsObj("b2c.aftersale.get_aftersales_orders"),
            EcommerceAfterSaleListParseObj::class.java, isShowLoading, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // A response of the after-sale list type comes from requestData; any other type is handed
        // to the empty-data view.
        if (mBaseParseObj is EcommerceAfterSaleListParseObj) {
            // Hides the no-network view that an earlier onFailed may have left visible.
            requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility =
                View.GONE
            val data: ArrayList<AfterSaleObj>? =
                mBaseParseObj.data as ArrayList<AfterSaleObj>?
            if (!data.isNullOrEmpty()) {
                requireView().findViewById<EcommerceEmptyDataView>(R.id.eedv_afterSaleList).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_afterSaleList).visibility =
                    View.VISIBLE
                // Clearing before addAll replaces the previous result instead of appending to it,
                // so repeated refreshes do not duplicate rows.
                mData.clear()
                mData.addAll(data)
                ecommerceAfterSaleAdapter?.notifyDataSetChanged()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_afterSaleList).visibility = View.GONE
                requireView().findViewById<EcommerceEmptyDataView>(R.id.eedv_afterSaleList).visibility =
                    View.VISIBLE
                // The empty-data view is given this fragment as its callback. Its response
                // therefore arrives in onSuccess with a different parse type and falls into the
                // else branch.
                requireView().findViewById<EcommerceEmptyDataView>(R.id.eedv_afterSaleList)
                    .requestData(this)
            }
        } else {
            // Other responses belong to the request started by the empty-data view
            requireView().findViewById<EcommerceEmptyDataView>(R.id.eedv_afterSaleList)
                .responseData(mBaseParseObj)
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Both the list and the empty-data view are hidden so that only the no-network view
        // remains.
        requireView().findViewById<RecyclerView>(R.id.rv_afterSaleList).visibility = View.GONE
        requireView().findViewById<EcommerceEmptyDataView>(R.id.eedv_afterSaleList).visibility =
            View.GONE
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility =
            View.VISIBLE
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)
            .initNoNetView(
                88f,
                R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded only when the returning activity reports RESULT_OK for request code
        // 5001, and it reloads without a loading indicator.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 5001) {
                requestData(false)
            }
        }
    }
}
