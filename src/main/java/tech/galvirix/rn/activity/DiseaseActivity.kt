/*
 * Shows the React Native page routed as DiseaseHomePage, returning 0 as the layout resource ID and
 * supplying a React root view instead.
 */
package tech.galvirix.rn.activity

import android.view.View

/**
 * Description:疾病Activity
 */
class DiseaseActivity : RNRootActivity() {
    override fun onLayoutResID(): Int {
        return 0
    }

    override fun onLayoutView(): View? {
        return getReactRootView("DiseaseHomePage")
    }


}
