/*
 * Shows a list of logistics companies loaded from the network and sends the tapped one back to the
 * caller. initView builds the adapter over the beans list and starts requestData. The request
 * calls back into onSuccess or onFailed. onSuccess replaces beans, pushes them into the adapter,
 * marks a default selection and updates the placeholder view; onFailed only updates the
 * placeholder. Tapping a row flags that bean as selected, puts it in the result intent under
 * "M_OBJ" with RESULT_OK and finishes. The click listener reads the beans field, so it indexes
 * whatever list the latest successful response stored.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.eshop_activity_logistics_choice.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceBean
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceObjs
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceParams
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceParseObjs
import tech.galvirix.eshop.ui.adapter.EShopLogisticsChoiceAdapter

/**
 * 物流公司选择列表
 */
class EShopLogisticsChoiceActivity : MBaseKtActivity() {

    //数据源
    var obj: EShopLogisticsChoiceObjs? = null
    //适配器
    var mAdapter: EShopLogisticsChoiceAdapter? = null

    /**
     * Starts empty so the adapter can be built before any data arrives; onSuccess later replaces
     * it with obj?.list, which may be null.
     */
    var beans : List<EShopLogisticsChoiceBean>? = emptyList()

    /**
     * The preselected company: restored from saved state under "M_OBJ" in initView, or set to the
     * first bean on a successful load when still null.
     */
    var mBean : EShopLogisticsChoiceBean? = null
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_logistics_choice
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_eShopEvaluateDetailJTB.setTitle("物流公司")
        v_eShopEvaluateDetailJTB.setWhetherShowDividerView(false)
        v_eShopEvaluateDetailJTB.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // Leaving through the top bar sets no result, so the caller receives Android's
                // default RESULT_CANCELED and no "M_OBJ" extra.
                finish()
            }

            override fun rightOnClick() {
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The cast to a nullable type yields null when the bundle is null or holds no "M_OBJ"
        // entry, which leaves the default choice to onSuccess.
        mBean = savedInstanceState?.getSerializable("M_OBJ") as EShopLogisticsChoiceBean?



        //创建适配器
        mAdapter = EShopLogisticsChoiceAdapter(this,beans)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.isFocusable = false
        /**
         * 设置对象的点击事件监听
         */
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // i is the adapter position and is used directly as an index into beans, so it only
            // matches when setBeans was given that same list.
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                //获取点击的对象
               val mBean  = beans!![i]
                // This local mBean shadows the field, so the field keeps its old value; only the
                // tapped bean and the adapter's mBean change.
                mBean.isSelect = true
                //构建数据
                mAdapter!!.mBean = mBean
                val intent  = Intent()
                intent.putExtra("M_OBJ",mBean)
                setResult(Activity.RESULT_OK,intent)
                println(mBean.toString())
                finish()
            }
        })
        //启动网络请求
        requestData()
    }

    /**
     * 启动网络请求
     */
    private fun requestData(isLoading: Boolean = true) {
        // isLoading is passed through unchanged (true by default), and this activity is the
        // callback receiver whose onSuccess and onFailed follow.
        UKtNetRequest.getInstance().get(
            EShopApi.appUnifiedOrder,
            EShopLogisticsChoiceParams(),
            EShopLogisticsChoiceParseObjs::class.java, isLoading,this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        println(mBaseParseObj.toString())
        // Only the expected parse type is handled; any other parse object only reaches the base
        // class.
        if (mBaseParseObj is EShopLogisticsChoiceParseObjs) {
            //刷新数据
            obj = mBaseParseObj.data
            beans = obj?.list
            //构建数据
            mAdapter?.setBeans(beans)
            //是否有默认选中的
            if (beans != null && beans!!.size >=1){
                // Example: no saved choice and a list [A, B] gives mBean = A, and the adapter
                // highlights A; with an empty list nothing is selected.
                if (mBean == null) mBean = beans!!.first()
                mAdapter?.isSelectItem(mBean!!)
            }
            //隐藏无数据or无网View
            initNoDataOrNoNetView(true)
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        //显示无数据or无网View
        initNoDataOrNoNetView(false)
    }

    /**
     * 无数据or无网逻辑处理
     */
    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        // true means the success path: a null data object shows the no-data view, while any
        // non-null object, even one with an empty list, hides the placeholder.
        if (isNoData) {
            if (obj == null) {
                //显示M_NoNetOrDataView
                view_mnndv_noNetOrData?.visibility = View.VISIBLE
                //隐藏ScrollView
                mainScrollView?.visibility = View.GONE
                //初始化M_NoNetOrDataView
                view_mnndv_noNetOrData?.initNoDataView(
                    132F,
                    R.mipmap.m_icon_no_data_list_of_1,
                    R.string.m_string_no_data_des
                )
            } else {
                //隐藏M_NoNetOrDataView
                view_mnndv_noNetOrData?.visibility = View.GONE
            }
        } else {
            // On failure the no-network view appears only if no earlier load stored data, so a
            // list already shown stays visible.
            if (obj == null) {
                //显示M_NoNetOrDataView
                view_mnndv_noNetOrData?.visibility = View.VISIBLE
                //隐藏ScrollView
                mainScrollView?.visibility = View.GONE
                //初始化M_NoNetOrDataView
                view_mnndv_noNetOrData?.initNoNetView(132F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
            }
        }
    }
}
