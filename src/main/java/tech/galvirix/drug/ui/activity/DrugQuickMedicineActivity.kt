/*
 * Shows four category cards and a nearby-pharmacy entry, each opening its own screen. On start it
 * posts one request for the category list. onSuccess matches each returned category by its fixed
 * name, stores its cat_id in the matching type field and makes that card visible. onClick reads
 * those fields at tap time and passes the value as the "M_ID" extra, so a tap made before the
 * reply arrives, or after a failed request, sends the default ID.
 */
package tech.galvirix.drug.ui.activity

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UToastUtil

import kotlinx.android.synthetic.main.drug_activity_quick_medicine.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.drug.DrugBaseActivity
import tech.galvirix.drug.R
import tech.galvirix.drug.api.DrugApi
import tech.galvirix.drug.bean.other.DrugEcommerceParams1KtObj
import tech.galvirix.drug.bean.other.DrugEcommerceParseObj

class DrugQuickMedicineActivity : DrugBaseActivity() {


    // 各入口的默认分类 ID，请求成功后按分类名称更新
    private var typeDepartment = "245"
    /**
     * Each of these fields is read only in onClick and written only in onSuccess. Its default
     * stands until a returned category with the matching name replaces it.
     */
    private var typeParts = "249"
    private var typeDisease = "251"
    private var typeFamily = "253"

    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_quick_medicine
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the single category request. Nothing waits for the reply, so the cards can be
        // tapped while it is still pending.
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        cv_department.setOnClickListener(this)
        cv_body.setOnClickListener(this)
        cv_diseases.setOnClickListener(this)
        cv_keep_medicines.setOnClickListener(this)
        ll_surrounding_pharmacy.setOnClickListener(this)
        // Only the left title button acts, by closing the screen; the right one does nothing.
        jni_title.eventInterface = object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        }
    }

    /**
     * Each card is matched by identity against the clicked view. For example, once onSuccess has
     * stored cat_id "300" for the department card, tapping it sends M_ID "300"; with no match it
     * sends "245". The nearby-pharmacy entry carries no extra.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            cv_department -> {
                val intent = Intent(this, DrugForDepartmentActivity::class.java)
                intent.putExtra("M_ID", typeDepartment)
                startActivity(intent)
            }
            cv_body -> {
                val intent = Intent(this, DrugForPartsActivity::class.java)
                intent.putExtra("M_ID", typeParts)
                startActivity(intent)
            }
            cv_diseases -> {
                val intent = Intent(this, DrugForDiseasesActivity::class.java)
                intent.putExtra("M_ID", typeDisease)
                startActivity(intent)
            }
            cv_keep_medicines -> {
                val intent = Intent(this, DrugKeepFamilyActivity::class.java)
                intent.putExtra("M_ID", typeFamily)
                startActivity(intent)
            }
            ll_surrounding_pharmacy -> {
                val intent = Intent(this, DrugForNearActivity::class.java)
                startActivity(intent)
            }

        }
    }

    private fun requestData() {
        val moduleEcommerceParams1KtObj = DrugEcommerceParams1KtObj("0", "1")
        // The reply is parsed into DrugEcommerceParseObj and delivered back to this activity's
        // onSuccess.
        UKtNetRequest.getInstance().post(DrugApi.ECOMMERCE_API_ALL, moduleEcommerceParams1KtObj, DrugEcommerceParseObj::class.java, false, this)

    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Replies of any other parse type are ignored, and a null data list returns before any
        // field or view changes.
        if (mBaseParseObj is DrugEcommerceParseObj) {
            val arrays = mBaseParseObj.data ?: return
            for (result in arrays) {
                // A null entry in the list throws here. A name that matches none of the four cases
                // changes no ID and no card.
                when (result!!.cat_name) {
                    "按科室找药" -> {
                        typeDepartment = result.cat_id
                        cv_department.visibility = View.VISIBLE
                    }
                    "按部位找药" -> {
                        typeParts = result.cat_id
                        cv_body.visibility = View.VISIBLE
                    }
                    "慢性病用药" -> {
                        typeDisease = result.cat_id
                        cv_diseases.visibility = View.VISIBLE
                    }
                    "家庭常备药" -> {
                        typeFamily = result.cat_id
                        cv_keep_medicines.visibility = View.VISIBLE
                    }
                }
                // This runs once per entry whatever its name, so the nearby-pharmacy view is shown
                // as soon as the list has any entry.
                cv_near_pharmacy.visibility = View.VISIBLE
            }
        }
    }

    // 打开微信主界面
    private fun getWechatApi() {
        try {
            val intent = Intent("android.intent.action.MAIN")
            val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = comp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {

            UToastUtil.showToastShort("kkkkk")
        }

    }
}
