/*
 * Hosts an EShopFragment in the fl_shopping container of the eshop_activity_main layout, replacing
 * any fragment already there when the view is initialised.
 */
package tech.galvirix.eshop.ui.activity

import android.os.Bundle
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.ui.fragment.EShopFragment

class EShopKtActivity : EShopBaseActivity() {

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val fm = this.supportFragmentManager
        val fs = EShopFragment()

        fm.beginTransaction().replace(R.id.fl_shopping, fs).commit()
    }

}
