/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this build. The real map
 * fetches tiles and settings from AMap's servers; this one draws no map data and reaches no network.
 * It keeps the camera (centre and zoom, 3 to 19), the markers and the my-location layer, and tells
 * the listeners: a camera move by moveCamera reports onCameraChange and onCameraChangeFinish on the
 * main looper; a drag or pinch on the MapView (when its UiSettings allow it) reports onCameraChange
 * while it moves and onCameraChangeFinish when the finger lifts. The map counts as loaded once the
 * view is attached to a window. Switching the my-location layer on activates the location source;
 * the positions it reports are drawn.
 */
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera, markers and my-location fix in memory and paints them itself onto a flat
 * background; the real AMap 2D map renders downloaded map tiles instead. It offers only the few
 * methods of the public AMap class that the app calls. Camera-change listeners hear of moveCamera
 * on a later pass of the main looper and of gestures at once. onMapLoaded follows the first attach
 * on a later pass, with no tile loading behind it.
 */
public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    private static final String STATE_CAMERA = "com.amap.api.maps2d.camera";
    private static final int BACKGROUND = 0xFFEEEBE4;
    private static final int MARKER_COLOR = 0xFFE8443A;
    private static final int MY_LOCATION_COLOR = 0xFF3A8FE0;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    view.invalidate();
                }
            };

    /** The map opens on Beijing at city zoom until the app moves the camera. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    /** The camera changes at once (a projection read next sees it); listeners hear of it on the main looper. */
    public void moveCamera(CameraUpdate update) {
        camera = clampZoom(update.applyTo(camera));
        view.invalidate();
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(moved);
                    listener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        });
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive) {
            stopSource();
        }
        locationSource = source;
        if (myLocationEnabled) {
            startSource();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startSource();
        } else {
            stopSource();
        }
        view.invalidate();
    }

    private void startSource() {
        if (!sourceActive && locationSource != null) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void stopSource() {
        if (sourceActive) {
            sourceActive = false;
            myLocation = null;
            locationSource.deactivate();
        }
    }

    // ---- used by MapView and Projection ----

    CameraPosition camera() {
        return camera;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    void onAttached() {
        if (loaded) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loaded = true;
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    /** A drag by (dx, dy) pixels moves the map with the finger. */
    void dragBy(float dx, float dy) {
        int w = viewWidth();
        int h = viewHeight();
        LatLng target = Projection.fromScreen(camera, w, h, w / 2f - dx, h / 2f - dy);
        camera = new CameraPosition(target, camera.zoom);
        gestureMoved();
    }

    /** A pinch whose finger spread grew by the given factor. */
    void zoomBy(float factor) {
        camera = clampZoom(new CameraPosition(camera.target, camera.zoom + (float) (Math.log(factor) / Math.log(2))));
        gestureMoved();
    }

    void gestureEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private void gestureMoved() {
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void saveState(Bundle out) {
        out.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    void restoreState(Bundle in) {
        double[] saved = in.getDoubleArray(STATE_CAMERA);
        if (saved != null && saved.length == 3) {
            camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]);
        }
    }

    void destroy() {
        stopSource();
        handler.removeCallbacksAndMessages(null);
        cameraChangeListener = null;
        mapLoadedListener = null;
    }

    private static CameraPosition clampZoom(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom);
    }

    /** One flat colour, then the markers (their pictures, or dots), then the my-location point. */
    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        int w = viewWidth();
        int h = viewHeight();
        float density = view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            PointF at;
            if (marker.pinnedPixel() != null) {
                at = new PointF(marker.pinnedPixel());
            } else if (marker.position() != null) {
                at = Projection.toScreen(camera, w, h, marker.position());
            } else {
                continue;
            }
            // A marker without a bitmap becomes a plain red dot in a white ring, not the SDK's
            // default marker icon.
            drawPoint(canvas, at, marker.bitmap(), marker.anchorU(), marker.anchorV(), MARKER_COLOR, density);
        }
        if (myLocationEnabled && myLocation != null) {
            PointF at = Projection.toScreen(camera, w, h, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            if (myLocation.getAccuracy() > 0) {
                float radius = metresToPixels(myLocation.getAccuracy(), myLocation.getLatitude());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(myLocationStyle.radiusFillColorValue());
                canvas.drawCircle(at.x, at.y, radius, paint);
                if (myLocationStyle.strokeWidthValue() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(myLocationStyle.strokeWidthValue());
                    paint.setColor(myLocationStyle.strokeColorValue());
                    canvas.drawCircle(at.x, at.y, radius, paint);
                }
            }
            // With no icon in the style, the position shows as a blue dot in a white ring, not the
            // SDK's own location icon.
            drawPoint(canvas, at, myLocationStyle.iconBitmap(), 0.5f, 0.5f, MY_LOCATION_COLOR, density);
        }
    }

    private void drawPoint(Canvas canvas, PointF at, Bitmap bitmap, float anchorU, float anchorV, int color, float density) {
        if (bitmap != null) {
            // Only the part inside the view is drawn.
            int left = Math.round(at.x - anchorU * bitmap.getWidth());
            int top = Math.round(at.y - anchorV * bitmap.getHeight());
            Rect dst = new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            if (dst.intersect(0, 0, viewWidth(), viewHeight())) {
                Rect src = new Rect(dst.left - left, dst.top - top, dst.right - left, dst.bottom - top);
                canvas.drawBitmap(bitmap, src, dst, null);
            }
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(at.x, at.y, 7 * density, paint);
        paint.setColor(color);
        canvas.drawCircle(at.x, at.y, 5 * density, paint);
    }

    private float metresToPixels(float metres, double latitude) {
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, camera.zoom);
        return (float) (metres / metresPerPixel);
    }
}
