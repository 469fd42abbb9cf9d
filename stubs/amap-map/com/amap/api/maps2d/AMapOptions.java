/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: the logo position
 * constant the app passes to UiSettings.setLogoPosition.
 */
package com.amap.api.maps2d;

public final class AMapOptions {

    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;

    private AMapOptions() {
    }
}
