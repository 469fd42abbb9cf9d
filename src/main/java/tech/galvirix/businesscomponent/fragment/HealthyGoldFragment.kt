/*
 * Shows a two-column grid of healthy-gold entries and reloads it from the server each time the
 * fragment resumes. requestData posts to the healthy-gold endpoint with this fragment as the
 * callback, so results arrive in onSuccess or onFailed. A successful response refills the shared
 * healthyGoldList in place and saves the raw JSON under the key HealthyGoldResponseObj. A failed
 * request rebuilds the list from that saved JSON instead. The adapter wraps the same list object,
 * so each update only needs notifyDataSetChanged.
 */
package tech.galvirix.businesscomponent.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil

import kotlinx.android.synthetic.main.fragment_healthy_gold.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.adapter.HealthyGoldAdapter
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.other.HealthyGoldObj
import tech.galvirix.businesscomponent.bean.response.AddRecordResponseObj
import tech.galvirix.businesscomponent.bean.response.HealthyGoldResponseObj

/**
 * 描述：获取健康津贴
 */
class HealthyGoldFragment : MBaseKtFragment() {

    //健康数据的适配器
    private var healthyGoldAdapter: HealthyGoldAdapter? = null
        //健康数据数组
    private var healthyGoldList: ArrayList<HealthyGoldObj>? = ArrayList()



    override fun onLayoutResID(): Int {
        return R.layout.fragment_healthy_gold
    }

    /**
     * The adapter keeps a reference to healthyGoldList itself, so later clear and addAll calls on
     * that list appear after notifyDataSetChanged without building a new adapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        //设置列数
        rcl_healthyGold?.layoutManager = GridLayoutManager(context,2)
        //健康数据的适配器
        healthyGoldAdapter = HealthyGoldAdapter(R.layout.adapter_healthy_gold, healthyGoldList!!, this)
        //禁止滑动
        rcl_healthyGold.isNestedScrollingEnabled = false
        //设置适配器
        rcl_healthyGold?.adapter = healthyGoldAdapter

    }

    //重写
    override fun onResume() {
        super.onResume()
        // Requesting here, not only at creation, means the grid is fetched again every time the
        // fragment comes back into view.
        requestData()
    }

    //获取健康数据
    fun requestData() {
        val api = BusinessComponentApi.API_HEALTHY_GOLD
        val params = MBaseKtParamsObj()
        // The response is parsed into HealthyGoldResponseObj and handed to this fragment's
        // onSuccess or onFailed below.
        UKtNetRequest.getInstance().post(api,params,HealthyGoldResponseObj::class.java,false,this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Both the healthy-gold response and the add-record response come through this one
        // callback, so the type of the parsed object picks the branch.
        if (mBaseParseObj is HealthyGoldResponseObj){
            val signs = mBaseParseObj.data?.signs
            // A null signs keeps the current list, yet the JSON is still saved below.
            signs?.let {
                healthyGoldList?.clear()
                healthyGoldList?.addAll(it)
                healthyGoldAdapter?.notifyDataSetChanged()
            }
            // The raw JSON is saved even when signs was null; onFailed reads it back under the
            // same key.
            USpUtil.getInstance().put("HealthyGoldResponseObj", jsonStr)
        } else if (mBaseParseObj is AddRecordResponseObj) {
            ULog.e("我想弹框===================")
            // An add-record response triggers a new healthy-gold request so the grid shows the
            // updated entries.
            requestData()

        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        val cachedJson = USpUtil.getInstance().getString("HealthyGoldResponseObj")
        // With nothing saved, the list stays as it was.
        if (null != cachedJson) {
            // Any exception while parsing the saved JSON is swallowed, leaving the list unchanged.
            try {
                val responseObj: HealthyGoldResponseObj? = UJsonUtil.parseJson2Obj(
                    cachedJson,
                    HealthyGoldResponseObj::class.java
                )
                responseObj?.let {
                    val signs = it.data?.signs
                    signs?.let {
                        healthyGoldList?.clear()
                        healthyGoldList?.addAll(it)
                        healthyGoldAdapter?.notifyDataSetChanged()
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

}
