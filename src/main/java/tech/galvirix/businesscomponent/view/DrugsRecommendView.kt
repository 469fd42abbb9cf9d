/*
 * Custom LinearLayout that inflates a recommended-drugs block holding a two-column grid and a more
 * button. The view does not own the network callback. The host calls requestData with its own
 * UNetInter, then passes the parsed result to responseData, which refills arrayList and rebuilds
 * the grid adapter. Tapping the more button sends event 2 to the current activity's onExtEvent.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.UActivityUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.adapter.DrugsRecommedAdapter
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendObj
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendResponseObj

/**
 * 描述：书友我还在用的药品
 */
class DrugsRecommendView : LinearLayout {

    var rcy_listData: RecyclerView? = null

    /**
     * Backing list given to each new adapter; responseData clears and refills it.
     */
    var arrayList: ArrayList<DrugsRecommendObj> = ArrayList()


    // 确定好对应的父类的构造函数

    constructor(context: Context) : this(context, null)

    /**
     * Every constructor chains down to the three-argument one, which does the inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(

        context, attrs, defStyleAttr

    ) {


        // The layout is inflated without a parent and then attached through addView, so it becomes
        // this LinearLayout's only child.
        var viewLayout = View.inflate(context, R.layout.view_drugs_recommend, null)

        rcy_listData = viewLayout.findViewById(R.id.rcy_listData)

        rcy_listData?.isNestedScrollingEnabled = false

        var ll_moreData = viewLayout.findViewById<LinearLayout>(R.id.ll_moreData)

        // The current activity is cast to MBaseKtActivity, so this click requires that activity
        // type.
        ll_moreData.setOnClickListener {

            (UActivityUtil.getCurrentActivity() as MBaseKtActivity).onExtEvent(2)
        }

        //组装XML文件

        addView(viewLayout)

    }

    //GET请求我想我在用的药品
    fun requestData(uNetInter: UNetInter) {
        UNetRequest.getInstance().get(
            BusinessComponentApi.API_HEALTHY_RECOMEND,
            MBaseJavaParamsObj(),
            DrugsRecommendResponseObj::class.java,
            false,
            uNetInter
        )
    }

    //处理返回的药品数据
    fun responseData(mBaseParseObj: MBaseParseObj<*>) {
        if (mBaseParseObj is DrugsRecommendResponseObj) {
            // A null payload still clears the list, so the grid ends up empty.
            val data = mBaseParseObj.getData() as ArrayList<DrugsRecommendObj>?
            arrayList.clear()
            if (data != null) {
                arrayList.addAll(data)
            }

            // A new GridLayoutManager and adapter are made on every response instead of notifying
            // an existing adapter.
            setListAdapter()
        }
    }

    private fun setListAdapter() {

        //设置列数
        rcy_listData?.layoutManager = GridLayoutManager(context, 2)

        rcy_listData?.adapter = DrugsRecommedAdapter(R.layout.adapter_drugs_recommend, arrayList)

    }
}
