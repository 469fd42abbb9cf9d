package tech.galvirix.botulib.ui;

import tech.galvirix.botulib.util.MournModelUtil;

/**
 * MBaseActivity that follows the mourning (grey) mode: each time the screen returns, the window
 * is drawn in grayscale when the stored mourning flag is on.
 */
public abstract class MournModelBaseActivity extends MBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MournModelUtil.Companion.getInstance().initMournModelUI(getWindow().getDecorView());
    }
}
