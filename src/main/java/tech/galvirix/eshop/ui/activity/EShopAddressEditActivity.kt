/*
 * Edits one existing shipping address. It can save the changes or delete the address, and either
 * action leaves the page once the server replies. initData fills the form from the address object
 * in the saved-state bundle, and initEvent wires the switch, the map picker, the clear icons and
 * the two request buttons. The state they share is held in three fields: the address being edited,
 * an optional map selection and the default flag. Both requests go out through UKtNetRequest with
 * this activity as callback. onSuccess tells them apart by the parse class of the reply, and
 * onActivityResult takes the map picker's result under request code 5001.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MLocationMapSelectObj
import tech.galvirix.botulib.ui.activity.MLocationMapSelectActivity
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAddAddressDeleteParseObj
import tech.galvirix.eshop.bean.other.EShopAddAddressParams
import tech.galvirix.eshop.bean.other.EShopAddAddressParseObj
import tech.galvirix.eshop.bean.other.EShopAddressDeleteParams
import tech.galvirix.eshop.bean.other.EShopAddressObj

/**
 * 编辑收货地址页面。
 */
class EShopAddressEditActivity : EShopBaseActivity() {
    /**
     * Null until the map picker returns a result. Once set, its region names and codes replace the
     * stored ones when saving.
     */
    private var mLocationMapSelectObj: MLocationMapSelectObj? = null
    /**
     * The address under edit. Its addrId is sent by both the delete and the save request, and its
     * region fields are used on save when no map pick was made.
     */
    private var eShopAddressObj: EShopAddressObj? = null
    /**
     * The df value sent on save: 1 when the default switch is on, 0 otherwise.
     */
    private var isOpen: Int = 0

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_address_edit
    }

    /**
     * Fills the form only when a saved-state bundle is passed in. The address is read from its
     * "M_OBJ" entry, and without a bundle every field keeps its layout default.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (savedInstanceState != null) {
            eShopAddressObj = savedInstanceState.getSerializable("M_OBJ") as EShopAddressObj
            findViewById<EditText>(R.id.et_eShopName).setText(
                Editable.Factory.getInstance().newEditable(eShopAddressObj!!.receiverName)
            )
            findViewById<EditText>(R.id.et_eShopPhone).setText(
                Editable.Factory.getInstance().newEditable(eShopAddressObj!!.receiverMobile)
            )
            // Joins the three region names with no separator, so state "A", city "B" and district
            // "C" show as "ABC".
            findViewById<TextView>(R.id.tv_eShopArea).setText(eShopAddressObj!!.receiverState + eShopAddressObj!!.receiverCity + eShopAddressObj!!.receiverDistrict)

            findViewById<EditText>(R.id.et_eShopAddress).setText(
                Editable.Factory.getInstance().newEditable(eShopAddressObj!!.receiverAddress)
            )
            // Draws the address text bold only when it is non-empty, the same rule the address
            // TextWatcher applies later.
            findViewById<EditText>(R.id.et_eShopAddress).paint.isFakeBoldText = !TextUtils.isEmpty(eShopAddressObj!!.receiverAddress)
            // The switch starts on only when df is exactly 1; a null df or any other value leaves
            // it off.
            findViewById<BCSlideSwitch>(R.id.def_switch).isChecked = eShopAddressObj!!.df != null && eShopAddressObj!!.df == 1
            // Seeds isOpen from the stored flag, a missing flag counting as 0 like the switch, so
            // saving without touching the switch sends the shown df value back.
            isOpen = eShopAddressObj!!.df ?: 0
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<BCSlideSwitch>(R.id.def_switch).setColor(
            R.drawable.m_selector_switch_state2,
            R.drawable.m_selector_switch_state1
        )
        findViewById<JniTopBar>(R.id.jb_eShopAddressEditTitle).setTitle("编辑收货地址")
        findViewById<JniTopBar>(R.id.jb_eShopAddressEditTitle).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })
        // Every toggle overwrites isOpen, so the last switch position is what the save request
        // sends.
        findViewById<BCSlideSwitch>(R.id.def_switch).setOnCheckedChangeListener { _, isChecked ->
            isOpen = if (isChecked) {
                1
            } else {
                0
            }
        }

        // The picker is started with request code 5001, which onActivityResult matches before it
        // reads the returned selection.
        findViewById<LinearLayout>(R.id.ll_mapAddress).setOnClickListener {//打开地图选择收货地址
            val intent = Intent(this@EShopAddressEditActivity, MLocationMapSelectActivity::class.java)
            intent.putExtra("M_TITLE", "选择收货地址")
            startActivityForResult(intent, 5001)
        }

        findViewById<ImageView>(R.id.iv_deleteReceiverName).setOnClickListener {//点击删除收货人姓名中的数据
            findViewById<EditText>(R.id.et_eShopName).setText(Editable.Factory.getInstance().newEditable(""))
        }

        findViewById<ImageView>(R.id.iv_deleteReceiverPhone).setOnClickListener {//点击删除收货人手机号码中的数据
            findViewById<EditText>(R.id.et_eShopPhone).setText(Editable.Factory.getInstance().newEditable(""))
        }

        // Hides the clear icon straight away. The address TextWatcher also hides it once the text
        // is empty.
        findViewById<ImageView>(R.id.iv_deleteReceiverAddress).setOnClickListener {//点击删除收货人地址中的数据
            findViewById<EditText>(R.id.et_eShopAddress).setText(Editable.Factory.getInstance().newEditable(""))
            findViewById<ImageView>(R.id.iv_deleteReceiverAddress).visibility = View.GONE
        }

        // Keeps the bold style and the clear icon's visibility in step with whether the address is
        // empty. Because it also fires on programmatic setText, the map result and the restore in
        // initData update the icon too.
        findViewById<EditText>(R.id.et_eShopAddress).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Any non-empty text, even one space, counts as non-empty here, so it turns bold and
            // shows the clear icon.
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.et_eShopAddress).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.iv_deleteReceiverAddress).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_deleteReceiverAddress).visibility = View.VISIBLE
                }
            }
        })
        // Sends a one-element list holding the addrId as a string, with the token appended to the
        // endpoint URL. The reply reaches onSuccess as EShopAddAddressDeleteParseObj.
        findViewById<TextView>(R.id.tv_eShopAddressDelete).setOnClickListener {
            val addressDelete = mutableListOf(eShopAddressObj!!.addrId.toString())
            UKtNetRequest.getInstance().post(
                EShopApi.apiAddressDelete + MBaseKtParamsObj().token,
                EShopAddressDeleteParams(addressDelete),
                EShopAddAddressDeleteParseObj::class.java,
                true,
                UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                this@EShopAddressEditActivity
            )
        }

        // Checks name, phone, detailed address and area in that order. The first empty one shows
        // its toast and returns before any request is built.
        findViewById<TextView>(R.id.tv_editAddress).setOnClickListener {
            val strReceiverName = findViewById<EditText>(R.id.et_eShopName).text.toString()
            val strReceiverPhone = findViewById<EditText>(R.id.et_eShopPhone).text.toString()
            val strReceiverAddress = findViewById<EditText>(R.id.et_eShopAddress).text.toString()
            val strReceiverArea = findViewById<TextView>(R.id.tv_eShopArea).text.toString()

            if (TextUtils.isEmpty(strReceiverName)) {
                UToastUtil.showToastShort("请输入收货人姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(strReceiverPhone)) {
                UToastUtil.showToastShort("请输入收货人手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(strReceiverAddress)) {
                UToastUtil.showToastShort("请输入详细地址")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(strReceiverArea)) {
                UToastUtil.showToastShort("请选择地区")
                return@setOnClickListener
            }
            // Name, phone and address are taken as typed, and the addrId and df come from the
            // fields. Only the region block below depends on whether the map was used.
            val eShopAddAddressParams = EShopAddAddressParams()
            eShopAddAddressParams.receiverName = strReceiverName
            eShopAddAddressParams.receiverMobile = strReceiverPhone
            eShopAddAddressParams.receiverAddress = strReceiverAddress
            eShopAddAddressParams.addrId = eShopAddressObj!!.addrId.toString()
            eShopAddAddressParams.df = isOpen
            // If the user never picked on the map, the stored state, city and district names and
            // codes are sent back unchanged. After a pick, the picker's provinceName, cityName and
            // adName and their codes are sent instead.
            if (mLocationMapSelectObj == null) {
                eShopAddAddressParams.receiverState = eShopAddressObj?.receiverState
                eShopAddAddressParams.receiverCity = eShopAddressObj?.receiverCity
                eShopAddAddressParams.receiverDistrict = eShopAddressObj?.receiverDistrict
                eShopAddAddressParams.receiverStateCode = eShopAddressObj?.receiverStateCode
                eShopAddAddressParams.receiverCityCode = eShopAddressObj?.receiverCityCode
                eShopAddAddressParams.receiverDistrictCode = eShopAddressObj?.receiverDistrictCode
            } else {
                eShopAddAddressParams.receiverState = mLocationMapSelectObj?.provinceName
                eShopAddAddressParams.receiverCity = mLocationMapSelectObj?.cityName
                eShopAddAddressParams.receiverDistrict = mLocationMapSelectObj?.adName
                eShopAddAddressParams.receiverStateCode = mLocationMapSelectObj?.provinceCode
                eShopAddAddressParams.receiverCityCode = mLocationMapSelectObj?.cityCode
                eShopAddAddressParams.receiverDistrictCode = mLocationMapSelectObj?.adCode
            }

            // Posts as raw JSON to the add-or-update endpoint with the token appended. The reply
            // arrives in onSuccess as EShopAddAddressParseObj.
            UKtNetRequest.getInstance().post(
                EShopApi.apiAddressAddOrUpdate + MBaseKtParamsObj().token,
                eShopAddAddressParams,
                EShopAddAddressParseObj::class.java,
                true,
                UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                this@EShopAddressEditActivity
            )


        }
    }

    /**
     * Both handled replies do the same three things: set RESULT_OK for the caller, send the local
     * broadcast "BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA" and finish. Only the toast text
     * differs. Any other parse type gets only the base handling.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopAddAddressParseObj) {
            UToastUtil.showToastShort("修改成功")
            setResult(RESULT_OK)
            LocalBroadcastManager.getInstance(this@EShopAddressEditActivity).sendBroadcast(Intent().setAction("BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA"))
            finish()
        } else if (mBaseParseObj is EShopAddAddressDeleteParseObj) {
            UToastUtil.showToastShort("删除成功")
            setResult(RESULT_OK)
            LocalBroadcastManager.getInstance(this@EShopAddressEditActivity).sendBroadcast(Intent().setAction("BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA"))
            finish()
        }

    }

    /**
     * Acts only when the result is RESULT_OK, the request code is 5001 and data is non-null.
     * Anything else leaves the form and mLocationMapSelectObj unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                5001 ->
                    if (data != null) {
                        // Storing the selection here is what switches the save request over to the
                        // picker's region names and codes.
                        mLocationMapSelectObj =
                            data.getSerializableExtra("M_OBJ") as MLocationMapSelectObj

                        // Shows province, city and area names joined without separators, the same
                        // layout initData uses for the stored address.
                        findViewById<TextView>(R.id.tv_eShopArea).setText(
                            String.format(
                                Locale.CHINA,
                                "%s%s%s",
                                mLocationMapSelectObj?.provinceName,
                                mLocationMapSelectObj?.cityName,
                                mLocationMapSelectObj?.adName
                            )
                        )

                        // Replaces the detailed address with the picker's snippet and title
                        // separated by one space. This fires the TextWatcher, so the text turns
                        // bold and the clear icon appears.
                        findViewById<EditText>(R.id.et_eShopAddress).setText(
                            String.format(
                                Locale.CHINA, "%s %s", mLocationMapSelectObj?.snippet,
                                mLocationMapSelectObj?.title
                            )
                        )
                    }

            }
        }

    }
}
