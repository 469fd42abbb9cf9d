/*
 * Base screen for the shop module. It registers itself with MTempActivityUtil once the view is set
 * up and unregisters in onDestroy. After each successful response, it saves any non-empty shop
 * access token into MUserManager, so request objects built later send it.
 */
package tech.galvirix.ecommerce

import android.os.Bundle
import android.text.TextUtils

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MTempActivityUtil
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.ecommerce.bean.response.ECommerceKtBaseParseObj

abstract class EcommerceKtBaseActivity : MBaseKtActivity() {


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        MTempActivityUtil.getInstance().addActivity(this)
    }


    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)

        // Only shop parse objects carry a token, and any other response passes through unchanged.
        if (baseParseObj is ECommerceKtBaseParseObj<*>) {
            val obj = baseParseObj

            // A null or empty token leaves the stored one in place.
            if (!TextUtils.isEmpty(obj.accessToken)) {
                MUserManager.getInstance().userTokenForShop = obj.accessToken
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        MTempActivityUtil.getInstance().removeActivity(this)
    }

}
