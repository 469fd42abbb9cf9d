/*
 * Shows a two-pane picker of body parts and their diseases, filtered by the chosen sex, and opens
 * a goods category screen for a tapped disease. initData issues the parts request and binds each
 * adapter to a list this class owns. onSuccess is the callback for both requests and tells them
 * apart by parse class: the parts reply fills the per-sex part lists and then requests diseases
 * for the first part. The sex tabs and part taps refill the shared lists in place and request
 * diseases again, and sexType decides which disease subset is shown.
 */
package tech.galvirix.drug.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.drug.DrugBaseActivity
import tech.galvirix.drug.R
import tech.galvirix.drug.api.DrugApi
import tech.galvirix.drug.bean.other.DrugEcommerceLefttParseObj
import tech.galvirix.drug.bean.other.DrugEcommerceObj
import tech.galvirix.drug.bean.other.DrugEcommerceParamsKtObj
import tech.galvirix.drug.bean.other.DrugEcommerceRightParseObj
import tech.galvirix.drug.ui.adapter.DrugDepartmentAdapter
import tech.galvirix.drug.ui.adapter.DrugPartsDiseaseAdapter

class DrugForPartsActivity : DrugBaseActivity() {
    private var mPartsAdapter: DrugDepartmentAdapter? = null
    private var mDiseaseAdapter: DrugPartsDiseaseAdapter? = null
    private var sexType = 0  //性别 0男 1女
    private val mPartsNList = ArrayList<DrugEcommerceObj>()    //部位男列表
    private val mPartsXList = ArrayList<DrugEcommerceObj>()    //部位女列表
    /**
     * The parts adapter is bound to this exact list object, so every refresh must change its
     * contents in place rather than assign a new list.
     */
    private var mPartsList = ArrayList<DrugEcommerceObj>()    //部位列表
    /**
     * The disease adapter is bound to this list object in the same way, so it is cleared and
     * refilled, never replaced.
     */
    private var mDiseaseList = ArrayList<DrugEcommerceObj>()    //疾病列表
    private val mDiseaseNList = ArrayList<DrugEcommerceObj>()    //疾病男列表
    private val mDiseaseXList = ArrayList<DrugEcommerceObj>()    //疾病女列表
    /**
     * Used only when the intent has no M_ID string extra; otherwise the extra replaces it before
     * the first request.
     */
    private var typeId = "33" //类型id

    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_for_parts
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        intent.getStringExtra("M_ID")?.let { typeId = it }
        requestData1(typeId)  //部位data
        // Both adapters get the list references themselves, so later clear/addAll calls followed
        // by notifyDataSetChanged are enough to redraw.
        mPartsAdapter = DrugDepartmentAdapter(R.layout.drug_adapter_department, mPartsList)
        findViewById<RecyclerView>(R.id.recyclerView_parts)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView_parts)?.adapter = mPartsAdapter
        mDiseaseAdapter = DrugPartsDiseaseAdapter(R.layout.drug_adapter_parts_disease, mDiseaseList)
        findViewById<RecyclerView>(R.id.recyclerView_disease)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView_disease)?.adapter = mDiseaseAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<RelativeLayout>(R.id.rl_man).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_woman).setOnClickListener(this)
        findViewById<JniTopBar>(R.id.jni_title).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        mPartsAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Selection is decided by cat_id equality, not by index, so every entry sharing
                // the tapped entry's cat_id is marked selected and all others are cleared.
                for (j in 0 until mPartsList.size) {
                    mPartsList[j].select = TextUtils.equals(mPartsList[position].cat_id, mPartsList[j].cat_id)
                }
                mPartsAdapter?.notifyDataSetChanged()
                requestData2(mPartsList[position].cat_id)  //疾病data
            }
        }
        mDiseaseAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bundle = Bundle()
                // The target screen receives the disease name as M_TITLE and its cat_id as M_ID,
                // the same key this screen reads its own id from.
                bundle.putString("M_TITLE", mDiseaseList[position].cat_name)
                bundle.putString("M_ID", mDiseaseList[position].cat_id)
                URouterOperate.getInstance().startActivity(bundle,
                        "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity", this@DrugForPartsActivity)
            }
        }
    }

    //部位的所有数据
    private fun requestData1(id: String) {
        // Requests with the same endpoint and the same parameter shape as requestData2; only the
        // parse class differs, and that class is what routes the reply to the parts branch of
        // onSuccess.
        UKtNetRequest.getInstance()
                .get(DrugApi.ECOMMERCE_API_ALL, DrugEcommerceParamsKtObj("0", id)
                        , DrugEcommerceLefttParseObj::class.java, false, this)
    }

    //疾病的所有数据
    private fun requestData2(id: String) {
        // Its reply is parsed as DrugEcommerceRightParseObj, which sends it to the disease branch
        // of onSuccess.
        UKtNetRequest.getInstance()
                .get(DrugApi.ECOMMERCE_API_ALL, DrugEcommerceParamsKtObj("0", id)
                        , DrugEcommerceRightParseObj::class.java, false, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // A null or empty parts reply returns without touching the adapter or requesting diseases.
        if (mBaseParseObj is DrugEcommerceLefttParseObj) {
            if (mBaseParseObj.data == null) return
            val mDataList = mBaseParseObj.data!!
            if (mDataList.isNotEmpty()) {
                for (i in mDataList.indices) {
                    // Entries are split by cat_type: "0" goes only to the male list, "1" only to
                    // the female list, and "2" to both. For example, types [0, 1, 2] give male
                    // [first, third] and female [second, third]. A type-"2" entry is one shared
                    // object in both lists.
                    if (TextUtils.equals(mDataList[i].cat_type, "0") || TextUtils.equals(mDataList[i].cat_type, "2")) {
                        mPartsNList.add(mDataList[i])
                    }
                    if (TextUtils.equals(mDataList[i].cat_type, "1") || TextUtils.equals(mDataList[i].cat_type, "2")) {
                        mPartsXList.add(mDataList[i])
                    }
                }

                // The initial view always shows the male parts, which matches sexType's starting
                // value of 0.
                mPartsList.addAll(mPartsNList)
                if (mPartsList.isNotEmpty()) mPartsList[0].select = true
                mPartsAdapter?.notifyDataSetChanged()
                // Loading the first part's diseases here fills the right pane without waiting for
                // a tap.
                if (mPartsList.isNotEmpty()) requestData2(mPartsList[0].cat_id)
            }

        } else if (mBaseParseObj is DrugEcommerceRightParseObj) {
            // All three disease lists are emptied first, so a new reply replaces the old diseases
            // instead of adding to them.
            mDiseaseList.clear()
            mDiseaseNList.clear()
            mDiseaseXList.clear()
            if (mBaseParseObj.data == null) {
                // With null data the cleared list is still redrawn, so the pane shows empty rather
                // than the previous part's diseases.
                mDiseaseAdapter?.notifyDataSetChanged()
                return
            }
            val mDataList = mBaseParseObj.data!!
            if (mDataList.isNotEmpty()) {
                for (i in mDataList.indices) {
                    // Uses the same cat_type split as the parts reply, so type "2" diseases appear
                    // for both sexes.
                    if (TextUtils.equals(mDataList[i].cat_type, "0") || TextUtils.equals(mDataList[i].cat_type, "2")) {
                        mDiseaseNList.add(mDataList[i])
                    }
                    if (TextUtils.equals(mDataList[i].cat_type, "1") || TextUtils.equals(mDataList[i].cat_type, "2")) {
                        mDiseaseXList.add(mDataList[i])
                    }
                }
                // The sex is read when the reply arrives, so the subset matches whichever tab is
                // active at that moment.
                if (sexType == 0) {
                    mDiseaseList.addAll(mDiseaseNList)
                } else {
                    mDiseaseList.addAll(mDiseaseXList)
                }
            }
            mDiseaseAdapter?.notifyDataSetChanged()
        }

    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            // `when` compares the clicked view with each freshly looked-up tab view; only the two
            // tab layouts registered in initEvent can match.
            findViewById<RelativeLayout>(R.id.rl_man) -> {
                sexType = 0
                findViewById<View>(R.id.view_manLine).visibility = View.VISIBLE
                findViewById<View>(R.id.view_womanLine).visibility = View.GONE
                findViewById<TextView>(R.id.tv_nan).setTextColor(resources.getColor(R.color.color_2A2928))
                findViewById<TextView>(R.id.tv_nan).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_nv).setTextColor(resources.getColor(R.color.color_7A7676))
                findViewById<TextView>(R.id.tv_nv).typeface = Typeface.DEFAULT
                // Swaps the parts contents in place so the adapter keeps its reference to
                // mPartsList.
                mPartsList.clear()
                mPartsList.addAll(mPartsNList)
                // Flags must be reset because type-"2" parts are the same objects in both sex
                // lists and may still carry a selection from the other tab.
                for (bean in mPartsList) bean.select = false
                if (mPartsList.isNotEmpty()) mPartsList[0].select = true
                mPartsAdapter?.notifyDataSetChanged()
                // Scrolls back to the top so the newly selected first entry is in view.
                findViewById<RecyclerView>(R.id.recyclerView_parts)?.layoutManager?.scrollToPosition(0)
                if (mPartsList.isNotEmpty()) requestData2(mPartsList[0].cat_id)
            }
            findViewById<RelativeLayout>(R.id.rl_woman) -> {
                // Mirrors the male branch but with the female subsets; the next disease reply will
                // use the female disease list because sexType is now 1.
                sexType = 1
                findViewById<View>(R.id.view_manLine).visibility = View.GONE
                findViewById<View>(R.id.view_womanLine).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_nv).setTextColor(resources.getColor(R.color.color_2A2928))
                findViewById<TextView>(R.id.tv_nv).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_nan).setTextColor(resources.getColor(R.color.color_7A7676))
                findViewById<TextView>(R.id.tv_nan).typeface = Typeface.DEFAULT
                mPartsList.clear()
                mPartsList.addAll(mPartsXList)
                for (bean in mPartsList) bean.select = false
                if (mPartsList.isNotEmpty()) mPartsList[0].select = true
                mPartsAdapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recyclerView_parts)?.layoutManager?.scrollToPosition(0)
                if (mPartsList.isNotEmpty()) requestData2(mPartsList[0].cat_id)
            }
            else -> {
            }
        }
    }
}
