/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: what a new marker
 * looks like and where it stands. The anchor is the point of the picture (fractions of its width and
 * height) that sits on the position.
 */
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
