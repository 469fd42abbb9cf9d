/*
 * Base for shop screens that registers each activity with the shared MTempActivityUtil registry
 * after the parent's initView and removes it after the parent's onDestroy.
 */
package tech.galvirix.eshop

import android.os.Bundle
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MTempActivityUtil

abstract class EShopBaseActivity : MBaseKtActivity(){

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        MTempActivityUtil.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MTempActivityUtil.getInstance().removeActivity(this)
    }
}
