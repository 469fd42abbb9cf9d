/*
 * Stand-in for the AMap location client (com.amap.api.location, served location 5.5.0), written for
 * this build. The served client loads here but finds no cell or Wi-Fi data and cannot ask AMap's
 * server, so it only ever reports error 13. This class replaces just the client; AMapLocation,
 * AMapLocationClientOption and AMapLocationListener stay the served ones.
 * The position is a setting: system properties "amap.location.latitude" and
 * "amap.location.longitude" (decimal degrees) and "amap.location.city". With latitude or longitude
 * unset, the result is error 13 (no position), as the served client gives here.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler;
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            // Every option the app sets asks for one position, so the client stops after it.
            started = false;
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The result reaches the listener on the looper that made the client. */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String latitude = System.getProperty("amap.location.latitude");
        String longitude = System.getProperty("amap.location.longitude");
        if (latitude == null || longitude == null) {
            location.setErrorCode(13);
            location.setErrorInfo("no position: set amap.location.latitude and amap.location.longitude");
            return location;
        }
        location.setErrorCode(0);
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setCity(System.getProperty("amap.location.city", ""));
        return location;
    }
}
