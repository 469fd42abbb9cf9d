/*
 * Empty shop base for fragments, adding nothing to MBaseKtFragment.
 */
package tech.galvirix.eshop

import tech.galvirix.botulib.ui.MBaseKtFragment

abstract class EShopBaseFragment: MBaseKtFragment() {
}
