/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: how the map draws
 * the user's position (picture, and the accuracy circle's fill, stroke colour and width).
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class MyLocationStyle {

    private BitmapDescriptor icon;
    private int strokeColor = 0xFF3A8FE0;
    private int radiusFillColor = 0x303A8FE0;
    private float strokeWidth = 1f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public Bitmap iconBitmap() {
        return icon == null ? null : icon.bitmap;
    }

    public int strokeColorValue() {
        return strokeColor;
    }

    public int radiusFillColorValue() {
        return radiusFillColor;
    }

    public float strokeWidthValue() {
        return strokeWidth;
    }
}
