/*
 * Shows the user's own evaluations in a single-column list with pull-to-refresh. initView builds
 * the list, hands the adapter the shared dataList and fires the first request. initEvent wires the
 * top bar and the refresh gesture. The request reports back through onSuccess, onFailed and onEnd,
 * which refill dataList in place, notify the adapter and switch between the list and an
 * empty-state view.
 */
package tech.galvirix.eshop.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.net.UKtNetRequest

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopEvaluateListObj
import tech.galvirix.eshop.bean.other.EShopEvaluateListParams
import tech.galvirix.eshop.bean.other.EShopEvaluateListParses
import tech.galvirix.eshop.ui.adapter.EShopEvaluateAdapter

//评价列表
class EShopEvaluateListActivity : EShopBaseActivity() {

    /**
     * The adapter keeps this same list instance, so replies clear and refill it rather than
     * assigning a new list.
     */
    private val dataList: ArrayList<EShopEvaluateListObj> = ArrayList()
    private var mAdapter: EShopEvaluateAdapter? = null

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_evaluate_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)
                ?.setColorSchemeColors(resources.getColor(R.color.color_FF6532))

        // The request starts before the adapter exists, which is why onSuccess null-checks
        // mAdapter; rows already put into dataList still show once the adapter below is built over
        // it.
        loadHttp()

        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        val mSGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_evaluateList)?.layoutManager = mSGridLayoutManager
        mAdapter = EShopEvaluateAdapter(R.layout.eshop_adapter_evaluate, dataList)
        findViewById<RecyclerView>(R.id.rv_evaluateList)?.adapter = mAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jb_eShopEvaluateList)!!.setTitle("我的评价")
        findViewById<JniTopBar>(R.id.jb_eShopEvaluateList)!!.setWhetherShowDividerView(false)
        findViewById<JniTopBar>(R.id.jb_eShopEvaluateList)!!.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })

        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.setOnRefreshListener {
            loadHttp()
            // The spinner is cleared after 1500 ms whatever happens, and onEnd also clears it when
            // the request finishes, so whichever comes first stops it.
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.isRefreshing = false
                }
            }, 1500)
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // The empty view is hidden first and shown again below if the list ends up empty.
        findViewById<MNoNetOrDataView>(R.id.v_eShopEvaluateNoData)?.visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.visibility = View.VISIBLE

        if (mBaseParseObj is EShopEvaluateListParses) {
            val mData = mBaseParseObj.data
            // This locks on the Class object, so it is shared by every instance of this activity,
            // not just this one.
            synchronized(this@EShopEvaluateListActivity.javaClass) {
                mData?.run {
                    val mList = this.list
                    // Each reply replaces the whole list: an empty or null page removes the
                    // earlier rows instead of keeping them.
                    dataList.clear()
                    if (!mList.isNullOrEmpty()) {
                        dataList.addAll(mList)
                    } else {
                        // A null listener detaches load-more when the page has no items.
                        mAdapter?.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_evaluateList))
                    }

                    mAdapter?.notifyDataSetChanged()
                }

                // When data is null, dataList is left untouched and the adapter is not notified,
                // but this check still runs on the old contents.
                if (dataList.isEmpty()) {
                    findViewById<MNoNetOrDataView>(R.id.v_eShopEvaluateNoData)?.visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.visibility = View.GONE
                    findViewById<MNoNetOrDataView>(R.id.v_eShopEvaluateNoData)?.initNoDataView(
                            120f,
                            R.mipmap.m_icon_no_data_list_of_1, R.string.no_estimate)
                    mAdapter?.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_evaluateList))
                }
            }
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.isRefreshing = false
    }

    /**
     * A failure shows the same empty-state image and text as an empty result and hides the list,
     * even when it already holds rows.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)

        findViewById<MNoNetOrDataView>(R.id.v_eShopEvaluateNoData)?.visibility = View.VISIBLE
        findViewById<SwipeRefreshLayout>(R.id.srl_eShopEvaluateList)?.visibility = View.GONE
        findViewById<MNoNetOrDataView>(R.id.v_eShopEvaluateNoData)?.initNoDataView(
                120f,
                R.mipmap.m_icon_no_data_list_of_1, R.string.no_estimate)
    }

    /**
     * 加载网络
     */
    private fun loadHttp() {
        // Fresh params are sent on every call, and the reply is parsed as EShopEvaluateListParses,
        // the type onSuccess checks for before using the data.
        UKtNetRequest.instance.get(EShopApi.apiEstimateQueryUser,
                EShopEvaluateListParams(), EShopEvaluateListParses::class.java, true, this)
    }
}
