/*
 * Shows a two-pane category browser: a vertical list of departments on the left and a three-column
 * grid of medicine categories on the right. initData requests the left list for the category id,
 * and onSuccess tells the two responses apart by their parse-object type. When the left list
 * arrives, its first entry is selected and that entry's right-hand list is requested; a later tap
 * on the left re-selects and requests again. Tapping a grid cell routes to the goods category
 * screen with that entry's name and id.
 */
package tech.galvirix.drug.ui.activity

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate

import kotlinx.android.synthetic.main.drug_activity_keep_family.*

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
import tech.galvirix.drug.ui.adapter.DrugMedicineAdapter

/**
 * 家庭常备药箱分类页面
 */
class DrugKeepFamilyActivity : DrugBaseActivity() {
    //科室左边列表
    private var mDepartmentAdapter: DrugDepartmentAdapter? = null
    //药品右边列表
    private var mMedicineAdapter: DrugMedicineAdapter? = null
    //科室左边列表数据
    private var mDepartmentList = ArrayList<DrugEcommerceObj>()
    //药品右边列表数据
    private var mMedicineList = ArrayList<DrugEcommerceObj>()

    /**
     * Default category id, replaced by the "M_ID" intent extra when the caller passes one.
     */
    private var typeId = "47" //分类ID

    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_keep_family
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // This runs before the request below, so the first fetch uses the caller's id rather than
        // the default.
        intent.getStringExtra("M_ID")?.let { typeId = it }
        //请求数据
        requestData1(typeId)

        //科室左列表
        mDepartmentAdapter = DrugDepartmentAdapter(R.layout.drug_adapter_department, mDepartmentList)
        findViewById<RecyclerView>(R.id.rv_department)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_department)?.adapter = mDepartmentAdapter

        //药品右列表
        mMedicineAdapter = DrugMedicineAdapter(R.layout.drug_adapter_medicine, mMedicineList)
        rv_medicineView.layoutManager = GridLayoutManager(this, 3)
        rv_medicineView.adapter = mMedicineAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        jni_title.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {}
            override fun leftOnClick() {
                finish()
            }
        })


        //科室列表点击事件
        mDepartmentAdapter?.setOnItemClickListener { _, _, position ->
            mDepartmentList.indices.forEach {
                // Selection is matched by cat_id, so every entry sharing the tapped entry's cat_id
                // is marked and all others are cleared; with unique ids exactly one row ends up
                // selected.
                mDepartmentList[it].select = TextUtils.equals(mDepartmentList[position].cat_id, mDepartmentList[it].cat_id)
            }
            mDepartmentAdapter?.notifyDataSetChanged()

            //请求二级科室数据
            requestData2(mDepartmentList[position].cat_id)
        }
        //药品列表点击事件
        mMedicineAdapter?.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString("M_TITLE", mMedicineList[position].cat_name)//分类标题
            bundle.putString("M_ID", mMedicineList[position].cat_id)
            // The target screen is named by a class-name string through the router, so the bundle
            // keys here must match what that screen reads.
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity", this)
        }
    }

    /**
     * Both requests use the same endpoint and parameter shape, and only the parse class differs;
     * that class is what lets onSuccess route the response to the left or the right list.
     */
    private fun requestData1(typeId2: String) {
        val paramsKtObj = DrugEcommerceParamsKtObj("0", typeId2)
        UKtNetRequest.getInstance().get(DrugApi.ECOMMERCE_API_ALL, paramsKtObj, DrugEcommerceLefttParseObj::class.java, false, this)
    }

    private fun requestData2(typeId2: String) {
        val paramsKtObj = DrugEcommerceParamsKtObj("0", typeId2)
        UKtNetRequest.getInstance().get(DrugApi.ECOMMERCE_API_ALL, paramsKtObj, DrugEcommerceRightParseObj::class.java, false, this)

    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        if (mBaseParseObj is DrugEcommerceLefttParseObj) {
            //左边列表
            if (mBaseParseObj.data == null) return
            // A payload that is not a MutableList falls back to an empty list, which the next
            // check treats as no data, leaving the list unchanged.
            val list = mBaseParseObj.data as? MutableList<DrugEcommerceObj> ?: ArrayList<DrugEcommerceObj>()
            if (list.isNullOrEmpty()) return

            // Entries are appended without clearing first, so the left list grows if this response
            // arrives again.
            mDepartmentList.addAll(list)
            mDepartmentList[0].select = true
            mDepartmentAdapter?.notifyDataSetChanged()

            // Loads the right pane for the auto-selected first department, the same as a tap on
            // row 0.
            requestData2(mDepartmentList[0].cat_id)
        } else if (mBaseParseObj is DrugEcommerceRightParseObj) {
            //右边列表
            if (mBaseParseObj.data == null) return
            val list = mBaseParseObj.data as? MutableList<DrugEcommerceObj> ?: ArrayList<DrugEcommerceObj>()
            if (list.isNullOrEmpty()) return

            // The right pane is replaced, not appended to; an empty response returns early above,
            // so the previous department's items stay on screen.
            mMedicineList.clear()
            mMedicineList.addAll(list)
            mMedicineAdapter?.notifyDataSetChanged()
        }

    }

}
