/*
 * Stand-in for React Native (com.facebook.react), written for this build: a native view type that
 * JS would render (the app registers none).
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
