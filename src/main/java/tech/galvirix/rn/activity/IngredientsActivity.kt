/*
 * Shows the React Native page routed as IngredientsHomePage, returning 0 as the layout resource ID
 * and supplying a React root view instead.
 */
package tech.galvirix.rn.activity

import android.view.View

/**
 * Description:食材Activity
 */
class IngredientsActivity : RNRootActivity() {
    override fun onLayoutResID(): Int {
        return 0
    }

    override fun onLayoutView(): View? {
        return getReactRootView("IngredientsHomePage")
    }

}
