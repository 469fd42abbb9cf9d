/*
 * Shows the orders of one state as a paged, pull-to-refresh list and runs the per-order actions of
 * paying, cancelling, confirming receipt and deleting. Pages are requested through loadData, and
 * their answers come back through onSuccess or onFailed. onSuccess counts the pages it accepts in
 * mPage and feeds their records to the adapter. refreshPageAllData fetches pages 1 to mPage again
 * in one stream and replaces the adapter data; resuming the fragment and a finished cancel,
 * confirm or delete call both use it to update the list. A pay tap stores mOrderId and mOutTradeNo
 * before calling orderPay, so the payment callback can pass them on to the result screen.
 */
package tech.galvirix.eshop.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.chad.library.adapter.base.BaseQuickAdapter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.eshop.EShopBaseFragment
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopOrderCancelParams
import tech.galvirix.eshop.bean.other.EShopOrderCancelParses
import tech.galvirix.eshop.bean.other.EShopOrderListObj
import tech.galvirix.eshop.bean.other.EShopOrderListParams
import tech.galvirix.eshop.bean.other.EShopOrderListParses
import tech.galvirix.eshop.bean.request.EShopOrderPayParamsObj
import tech.galvirix.eshop.bean.response.EShopOrderPayParseObj
import tech.galvirix.eshop.bean.response.OrderPayObj
import tech.galvirix.eshop.ui.activity.EShopOrderCancelResultActivity
import tech.galvirix.eshop.ui.activity.EShopOrderPaymentResultActivity
import tech.galvirix.eshop.ui.adapter.EShopOrderItemAdapter
import tech.galvirix.eshop.util.providerOrderService
import tech.galvirix.eshop.util.result

class EShopOrderListFragment : EShopBaseFragment() {

    /**
     * Number of pages accepted so far, with 0 meaning nothing is loaded. Every list request asks
     * for mPage + 1, and refreshPageAllData reloads pages 1..mPage.
     */
    var mPage = 0

    /**
     * Holds the subscriptions made by refreshPageAllData so that onDestroyView can stop them.
     */
    private val disposables = CompositeDisposable()

    private var mAdapter: EShopOrderItemAdapter? = null

    /**
     * Order state that getParam reads from the M_STATE argument and that is sent with every list
     * request; it stays empty until getParam runs.
     */
    private var mState = ""

    //订单支付需参数
    private var mOrderId = ""
    /**
     * Both fields are set together on a pay tap and read only when the payment result arrives, so
     * a second pay tap before that result replaces them.
     */
    private var mOutTradeNo = ""

    override fun onLayoutResID(): Int {
        return R.layout.eshop_fragment_order_item_list
    }

    /**
     * Builds a new fragment that carries state under M_STATE, where getParam reads it; the
     * instance this is called on is not changed.
     */
    fun newInstance(state: String): EShopOrderListFragment {
        val fragment = EShopOrderListFragment()
        val bundle = Bundle().apply {
            putString("M_STATE", state)
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        //加载网络数据
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.setColorSchemeColors(resources?.getColor(R.color.color_FF6532)!!)
        // Pull to refresh resets mPage to 0, so the answer for page 1 passes the uTag check in
        // onSuccess and replaces the list through setNewData.
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.setOnRefreshListener {
            //下拉刷新
            mPage = 0
            loadData(mPage + 1, true)
            // The spinner is hidden after 1500 ms whether or not the request has finished.
            mHandler.postDelayed({
                this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.isRefreshing = false
            }, 1500)
        }
        // mAdapter is still null on the first initData, so the first page is requested here;
        // onSuccess applies the answer to the adapter built below.
        if (mAdapter == null) {
            getParam(true)
        }
        val requestListAdapter = EShopOrderItemAdapter(R.layout.eshop_adapter_order_item, ArrayList(), mActivity!!)
        mAdapter = requestListAdapter
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        this.requireView().findViewById<RecyclerView>(R.id.rv_orderItemList)?.layoutManager = layoutManager
        this.requireView().findViewById<RecyclerView>(R.id.rv_orderItemList)?.adapter = mAdapter
        // Load more asks for mPage + 1, and onSuccess advances mPage only once that page is
        // accepted, so triggers that arrive before the answer all ask for the same page.
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(mPage + 1, false)
            }
        }, this.requireView().findViewById<RecyclerView>(R.id.rv_orderItemList))
        //解决不满一页时自动执行上拉加载更多
        mAdapter?.disableLoadMoreIfNotFullPage()
    }

    private fun getParam(isLoading: Boolean) {
        mState = arguments?.getString("M_STATE") ?: ""
        mPage = 0
        loadData(1, isLoading)
    }

    override fun onResume() {
        super.onResume()

        // Only a visible fragment re-fetches, for example when it returns from the payment or
        // cancel result screen; refreshPageAllData then skips the work if no page has been loaded.
        if (isVisible) {
            refreshPageAllData()
        }
    }

    /**
     * Fetches every loaded page again through blocking execute() calls inside one Observable, then
     * replaces the adapter data with their records in page order. With mPage = 3, pages 1, 2 and 3
     * are emitted and each is mapped to its paging data. buffer(3) gathers the three results into
     * one list, and the last map flattens their records into a single ArrayList.
     */
    private fun refreshPageAllData() {
        // Guards the empty case: with mPage at 0 the emit loop would cover no pages, and buffer
        // needs a count above zero.
        if (mPage == 0) return
        Observable.create<Int> {
            // 依次发射已加载的页码
            for (i in 1..mPage) {
                it.onNext(i)
            }
        }.map { page ->
            return@map providerOrderService().queryList(EShopOrderListParams(page, this@EShopOrderListFragment.mState))
        }.map { res ->
            return@map res.execute().body()!!
        }.map {
            return@map it.data as MPagingDataObj<EShopOrderListObj>
        }.buffer(mPage)
                .map { res ->
                    val data = ArrayList<EShopOrderListObj>()
                    res.forEach {
                        it?.records?.let { list ->
                            data.addAll(list)
                        }
                    }
                    return@map data
                }
                .result {
                    doOnSubscribe { disposables.add(it) }
                    doOnSuccess {
                        // The data is replaced, not appended, so afterwards the adapter holds only
                        // the records of pages 1..mPage.
                        mAdapter?.data?.clear()
                        mAdapter?.addData(it)
                        mAdapter?.notifyDataSetChanged()
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops every refresh still in flight so no success block touches the adapter after
        // the view is gone.
        disposables.clear()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        // Cancel, confirm receipt and delete go through a confirmation dialog of type 3, 4 and 2;
        // pay goes straight to the payment request.
        mAdapter?.setOnItemClickListener(object : EShopOrderItemAdapter.Companion.OnItemClickListener {
            override fun onItemCancelPayClick(orderId: String) {
                showTypeDialog(3, orderId)
            }

            override fun onItemPayClick(outTradeNo: String, orderId: String) {
                mOutTradeNo = outTradeNo
                mOrderId = orderId
                orderPay(outTradeNo)
            }

            override fun onItemConfirmReceiptClick(orderId: String) {
                showTypeDialog(4, orderId)
            }

            override fun onItemDeleteOrderClick(orderId: String) {
                showTypeDialog(2, orderId)
            }
        })
    }

    /**
     * Posts the list request for page with the current mState, and passes page again as the
     * request tag, which comes back as uTag in onSuccess. The first load and pull to refresh pass
     * isLoading true, while load more passes false.
     */
    fun loadData(page: Int, isLoading: Boolean) {
        UKtNetRequest.getInstance()
                .post(EShopApi.apiOrderList + MBaseKtParamsObj().token,
                        EShopOrderListParams(page, mState),
                        EShopOrderListParses::class.java,
                        isLoading,
                        UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                        page,
                        this)
    }

    //调用微信支付
    private fun orderPay(outTradeNo: String) {
        // Asks the server for the payment parameters of outTradeNo; onSuccess receives the answer
        // as EShopOrderPayParseObj and hands its data to wxPay.
        val mOrderPayParamsObj = EShopOrderPayParamsObj()
        mOrderPayParamsObj.outTradeNo = outTradeNo
        UKtNetRequest.getInstance().post(EShopApi.apiWeiXinPay + MBaseKtParamsObj().token,
                mOrderPayParamsObj,
                EShopOrderPayParseObj::class.java,
                true,
                this)
    }

    /**
     * Passes the payment fields from the server to WXApiOperate.toPay, where appid must be
     * non-null or the !! throws. Whatever errCode comes back, the result screen opens with it,
     * together with the order number and id saved by the pay tap.
     */
    private fun wxPay(orderPayObj: OrderPayObj) {
        WXApiOperate.toPay(mActivity!!, orderPayObj.appid!!, orderPayObj.partnerid, orderPayObj.packageValue, orderPayObj.noncestr, orderPayObj.prepayid, orderPayObj.timestamp, orderPayObj.sign, object : WXApiOperate.WXPayInter {
            override fun onPayResult(errCode: Int, errStr: String?, openId: String?) {
                //支付结果
                val intent = Intent(mActivity, EShopOrderPaymentResultActivity::class.java)
                intent.putExtra("M_PAY_RESULT", errCode)
                intent.putExtra("M_ORDER_NUMBER", mOutTradeNo)
                intent.putExtra("M_ESHOP_ORDER_ID", mOrderId)
                startActivityForResult(intent, 0)
            }
        })
    }

    /**
     * cancelOrder, confirmReceipt and deleteOrder send the order id in the same params type and
     * parse into EShopOrderCancelParses, so onSuccess treats all three alike and reloads the
     * loaded pages.
     */
    private fun cancelOrder(orderId: String) {
        UKtNetRequest.getInstance().get(EShopApi.apiOrderCancel,
                EShopOrderCancelParams(orderId),
                EShopOrderCancelParses::class.java,
                true,
                this)
    }

    private fun confirmReceipt(orderId: String) {
        UKtNetRequest.getInstance().get(EShopApi.apiOrderConfirmReceipt,
                EShopOrderCancelParams(orderId),
                EShopOrderCancelParses::class.java,
                true,
                this)
    }

    private fun deleteOrder(orderId: String) {
        UKtNetRequest.getInstance().get(EShopApi.apiOrderDelete,
                EShopOrderCancelParams(orderId),
                EShopOrderCancelParses::class.java,
                true,
                this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        // Every success first shows the list and hides the no-data view, then branches on the
        // parse type.
        this.requireView().findViewById<MNoNetOrDataView>(R.id.orderList_noNetOrData)?.visibility = View.GONE
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.visibility = View.VISIBLE
        if (mBaseParseObj is EShopOrderListParses) {
            // The request's page comes back as uTag. Only the page after mPage is applied, so a
            // later page answered after a refresh asked for page 1 again is dropped.
            if (mBaseParseObj.uTag != mPage + 1) return
            //订单列表
            mBaseParseObj.data?.let { pageList ->
                val orders = pageList.records
                // mPage counts accepted pages, so a value of 1 after the increment means this was
                // the first page and the list is replaced; any later page is appended.
                mPage++
                if (mPage == 1) {
                    if (orders != null) {
                        mAdapter?.setNewData(orders)
                    }
                } else {
                    if (orders != null) {
                        mAdapter?.addData(orders)
                    }
                }
                if (orders != null) {
                    // An empty page ends load more, while a null records list leaves the load-more
                    // state unchanged.
                    if (orders.isEmpty()) {
                        mAdapter?.loadMoreEnd(false)
                    } else {
                        mAdapter?.loadMoreComplete()
                    }
                }
            }
            // If the adapter is still empty after a list answer, the list is swapped for the
            // no-order view and the load-more listener is removed.
            if (mAdapter?.data?.isNotEmpty() == true) return

            this.requireView().findViewById<MNoNetOrDataView>(R.id.orderList_noNetOrData)?.visibility = View.VISIBLE
            this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.visibility = View.GONE

            this.requireView().findViewById<MNoNetOrDataView>(R.id.orderList_noNetOrData)?.initNoDataView(
                120f,
                R.mipmap.m_icon_no_data_list_of_1,
                R.string.no_order
            )
            mAdapter?.setOnLoadMoreListener(null, this.requireView().findViewById<RecyclerView>(R.id.rv_orderItemList))
        } else if (mBaseParseObj is EShopOrderCancelParses) {
            // Cancel, confirm receipt and delete all parse into this type, so a success from any
            // of them reloads pages 1..mPage.
            refreshPageAllData()
        } else if (mBaseParseObj is EShopOrderPayParseObj) {
            //调用微信支付
            mBaseParseObj.data?.let { wxPay(it) }
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // A failed request swaps the list for the no-data view only while no orders are shown.
        if (mAdapter?.data?.isNotEmpty() == true) return
        this.requireView().findViewById<MNoNetOrDataView>(R.id.orderList_noNetOrData)?.visibility = View.VISIBLE
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_orderItemList)?.visibility = View.GONE
        this.requireView().findViewById<MNoNetOrDataView>(R.id.orderList_noNetOrData)?.initNoDataView(
            120f,
            R.mipmap.m_icon_no_data_list_of_1,
            R.string.str_no_data
        )
    }

    /**
     * Builds a two-button confirmation whose text depends on type; the left button does nothing
     * and only the right button acts. Type 1 also relabels the right button.
     */
    private fun showTypeDialog(type: Int, orderId: String) {
        var mLeft = "取消"
        var mContent = ""
        var mRight = "确定"
        when (type) {
            1 -> {
                mContent = "10000000000"
                mRight = "拨打"
            }
            2 -> {
                mContent = "确定删除该订单？"
            }
            3 -> {
                mContent = "确定取消该订单？"
            }
            4 -> {
                mContent = "确定收到商品？"
            }
        }
        val mDialogObj = RemindDialogObj()
        mDialogObj.initContent(mContent, R.color.color_212121, 20f, true)
        mDialogObj.initLeftBtn(mLeft, R.color.color_777777, 16f, false)
        mDialogObj.initRightBtn(mRight, R.color.color_FF6532, 16f, true)
        MRemindDialogOperate.getInstance().showRemindDialog(mDialogObj, object : RemindDialogInter {
            override fun leftBtnEvent() {
            }

            override fun rightBtnEvent() {
                when (type) {
                    1 -> {
                        // mContent serves as both the text shown in the dialog and the number
                        // dialled.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mContent"))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    2 -> {
                        deleteOrder(orderId)
                    }
                    3 -> {
                        // The cancel request and the result screen start at the same time; the
                        // screen gets the order id and type "3", and its result returns under
                        // request code 1005.
                        cancelOrder(orderId)
                        val intent = Intent(mActivity, EShopOrderCancelResultActivity::class.java)
                        intent.putExtra("M_ID", orderId)
                        intent.putExtra("M_TYPE", "3")
                        startActivityForResult(intent, 1005)
                    }
                    4 -> {
                        confirmReceipt(orderId)
                    }
                }
            }

        })
    }
}
