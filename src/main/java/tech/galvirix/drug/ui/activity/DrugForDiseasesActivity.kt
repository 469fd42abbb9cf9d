/*
 * Shows a three-column grid of medicine categories under one disease category id. initData takes
 * the id from the M_ID extra, keeping the default otherwise, then requests its children and binds
 * the adapter to the list. onSuccess refills that list from DrugEcommerceParseObj replies. Tapping
 * a cell opens the goods category screen with that cell's name and id.
 */
package tech.galvirix.drug.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate

import kotlinx.android.synthetic.main.drug_activity_for_diseases.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.drug.DrugBaseActivity
import tech.galvirix.drug.R
import tech.galvirix.drug.api.DrugApi
import tech.galvirix.drug.bean.other.DrugEcommerceObj
import tech.galvirix.drug.bean.other.DrugEcommerceParamsKtObj
import tech.galvirix.drug.bean.other.DrugEcommerceParseObj
import tech.galvirix.drug.ui.adapter.DrugMedicineAdapter

// 疾病
class DrugForDiseasesActivity: DrugBaseActivity() {

    private var mMedicineAdapter: DrugMedicineAdapter? = null
    private var mMedicineList: ArrayList<DrugEcommerceObj> = arrayListOf()
    /**
     * Fallback category id, used when the intent has no M_ID extra.
     */
    private var typeId = "43"

    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_for_diseases
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        intent.getStringExtra("M_ID")?.let { typeId = it }
        requestData(typeId)

        mMedicineAdapter = DrugMedicineAdapter(R.layout.drug_adapter_medicine, mMedicineList)
        rv_diseaseView.layoutManager = GridLayoutManager(this, 3)
        rv_diseaseView.adapter = mMedicineAdapter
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

        // position indexes mMedicineList directly, the list the adapter was built over.
        mMedicineAdapter?.setOnItemClickListener { adapter, view, position ->
            Bundle().also {
                // The title and id go to the goods category screen, which is named by its class
                // string through the router.
                it.putString("M_TITLE", mMedicineList[position].cat_name)
                it.putString("M_ID", mMedicineList[position].cat_id)
                URouterOperate.getInstance().startActivity(it, "tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity",this)

            }
        }
    }

    private fun requestData(type: String) {

        // Fetches the child categories of the given id; onSuccess matches the reply by its
        // DrugEcommerceParseObj class.
        UKtNetRequest.getInstance().get(DrugApi.ECOMMERCE_API_ALL, DrugEcommerceParamsKtObj("0", type), DrugEcommerceParseObj::class.java, false, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when {
            mBaseParseObj is DrugEcommerceParseObj -> {
                // The list is cleared first; a null payload returns before the adapter is
                // notified, while an empty list still notifies.
                mMedicineList.clear()
                if (mBaseParseObj.data == null) return
                val data = mBaseParseObj.data!!
                if (!data.isEmpty()) {
                    mMedicineList.addAll(data)
                }
                mMedicineAdapter?.notifyDataSetChanged()
            }
        }
    }
}
