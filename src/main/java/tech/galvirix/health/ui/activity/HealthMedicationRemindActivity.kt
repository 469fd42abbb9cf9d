/*
 * Lists the user's medication reminders as inflated cards, each with an on/off switch, and links
 * to screens for adding or editing a drug. The list is fetched in every onResume, so returning
 * from the select or edit screens reloads it, and setData rebuilds ll_addDrug from scratch each
 * time. Toggling a card's switch posts a status change straight away. The add entry is shown only
 * while fewer than five reminders exist. Any failure reported to onFailed swaps the content for a
 * no-network view.
 */
package tech.galvirix.health.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.HealthMedicatrionDataObj
import tech.galvirix.health.bean.request.HealthMedicatrionRequestObj
import tech.galvirix.health.bean.request.HealthMedicatrionResponseObj
import tech.galvirix.health.bean.request.HealthRemindDrugStatusRequestObj

class HealthMedicationRemindActivity : MBaseActivity() {

    override fun onLayoutResID(): Int = R.layout.health_activity_medication_remind

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_remindTitle).setTitle("用药提醒")
        findViewById<JniTopBar>(R.id.jni_remindTitle).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.jni_remindTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {

            }

            override fun leftOnClick() {
                finish()
            }
        })
    }

    /**
     * Nothing is loaded here. requestData runs in onResume instead, which follows creation and
     * also every return to this screen.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The add entry leads to drug selection. The new reminder appears after the onResume
        // reload.
        findViewById<RelativeLayout>(R.id.rl_addDrug).setOnClickListener {
            val intent = Intent(this@HealthMedicationRemindActivity, HealthSelectDrugsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun requestData() {
        UKtNetRequest.getInstance().post(BtHealthyApi.apiRemindDrugsList + MBaseKtParamsObj().token, HealthMedicatrionRequestObj(),
                HealthMedicatrionResponseObj::class.java, true, this)
    }


    /**
     * When data or records is null, only the add entry is made visible; cards already in
     * ll_addDrug are left as they were.
     */
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        when (baseParseObj) {
            is HealthMedicatrionResponseObj -> {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.VISIBLE
                baseParseObj?.data?.let {
                    if (it.records != null) {
                        setData(it.records)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_addDrug).visibility = View.VISIBLE
                    }
                } ?: let {
                    findViewById<RelativeLayout>(R.id.rl_addDrug).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Reacts to every failing URL, including a status toggle, not only the list query.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.GONE
        findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoNetView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
    }


    /**
     * The record count decides the add entry: 4 records keep it visible, and 5 or more hide it.
     * mlist must be non-null; onSuccess checks records before calling.
     */
    private fun setData(mlist: ArrayList<HealthMedicatrionDataObj>?) {
        if (mlist!!.size < 5) {
            findViewById<RelativeLayout>(R.id.rl_addDrug).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_addDrug).visibility = View.GONE
        }
        // Cleared before adding so that each reload, one per onResume, does not stack duplicate
        // cards.
        findViewById<LinearLayout>(R.id.ll_addDrug).removeAllViews()
        mlist?.forEachIndexed { index, obj ->
            val inflate = LinearLayout.inflate(this@HealthMedicationRemindActivity, R.layout.health_add_drug_item, null)
            val addMedicine = inflate.findViewById<BCSlideSwitch>(R.id.add_useMedicine)
            val DurgName = inflate.findViewById<TextView>(R.id.tv_durgName)
            val theDayNum = inflate.findViewById<TextView>(R.id.tv_theDayNum)
            val HavaDrugsNum = inflate.findViewById<TextView>(R.id.tv_havaDrugsNum)
            val card_medication = inflate.findViewById<CardView>(R.id.card_medication)
            DurgName.text = obj.drugName
            theDayNum.text = "每天" + obj.pharmacyPlan + "次"
            HavaDrugsNum.text = "剩余药量：" + obj.surplusDose + obj.drugUnit
            addMedicine.setColor(R.drawable.m_selector_switch_state2, R.drawable.m_selector_switch_state1)
            // The initial state is set before the listener is attached, so filling in the card
            // does not post a status request.
            addMedicine.isChecked = obj.status == "1"
            // Each toggle posts at once. The list is not reloaded afterwards, so the switch's own
            // state is what stays on screen.
            addMedicine.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    requestStstus("1", obj.remindId!!)
                } else {
                    requestStstus("0", obj.remindId!!)
                }
            }

            card_medication.setOnClickListener {
                // Tapping the card opens the edit screen, passing this reminder's id under the
                // "DrugsId" extra.
                val intent = Intent(this@HealthMedicationRemindActivity, HealthAddDrugsAcivity::class.java)
                intent.putExtra("DrugsId", obj.remindId)
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.ll_addDrug).addView(inflate)
        }
    }


    /**
     * 状态
     */
    fun requestStstus(status: String, drgusId: String) {
        // The reply is parsed as a bare MBaseParseObj. That matches no branch of onSuccess, so a
        // successful status change causes no visible update.
        UKtNetRequest.getInstance().post(BtHealthyApi.apiRemindDrugStatus + MBaseKtParamsObj().token, HealthRemindDrugStatusRequestObj(drgusId, status),
                MBaseParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)

    }
}
