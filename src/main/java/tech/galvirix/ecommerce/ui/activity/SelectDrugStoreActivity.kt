/*
 * Lets the user pick a shipping address and a pickup drugstore, then returns the chosen store name
 * to the calling screen. The address view v_addressConfirmation fills an
 * OrderCreateRequestObjJava. initShop re-reads that view whenever the address may have changed: at
 * start, after result 5002, and on address broadcasts. It hides the store button when no address
 * is available. A ShippingMethodParseObj response turns store selection on or off, the store
 * itself comes back through request 5001, and the commit button checks the address and store name
 * before calling setResult.
 */
package tech.galvirix.ecommerce.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UToastUtil

import kotlinx.android.synthetic.main.activity_select_drug_store.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.ShippingAddressObj
import tech.galvirix.ecommerce.bean.request.OrderCreateRequestObjJava
import tech.galvirix.ecommerce.bean.response.DrugstoreObj
import tech.galvirix.ecommerce.bean.response.ShippingMethodKtObj
import tech.galvirix.ecommerce.bean.response.ShippingMethodParseObj
import tech.galvirix.ecommerce.ui.view.OrderAddressConfirmationView

class SelectDrugStoreActivity : MBaseKtActivity() {

    /**
     * Holds the delivery-method list from the latest ShippingMethodParseObj response; it is set
     * only in onSuccess.
     */
    private var mShippingMethodKtObjs: ArrayList<ShippingMethodKtObj>? = null

    /**
     * Reset to null on every shipping-method response.
     */
    private var mSelectedShippingMethodKtObj: ShippingMethodKtObj? = null

    /**
     * Rebuilt by initShop from the address view; a null value is treated as no usable address.
     */
    var orderCreateRequestObj: OrderCreateRequestObjJava? = null


    override fun onLayoutResID(): Int {
        return R.layout.activity_select_drug_store
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Loads the default address so that the initShop call at the end of initView has something
        // to read.
        v_addressConfirmation.initDefShippingAddress(this)
        jtb_drugStoreTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_drugStoreTitle.setTitle("选择购药门店")
        jtb_drugStoreTitle.setWhetherShowDividerView(false)
        // Every broadcast this receiver handles ends with a call to initShop, so address edits and
        // deletes re-check store availability.
        initReceiver(OrderAddresssReceive(), "ECOMMERCE_REFRESH_SHIPPING_ADDRESS",
                "ECOMMERCE_DELETE_SHIPPING_ADDRESS")

        orderCreateRequestObj = OrderCreateRequestObjJava()

        initShop()
    }

    private fun initShop() {
        // The returned object replaces the field, so a null result from the address view also
        // clears the field.
        orderCreateRequestObj = v_addressConfirmation.initAddressParams(orderCreateRequestObj)
        // The hint is shown again on every call; a successful store pick in onActivityResult hides
        // it.
        tv_hintDes.visibility = View.VISIBLE
        if (orderCreateRequestObj == null) {
            tv_hintDes.text = "请填写收货地址"

            ll_next.visibility = View.GONE
        }


    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_drugStoreTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
        ll_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mBundle = Bundle()
                mBundle.putString("M_TITLE", "附近门店")
                // The request code 5001 is matched in onActivityResult, which reads the store JSON
                // from the "M_OBJ" extra.
                URouterOperate.getInstance().startActivityForResult(mBundle, "tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity", this@SelectDrugStoreActivity, 5001)
            }

        })
        tv_commitPrescription.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                //地址参数
                var mOrderCreateRequestObjJava: OrderCreateRequestObjJava? = OrderCreateRequestObjJava()
                // A null return means no address is selected, and the order is not committed.
                mOrderCreateRequestObjJava = v_addressConfirmation.initAddressParams(mOrderCreateRequestObjJava)
                if (mOrderCreateRequestObjJava == null) {
                    UToastUtil.showToastShort("请选择收货地址")
                } else {
                    // The displayed store name is the only proof that a store was picked;
                    // onSuccess blanks it when pickup is unsupported.
                    if (TextUtils.isEmpty(tv_shopName.text.toString())) {

                        UToastUtil.showToastShort("请选择门店");
                    } else {
                        val intent = Intent()
                        // Returns the shown store name text, not the parsed DrugstoreObj.
                        intent.putExtra("M_OBJ", tv_shopName.text)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }


            }
        })
        tv_showPrescription.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.PrescriptionManageActivity", this@SelectDrugStoreActivity)
            }
        })
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<out Any>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is ShippingMethodParseObj) {
            mSelectedShippingMethodKtObj = null
            val mShippingAndAddressObj = mBaseParseObj.data
            if (mShippingAndAddressObj == null) {
                ll_shippingMethodRoot.visibility = View.GONE
                return
            }
            val dlyInfo = mShippingAndAddressObj.dly_info
            mShippingMethodKtObjs = dlyInfo
            // The third delivery entry (index 2) is read as the store-pickup option. getOrNull
            // yields null for a null list or one with fewer than three entries, so a two-entry
            // list counts as unsupported.
            val storeInfo = dlyInfo?.getOrNull(2)
            // This is a substring test, so a status of "10" is also treated as unsupported.
            if (storeInfo == null || storeInfo.status.contains("0")) {
                tv_hintDes.text = "您的位置不支持该服务"
                tv_shopName.text = ""

                ll_next.visibility = View.GONE
            } else {
                ll_next.visibility = View.VISIBLE
                tv_hintDes.text = "请选择自提门店"
            }


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 5002 is forwarded to the address view first, so initShop reads the newly chosen
        // address.
        if (resultCode == Activity.RESULT_OK && requestCode == 5002) {
            v_addressConfirmation.onActivityResult(requestCode, resultCode, data)
            initShop()

        } else if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            // An OK result for 5001 with no data falls back to reloading the default address.
            if (data != null) {
                val drugstoreJson = data.getStringExtra("M_OBJ")
                // An empty extra changes nothing and leaves any earlier store selection in place.
                if (!TextUtils.isEmpty(drugstoreJson)) {
                    val drugstoreObj = UJsonUtil.parseJson2Obj(drugstoreJson, DrugstoreObj::class.java)
                    if (drugstoreObj != null) {
                        iv_selectState.isSelected = true
                        tv_shopName.text = drugstoreObj.drugstoreName
                        tv_hintDes.visibility = View.GONE
                    } else {
                        tv_hintDes.text = "您的位置不支持该服务"
                        tv_hintDes.visibility = View.VISIBLE
                        iv_selectState.isSelected = false
                    }
                }
            } else {
                v_addressConfirmation.initDefShippingAddress(this)
            }

        }
    }

    inner class OrderAddresssReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && TextUtils.equals("ECOMMERCE_REFRESH_SHIPPING_ADDRESS", intent.action)) {
                // The cast is non-null, so a refresh broadcast must carry a ShippingAddressObj in
                // "M_OBJ".
                val addressObj = intent.getSerializableExtra("M_OBJ") as ShippingAddressObj
                val shipId = intent.getStringExtra("M_ID")
                v_addressConfirmation.initEditSelectAddress(shipId, addressObj)
            } else if (intent != null && TextUtils.equals("ECOMMERCE_DELETE_SHIPPING_ADDRESS", intent.action)) {
                val shipId = intent.getStringExtra("M_ID")
                // A null address tells the view that the address with this id was removed.
                v_addressConfirmation.initEditSelectAddress(shipId, null)
            }
            // Runs for every intent this receiver gets, including a null intent.
            initShop()
        }
    }

}
