/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: the picture of a
 * marker or of the my-location point (null when the source had no size; the map then draws a dot).
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
