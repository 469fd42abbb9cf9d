/*
 * Shows a two-pane catalogue: departments in a vertical list on the left and a three-column grid
 * of medicine categories on the right. initData picks the starting id, sends the department
 * request and binds each adapter to its backing list. onSuccess tells the two replies apart by
 * parse class. A left reply fills the departments, selects the first one and requests its
 * children. A right reply refills the grid. Tapping a department reselects it and refetches the
 * grid, and tapping a grid cell opens the goods category screen through the router.
 */
package tech.galvirix.drug.ui.activity

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate

import kotlinx.android.synthetic.main.drug_activity_for_department.*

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

// 科室
class DrugForDepartmentActivity: DrugBaseActivity() {

    private var mDepartmentAdapter: DrugDepartmentAdapter? = null
    private var mMedicineAdapter: DrugMedicineAdapter? = null
    /**
     * These lists are handed to the adapters at setup; the code only clears and refills them in
     * place and then notifies, never reassigning them.
     */
    private var mDepartmentList: ArrayList<DrugEcommerceObj> = arrayListOf()
    private var mMedicineList: ArrayList<DrugEcommerceObj> = arrayListOf()
    /**
     * Fallback category id, used when the intent carries no M_ID extra.
     */
    private var typeId = "27"

    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_for_department
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        (intent.getStringExtra("M_ID") ?: typeId).apply {
            typeId = this
            requestData1(this)
        }
        mDepartmentAdapter = DrugDepartmentAdapter(R.layout.drug_adapter_department, mDepartmentList)
        rv_department?.layoutManager = LinearLayoutManager(this)
        rv_department?.adapter = mDepartmentAdapter

        mMedicineAdapter = DrugMedicineAdapter(R.layout.drug_adapter_medicine, mMedicineList)
        rv_medicineView.layoutManager = GridLayoutManager(this, 3)
        rv_medicineView.adapter = mMedicineAdapter

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_title.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })

        mDepartmentAdapter?.setOnItemClickListener { adapter, view, position ->
            for (i in mDepartmentList.indices) {
                // Selection goes by cat_id match, so every entry whose cat_id equals the tapped
                // one is marked and all others are cleared; e.g. tapping position 2 of ids [a,b,c]
                // leaves only c selected.
                mDepartmentList[i].select = TextUtils.equals(mDepartmentList[position].cat_id, mDepartmentList[i].cat_id)

            }
            mDepartmentAdapter?.notifyDataSetChanged()

            mDepartmentList[position].cat_id.also {
                requestData2(it)
            }

            // The grid is emptied right away, so the previous department's medicines are gone
            // while the new request is pending; the right-pane reply refills it.
            mMedicineList.clear()
            mMedicineAdapter?.notifyDataSetChanged()
        }

        mMedicineAdapter?.setOnItemClickListener { adapter, view, position ->
            Bundle().also {
                it.putString("M_TITLE", mMedicineList[position].cat_name)
                it.putString("M_ID", mMedicineList[position].cat_id)
                // The target screen is named by its class string and receives the tapped
                // category's title and id.
                URouterOperate.getInstance().startActivity(it, "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity",this)
            }
        }
    }

    /**
     * Left-pane request for the departments under typeId; the DrugEcommerceLefttParseObj class
     * makes onSuccess route the reply to the department branch.
     */
    private fun requestData1(typeId: String) {

        UKtNetRequest.getInstance().get(DrugApi.ECOMMERCE_API_ALL, DrugEcommerceParamsKtObj("0", typeId), DrugEcommerceLefttParseObj::class.java, false, this)
    }

    /**
     * Same endpoint and parameter shape as requestData1; only the parse class differs, and that is
     * how onSuccess tells the two replies apart.
     */
    private fun requestData2(typeId: String) {

        UKtNetRequest.getInstance().get(DrugApi.ECOMMERCE_API_ALL, DrugEcommerceParamsKtObj("0", typeId), DrugEcommerceRightParseObj::class.java, false, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when {
            mBaseParseObj is DrugEcommerceLefttParseObj -> {
                // The list is cleared before the null check, so a null payload leaves it empty,
                // and the adapter is not notified on that path.
                mDepartmentList.clear()
                if (mBaseParseObj.data == null) return
                val data = mBaseParseObj.data!!
                if (!data.isEmpty()) {
                    mDepartmentList.addAll(data)
                    // The first department becomes the default selection, and its children are
                    // fetched at once, chaining the second request.
                    mDepartmentList.get(0).select = true
                    mDepartmentAdapter?.notifyDataSetChanged()
                    mDepartmentList.get(0).cat_id .also { requestData2(it) }
                }
            }
            mBaseParseObj is DrugEcommerceRightParseObj -> {
                mMedicineList.clear()
                // A null payload still notifies, so the cleared grid is shown empty.
                if (mBaseParseObj.data == null) {
                    mMedicineAdapter?.notifyDataSetChanged()
                    return
                }
                val data = mBaseParseObj.data!!
                if (!data.isEmpty()) {
                    mMedicineList.addAll(data)
                }
                mMedicineAdapter?.notifyDataSetChanged()
            }
        }
    }
}
