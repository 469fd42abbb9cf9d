/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: the app's source of
 * the user's position. The map calls activate when its my-location layer is switched on and
 * deactivate when it is switched off or the map is destroyed; the source reports fixes to the
 * listener it was given, and the map draws them.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
