/*
 * Holds a placeholder home tab that shows a fixed layout and adds no behaviour to the base event
 * setup.
 */
package tech.galvirix.biconlife.ui.fragment

import android.os.Bundle
import tech.galvirix.biconlife.R
import tech.galvirix.botulib.ui.MBaseKtFragment

class HomeTempFragment : MBaseKtFragment() {

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
    }

    override fun onLayoutResID(): Int {
        return R.layout.app_fragment_home_temp
    }
}
