/*
 * Fetches the user's shipping addresses from the server and draws each one as an inflated row in a
 * scrolling list, or shows an empty-state view when none come back. The mode string pageState,
 * restored in initView together with an order id and a preselected address id, decides what a row
 * tap does: nothing, send an order address update, or return the address to the caller. Network
 * replies come back through onSuccess and onFailed, which tell the address query from the order
 * update by the parse type. While rows are drawn, the default address is cached in shared
 * preferences under KEY_SHIPPING_ADDRESS, where EShopAddressShowActivity reads it. Add and edit
 * screens start with request code 1001, and any result from them reloads the list through
 * initData.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAddAddressParseObj
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.bean.other.EShopAddressParams
import tech.galvirix.eshop.bean.other.EShopAddressParses
import tech.galvirix.eshop.bean.other.EShopOrderAddressUpdateParams

class EShopAddressListActivity : EShopBaseActivity() {
    /**
     * Mode string: "query" hides the selection marker and ignores row taps, "change" turns a tap
     * into an order address update, and any other value, including the empty default, returns the
     * tapped address as this screen's result.
     */
    private var pageState = ""
    /**
     * Id of the address that gets the selection marker; while empty, the first row gets it
     * instead.
     */
    private var addressId = ""

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_address_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The reply reaches onSuccess or onFailed as EShopAddressParses, which is how those
        // callbacks know it is the list query. onActivityResult calls this again to refresh.
        UKtNetRequest.getInstance().get(EShopApi.apiAddressQuery, EShopAddressParams(),
            EShopAddressParses::class.java, true, this)
    }

    /**
     * Order whose address is changed in "change" mode; while empty, a tap in that mode falls
     * through to returning the address as the result.
     */
    private var mOrderId = ""
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (null != savedInstanceState) {
            // M_STATE, M_ID and M_IDS are read only when a saved bundle exists; on a fresh start
            // all three fields keep their empty defaults.
            pageState = savedInstanceState.getString("M_STATE")!!
            if (null != savedInstanceState.getString("M_ID")
                && !TextUtils.isEmpty(savedInstanceState.getString("M_ID"))
            ) {
                mOrderId = savedInstanceState.getString("M_ID")!!
            }

            if (null != savedInstanceState.getString("M_IDS")
                && !TextUtils.isEmpty(savedInstanceState.getString("M_IDS"))
            ) {
                addressId = savedInstanceState.getString("M_IDS")!!
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jb_eShopAddressTitle).setTitle("请选择收货地址")
        findViewById<JniTopBar>(R.id.jb_eShopAddressTitle)
            .setEventInterface(object : JniTopBar.EventInterface {
                override fun leftOnClick() {
                    finish()
                }

                override fun rightOnClick() {

                }
            })
        // onActivityResult does not check the request code, so coming back from either the add or
        // the edit screen reloads the list.
        findViewById<TextView>(R.id.tv_addShippingAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivityForResult(Intent(this@EShopAddressListActivity, EShopAddressAddActivity::class.java),
                    1001)
            }
        })
    }

    /**
     * Holds the addresses from the last successful query; onSuccess replaces it as a whole and
     * initDataView rebuilds every row from it.
     */
    private val mList = ArrayList<EShopAddressObj>()
    private fun initDataView() {
        findViewById<ScrollView>(R.id.sv_eShopAddressData).visibility = View.VISIBLE
        findViewById<MNoNetOrDataView>(R.id.v_eShopAddressNoData).visibility = View.GONE
        // Old rows are removed first so that each reload replaces the list rather than appending
        // to it.
        findViewById<LinearLayout>(R.id.ll_eSopAddressData).removeAllViews()
        for ((index, item) in mList.withIndex()) {
            val itemView = View.inflate(this, R.layout.view_eshop_address, null)
            val ivSelect = itemView.findViewById<ImageView>(R.id.iv_select)
            val tvUserName = itemView.findViewById<TextView>(R.id.tv_userName)
            val tvUserPhone = itemView.findViewById<TextView>(R.id.tv_userPhone)
            val tvIsDefAddress = itemView.findViewById<TextView>(R.id.tv_isDefAddress)
            val tvUserAddress = itemView.findViewById<TextView>(R.id.tv_userAddress)
            val blockView = itemView.findViewById<View>(R.id.view_block)
            val editAddress = itemView.findViewById<RelativeLayout>(R.id.v_editAddress)
            if (TextUtils.equals(pageState, "query")) {
                ivSelect.visibility = View.GONE
                blockView.visibility = View.GONE
            } else {
                ivSelect.visibility = View.VISIBLE
                blockView.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(item.receiverName)) {
                tvUserName.text = ""
            } else {
                tvUserName.text = item.receiverName
            }
            if (TextUtils.isEmpty(item.receiverMobile)) {
                tvUserPhone.text = ""
            } else {
                // Only an 11-character number is written, masked in the middle: "13812345678"
                // keeps characters 0–2 and 7–10 and becomes "138****5678".
                if (null != item.receiverMobile && item.receiverMobile!!.length == 11) {
                    var secretPhone = String.format("%s****%s", item.receiverMobile?.substring(0, 3),
                        item.receiverMobile?.substring(7, 11))
                    tvUserPhone.text = secretPhone
                }
            }
            if (null == item.df) {
                tvIsDefAddress.visibility = View.GONE
            } else if (item.df == 1) {
                tvIsDefAddress.visibility = View.VISIBLE

                // Every row with df == 1 overwrites the cached JSON, so if several rows are marked
                // default, the last one drawn is the one stored.
                USpUtil.getInstance().put("KEY_SHIPPING_ADDRESS", UJsonUtil.parseObj2Json(item))
            } else {
                tvIsDefAddress.visibility = View.GONE
            }

            // Example: with addressId "42", only the row whose addrId is "42" is marked; with
            // addressId empty, only index 0 is.
            if (TextUtils.isEmpty(addressId)) {
                ivSelect.isSelected = index == 0
            } else {
                ivSelect.isSelected = TextUtils.equals(addressId, item.addrId)
            }
            // State, city, district and street address are joined with no separators between them.
            var addressStr = "${item.receiverState}" + "${item.receiverCity}" + "${item.receiverDistrict}" + item.receiverAddress
            tvUserAddress.text = addressStr
            initChildViewClickEvent(itemView, editAddress, item)
            findViewById<LinearLayout>(R.id.ll_eSopAddressData).addView(itemView)
        }
    }

    private fun initChildViewClickEvent(
        inflate: View,
        editAddress: RelativeLayout,
        addressObj: EShopAddressObj
    ) {
        // The edit screen receives the address as the serializable "M_OBJ" and uses the same
        // request code 1001 as the add screen.
        editAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putSerializable("M_OBJ", addressObj)

                URouterOperate.getInstance()
                    .startActivityForResult(bundle, "tech.galvirix.eshop.ui.activity.EShopAddressEditActivity",
                        this@EShopAddressListActivity, 1001)
            }
        })
        inflate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.equals(pageState, "query")) {
                    return
                } else if (TextUtils.equals(pageState, "change") && !TextUtils.isEmpty(mOrderId)) {
                    UKtNetRequest.getInstance().get(EShopApi.apiOrderAddressUpdate,
                        EShopOrderAddressUpdateParams(mOrderId, addressObj.addrId.toString()),
                        EShopAddAddressParseObj::class.java, true, this@EShopAddressListActivity)
                } else {
                    // The address goes back under "M_OBJ", the key that EShopAddressShowActivity
                    // reads from the result.
                    val intent = Intent()
                    intent.putExtra("M_OBJ", addressObj)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopAddressParses) {
            // A non-empty array replaces the list. Otherwise the cached default address is
            // removed, so the show screen finds none, and the empty-state view takes the place of
            // the scroll view.
            if (null != mBaseParseObj.data
                && mBaseParseObj.data!!.arr!!.isNotEmpty()
            ) {
                mList.clear()
                mList.addAll(mBaseParseObj.data!!.arr!!)
                initDataView()
            } else {
                USpUtil.getInstance().remove("KEY_SHIPPING_ADDRESS")
                findViewById<ScrollView>(R.id.sv_eShopAddressData).visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.v_eShopAddressNoData).visibility = View.VISIBLE
                findViewById<MNoNetOrDataView>(R.id.v_eShopAddressNoData).initNoDataView(132.0f, R.mipmap.m_icon_no_data_list_of_1, R.string.no_address)
            }
        } else if (mBaseParseObj is EShopAddAddressParseObj) {
            UToastUtil.showToastShort("地址修改成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // A failed address query shows the same empty-state view. Any other failed reply is
        // treated as the order address update.
        if (mBaseParseObj is EShopAddressParses) {

            findViewById<ScrollView>(R.id.sv_eShopAddressData).visibility = View.GONE
            findViewById<MNoNetOrDataView>(R.id.v_eShopAddressNoData).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.v_eShopAddressNoData).initNoDataView(132.0f, R.mipmap.m_icon_no_data_list_of_1, R.string.no_address)
        } else {
            UToastUtil.showToastShort("地址修改失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // In "change" mode, an address returned by a child screen becomes the selected id. It is
        // also put into this activity's own launch intent and set as the pending result, so it
        // reaches the caller when this screen finishes. Both branches then reload the list.
        if (TextUtils.equals(pageState, "change")) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    var addressObj = data.getSerializableExtra("M_OBJ") as EShopAddressObj
                    addressId = addressObj.addrId.toString()

                    val bundle = Bundle()
                    bundle.putSerializable("M_OBJ", addressObj)
                    intent.putExtras(bundle)
                    this.setResult(Activity.RESULT_OK, intent)
                }
            }
            initData(null)
        } else {
            initData(null)
        }

    }
}
