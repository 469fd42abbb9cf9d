/*
 * A form screen for adding a shipping address, which returns the saved address to whoever started
 * it. The user types the receiver's name, phone and detailed address, and picks a region through a
 * map picker started with request code 5001. The picker's result fills the region text, overwrites
 * the detail field and keeps the picked object for the region names and codes. Every field edit,
 * switch toggle and picker result calls initButtonStyle to recolour the save button. Save checks
 * the fields in a fixed order and posts them as JSON; on success the parsed address goes back as
 * RESULT_OK, a local broadcast is sent and the screen closes.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UStringUtil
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
import tech.galvirix.eshop.bean.other.EShopAddAddressParams
import tech.galvirix.eshop.bean.other.EShopAddAddressParseObj
import tech.galvirix.eshop.bean.other.EShopAddressObj

/**
 *
 * 地址添加
 *
 */
class EShopAddressAddActivity : EShopBaseActivity() {
    /**
     * Null until a map pick comes back; save reads it with ?., so the province, city and district
     * names and codes are null when nothing was picked.
     */
    private var mLocationMapSelectObj: MLocationMapSelectObj? = null
    /**
     * Sent as df: 1 while the default switch is on and 0 when off. It starts at 1, so df is 1 if
     * the switch is never toggled.
     */
    private var isOpen: Int = 1;

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_address_add
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        // 设置默认地址的颜色
        findViewById<BCSlideSwitch>(R.id.def_addSwitch).setColor(R.drawable.m_selector_switch_state2, R.drawable.m_selector_switch_state1)

        // 标题
        findViewById<JniTopBar>(R.id.jb_eShopAddressAddTitle).setTitle("添加收货地址")
        // The left button closes without setResult, so the caller receives RESULT_CANCELED and no
        // address.
        findViewById<JniTopBar>(R.id.jb_eShopAddressAddTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })

        // 收货人
        findViewById<EditText>(R.id.et_addEShopName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Bold only while the field has text. The button colour is then recomputed from
                // all four fields.
                findViewById<EditText>(R.id.et_addEShopName).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                initButtonStyle();
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // 手机号码
        findViewById<EditText>(R.id.et_addEShopPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Same pattern as the name field: bold when non-empty, then recolour the button.
                findViewById<EditText>(R.id.et_addEShopPhone).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                initButtonStyle();
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // 详细地址
        findViewById<EditText>(R.id.et_addEShopAddress).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Also fires when onActivityResult sets this field's text, so a map pick re-runs
                // this watcher.
                findViewById<EditText>(R.id.et_addEShopAddress).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                initButtonStyle();
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // 点击地区选择
        findViewById<LinearLayout>(R.id.ll_mapAddAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The request code 5001 must match the check in onActivityResult, or the picked
                // region is ignored.
                var intent = Intent(this@EShopAddressAddActivity, MLocationMapSelectActivity::class.java)
                intent.putExtra("M_TITLE", "选择收货地址")
                startActivityForResult(intent, 5001)
            }
        })

        // 默认地址开关
        findViewById<BCSlideSwitch>(R.id.def_addSwitch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The switch state maps to the integer flag the API expects in df.
                isOpen = if (isChecked){1}else{0}
                initButtonStyle()
            }
        })

        // 保存
        findViewById<TextView>(R.id.tv_addAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Values are read fresh on each click, so they reflect any text the picker wrote
                // into the fields.
                var eShopName = findViewById<EditText>(R.id.et_addEShopName).text.toString()
                var eShopPhone = findViewById<EditText>(R.id.et_addEShopPhone).text.toString()
                var eShopAddress = findViewById<EditText>(R.id.et_addEShopAddress).text.toString()
                var eShopArea = findViewById<TextView>(R.id.tv_addEShopArea).text.toString()

                // Checks run in order and stop at the first failure. For example, with both name
                // and phone empty, only the name message is shown.
                if (TextUtils.isEmpty(eShopName)) {
                    UToastUtil.showToastShort("请输入收货人姓名")
                    return
                }

                if (TextUtils.isEmpty(eShopPhone)) {
                    UToastUtil.showToastShort("请输入收货人手机号码")
                    return
                }

                // The format check runs only after the phone is known to be non-empty.
                if(!UStringUtil.isPhoneNumber(eShopPhone)){
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                    return
                }

                if (TextUtils.isEmpty(eShopAddress)) {
                    UToastUtil.showToastShort("请输入详细地址")
                    return
                }

                // The region text is set only in onActivityResult, so in practice this check means
                // a region has been picked.
                if (TextUtils.isEmpty(eShopArea)) {
                    UToastUtil.showToastShort("请选择地区")
                    return
                }

                // The region fields come from the picker object, while the name, phone and detail
                // come from what is currently typed.
                var params = EShopAddAddressParams()
                // 收货人姓名
                params.receiverName = eShopName
                // 收货人手机
                params.receiverMobile = eShopPhone
                // 收货人省
                params.receiverState = mLocationMapSelectObj?.provinceName
                // 收货人市
                params.receiverCity = mLocationMapSelectObj?.cityName
                // 收货人区
                params.receiverDistrict = mLocationMapSelectObj?.adName
                // 收货人详细地址
                params.receiverAddress = eShopAddress
                // 收货人省编码
                params.receiverStateCode = mLocationMapSelectObj?.provinceCode
                // 收货人市编码
                params.receiverCityCode = mLocationMapSelectObj?.cityCode
                // 收货人区编码
                params.receiverDistrictCode = mLocationMapSelectObj?.adCode
                // 是否是默认地址
                params.df = isOpen

                // 添加地址
                UKtNetRequest.getInstance().post(EShopApi.apiAddressAddOrUpdate + MBaseKtParamsObj().token,
                        params,
                        EShopAddAddressParseObj::class.java,
                        true,
                        UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                        this@EShopAddressAddActivity)
            }
        })
    }

    /**
     * Only an EShopAddAddressParseObj reply is acted on. Any other parsed type gets only the base
     * handling.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopAddAddressParseObj) {
            var resultObj: EShopAddressObj? = mBaseParseObj.data
            var intent = Intent()
            var bundle = Bundle()
            // The caller reads the saved address back under the "M_OBJ" key.
            bundle.putSerializable("M_OBJ", resultObj)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)

            // 添加地址成功后，通知更新购物车中的地址
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent().setAction("BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA"));
            // setResult comes before finish so the caller receives RESULT_OK and the address.
            finish()
        }
    }

    // 设置一下按钮的颜色
    fun initButtonStyle(){
        // The button is only recoloured and never disabled; the save handler still does its own
        // validation.
        var eShopName = findViewById<EditText>(R.id.et_addEShopName).text.toString()
        var eShopPhone = findViewById<EditText>(R.id.et_addEShopPhone).text.toString()
        var eShopAddress = findViewById<EditText>(R.id.et_addEShopAddress).text.toString()
        var eShopArea = findViewById<TextView>(R.id.tv_addEShopArea).text.toString()
        // The first background is used only when all four texts are non-empty; any empty field
        // gives the other background.
        if (!TextUtils.isEmpty(eShopName) && !TextUtils.isEmpty(eShopPhone) && !TextUtils.isEmpty(eShopAddress) && !TextUtils.isEmpty(eShopArea)){
            findViewById<TextView>(R.id.tv_addAddress).setBackgroundResource(R.drawable.m_shape_corners_22_solid_ff6532)
        }else{
            findViewById<TextView>(R.id.tv_addAddress).setBackgroundResource(R.drawable.m_shape_corners_22_solid_7fff6532)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, and cancelled picks, leave the current region untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            if (data != null) {
                // A new pick replaces any earlier one, so save always uses the latest selection.
                this.mLocationMapSelectObj = data.getSerializableExtra("M_OBJ") as MLocationMapSelectObj

                // The three names are joined with no separator. For example, "广东省", "深圳市" and
                // "南山区" give "广东省深圳市南山区".
                findViewById<TextView>(R.id.tv_addEShopArea).text = String.format(Locale.CHINA, "%s%s%s", mLocationMapSelectObj?.provinceName, mLocationMapSelectObj?.cityName, mLocationMapSelectObj?.adName)
                findViewById<TextView>(R.id.tv_addEShopArea).paint.isFakeBoldText = !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_addEShopArea).text.toString())
                // This replaces whatever detail address was typed with the picked place's snippet
                // and title, joined by a single space.
                findViewById<EditText>(R.id.et_addEShopAddress).setText(String.format(Locale.CHINA, "%s %s", mLocationMapSelectObj?.snippet, mLocationMapSelectObj?.title))
                findViewById<EditText>(R.id.et_addEShopAddress).paint.isFakeBoldText = !TextUtils.isEmpty(findViewById<EditText>(R.id.et_addEShopAddress).text.toString())

                // The region TextView has no text watcher, so the button has to be recoloured
                // here.
                initButtonStyle()
            }
        }
    }
}
