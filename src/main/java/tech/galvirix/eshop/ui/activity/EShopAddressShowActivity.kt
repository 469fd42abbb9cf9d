/*
 * Shows the cached default shipping address and lets the user switch to another one. initData
 * parses the JSON that the address list stores under KEY_SHIPPING_ADDRESS and fills the name,
 * phone and joined address; if nothing parses, the views stay as laid out. Tapping the block opens
 * the address list through the router with request code 5002, and onActivityResult fills the same
 * views from the "M_OBJ" extra of an OK result. The phone number is shown as stored, without the
 * masking the list applies.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil

import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopAddressObj

class EShopAddressShowActivity : EShopBaseActivity() {

    /**
     * Updated on load and on each pick, then sent as "address_id" when the list is opened.
     */
    private var addressId = ""
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_address_show
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val addressObj = UJsonUtil.parseJson2Obj(USpUtil.getInstance().getString("KEY_SHIPPING_ADDRESS"), EShopAddressObj::class.java)
        if (null != addressObj) {
            addressId = addressObj.addrId.toString()
            findViewById<TextView>(R.id.tv_reName).text = addressObj.receiverName
            findViewById<TextView>(R.id.tv_rePhone).text = addressObj.receiverMobile

            // The same four-part join as the list rows, with no separators.
            var re_address = "${addressObj.receiverState}" + "${addressObj.receiverCity}" + "${addressObj.receiverDistrict}" + addressObj.receiverAddress
            findViewById<TextView>(R.id.tv_reAddress).text = re_address
        }

        findViewById<LinearLayout>(R.id.ll_showAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("address_id", addressId)

                URouterOperate.getInstance()
                    .startActivityForResult(bundle, "tech.galvirix.eshop.ui.activity.EShopAddressListActivity",
                        this@EShopAddressShowActivity,5002)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request code 5002 refreshes the views; any other result is
            // ignored.
            if (requestCode == 5002) {
                if (null != data) {
                    // The extra is cast straight to EShopAddressObj, the type the address list
                    // puts under this key.
                    var addressObj = data.getSerializableExtra("M_OBJ") as EShopAddressObj
                    if (null != addressObj) {
                        addressId = addressObj.addrId.toString()

                        addressId = addressObj.addrId.toString()
                        findViewById<TextView>(R.id.tv_reName).text = addressObj.receiverName
                        findViewById<TextView>(R.id.tv_rePhone).text = addressObj.receiverMobile

                        var re_address = "${addressObj.receiverState}" + "${addressObj.receiverCity}" + "${addressObj.receiverDistrict}" + addressObj.receiverAddress
                        findViewById<TextView>(R.id.tv_reAddress).text = re_address
                    }
                }
            }
        }
    }
}
