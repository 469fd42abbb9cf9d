// Stand-in for EasySnackBar (com.sun.easysnackbar), written for this build: the API the app calls.
// Each call goes to standin.easysnackbar.EasySnackBar, which does the work (see there why).
package com.sun.easysnackbar;

import android.view.View;

public class EasySnackBar {
    private final standin.easysnackbar.EasySnackBar mBar;

    private EasySnackBar(standin.easysnackbar.EasySnackBar bar) {
        mBar = bar;
    }

    /** Inflates layoutRes with the window's content area as parent (not attached), ready for make. */
    public static View convertToContentView(View parent, int layoutRes) {
        return standin.easysnackbar.EasySnackBar.convertToContentView(parent, layoutRes);
    }

    /** A bar showing content at the top (top set) or bottom of view's window; duration as Snackbar's LENGTH_* or ms. */
    public static EasySnackBar make(View view, View content, int duration, boolean top) {
        return new EasySnackBar(standin.easysnackbar.EasySnackBar.make(view, content, duration, top));
    }

    public void show() {
        mBar.show();
    }
}
