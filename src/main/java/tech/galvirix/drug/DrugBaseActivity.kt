/*
 * Base for the drug screens. Each activity registers with MTempActivityUtil in initView and
 * removes itself in onDestroy. A successful response of the drug response type also refreshes the
 * stored shop token.
 */
package tech.galvirix.drug

import android.os.Bundle
import android.text.TextUtils
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MTempActivityUtil
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.drug.bean.other.DrugObjBaseResponseObj

abstract class DrugBaseActivity : MBaseKtActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        MTempActivityUtil.getInstance().addActivity(this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        if (mBaseParseObj is DrugObjBaseResponseObj<*>) {
            // A null or empty token leaves the stored shop token unchanged.
            if (!TextUtils.isEmpty(mBaseParseObj.accessToken)) {
                MUserManager.getInstance().setUserTokenForShop(mBaseParseObj.accessToken)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        MTempActivityUtil.getInstance().removeActivity(this)
    }
}
