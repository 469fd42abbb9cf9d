/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build: maps positions to
 * pixels of the map view for the map's current camera, in the Web Mercator projection with 256-pixel
 * tiles (the world is 256 * 2^zoom pixels wide); the camera target sits at the view's centre.
 */
package com.amap.api.maps2d;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(map.camera(), map.viewWidth(), map.viewHeight(), latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    static PointF toScreen(CameraPosition camera, int width, int height, LatLng latLng) {
        double size = worldSize(camera.zoom);
        double x = worldX(latLng.longitude, size) - worldX(camera.target.longitude, size) + width / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(camera.target.latitude, size) + height / 2.0;
        return new PointF((float) x, (float) y);
    }

    static LatLng fromScreen(CameraPosition camera, int width, int height, float x, float y) {
        double size = worldSize(camera.zoom);
        double wx = worldX(camera.target.longitude, size) + x - width / 2.0;
        double wy = worldY(camera.target.latitude, size) + y - height / 2.0;
        double longitude = wx / size * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), longitude);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double rad = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * size;
    }
}
