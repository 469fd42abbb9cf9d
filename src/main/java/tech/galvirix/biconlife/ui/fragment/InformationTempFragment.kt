/*
 * Holds a placeholder information tab that only supplies its layout to the base fragment.
 */
package tech.galvirix.biconlife.ui.fragment

import tech.galvirix.biconlife.R
import tech.galvirix.botulib.ui.MBaseKtFragment

class InformationTempFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int {
        return R.layout.app_fragment_information_temp
    }
}
