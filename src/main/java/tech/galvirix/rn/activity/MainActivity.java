/*
 * Main screen host that supplies its layout to RNRootActivity and can show or hide the bottom tab
 * bar.
 */
package tech.galvirix.rn.activity;

import android.view.View;

import tech.galvirix.rn.R;

public class MainActivity extends RNRootActivity {

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar also gives up its layout space.
     */
    public void switchTabBar(boolean isShow) {
        if (isShow) {
            findViewById(R.id.app_mainFTH).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.app_mainFTH).setVisibility(View.GONE);
        }
    }
}
