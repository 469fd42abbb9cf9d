/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: a marker on the
 * map. It follows its position as the camera moves, unless it was pinned to a screen pixel with
 * setPositionByPixels, where it then stays.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class Marker {

    private final Runnable onChange;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Point pinned;

    /** Made by the map from the options; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
        onChange.run();
    }

    /** The pixel this marker is pinned to, or null when it follows its position. */
    public Point pinnedPixel() {
        return pinned;
    }

    public LatLng position() {
        return position;
    }

    public Bitmap bitmap() {
        return icon == null ? null : icon.bitmap;
    }

    public float anchorU() {
        return anchorU;
    }

    public float anchorV() {
        return anchorV;
    }
}
