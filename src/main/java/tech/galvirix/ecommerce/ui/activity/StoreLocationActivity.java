/*
 * Shows a store on a small fixed map next to the user's current position and can open route
 * planning to the store in an external map app. The store object comes in the "M_OBJ" intent extra
 * and an optional distance text comes in "M_DES". The activity acts as its own LocationSource.
 * Turning on my-location makes the map call activate, which starts a one-time high-accuracy
 * location client. When that fix arrives, onLocationChanged centres the camera on it and places a
 * marker for the user and one for the store. MapView lifecycle calls are forwarded from the
 * activity's own lifecycle methods.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.baselib.log.ULog;
import com.android.baselib.util.UPermissionUtil;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreInfoObj;

/**
 * 店铺位置
 */
public class StoreLocationActivity extends ECommerceBaseActivity implements LocationSource,
        AMapLocationListener {
    private AMap mAMap;
    private OnLocationChangedListener mOnLocationChangedListener;
    private UiSettings mUiSettings;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;

    private JniTopBar v_shopLocationTitle;
    private MapView v_shopLocationMap;
    private TextView tv_shopLocationName;
    private TextView tv_shopLocationDes;
    private TextView tv_shopLocationDistance;
    private LinearLayout ll_shopLocationGo;
    /**
     * Can be null if the intent has no "M_OBJ"; then the text fields, the store marker and route
     * planning are all skipped.
     */
    private StoreInfoObj mStoreInfoObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_store_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        UPermissionUtil.getInstance().requestLocation(this);
        // MapView requires onCreate with the saved state before the map is used in initMapView.
        v_shopLocationMap.onCreate(savedInstanceState);
        v_shopLocationTitle.setTitle("店铺位置");

        mStoreInfoObj = (StoreInfoObj) getIntent().getSerializableExtra("M_OBJ");
        if (mStoreInfoObj != null) {
            tv_shopLocationName.setText(mStoreInfoObj.name);
            tv_shopLocationDes.setText(mStoreInfoObj.address);
            String distance = getIntent().getStringExtra("M_DES");
            // A distance such as "1.2km" is shown as "距您1.2km"; a null or empty extra leaves the
            // text empty.
            tv_shopLocationDistance.setText(TextUtils.isEmpty(distance) ? "" : String.format(Locale.CHINA, "距您%s", distance));
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_shopLocationTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void rightOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }
        });
        ll_shopLocationGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGDMap();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initMapView();
    }

    private void initMapView() {
        // The map and its UI settings are fetched once and kept, so running this method again
        // reuses them.
        if (mAMap == null) {
            mAMap = v_shopLocationMap.getMap();
            mUiSettings = mAMap.getUiSettings();
        }

        // Scroll and zoom gestures are turned off, so the map stays on the camera position set
        // after the first fix.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);

        mUiSettings.setLogoPosition(0);

        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);

        // The source must be set before my-location is enabled, because enabling it is what causes
        // the map to call activate on this activity.
        mAMap.setLocationSource(this);
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                ULog.INSTANCE.eT("======", "===onCameraChange===" + cameraPosition.target.latitude +
                        ":" + cameraPosition.target.longitude);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                ULog.INSTANCE.eT("======", "===onCameraChangeFinish===" + cameraPosition.target.latitude +
                        ":" + cameraPosition.target.longitude);
            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        // Only one client is created; deactivate sets it back to null, so a later activate builds
        // a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setNeedAddress(true);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mOnLocationChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mOnLocationChangedListener != null && aMapLocation != null) {
            // A zero error code marks a successful fix; any other result leaves the map and its
            // markers unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                mOnLocationChangedListener.onLocationChanged(aMapLocation);
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // The screen point is taken after the camera move and used to pin the user marker
                // at those pixels, not at a map coordinate.
                Point screenPoint = mAMap.getProjection().toScreenLocation(latLng);
                Marker marker = addMarker(aMapLocation.getLatitude(), aMapLocation
                        .getLongitude(), R.layout.view_store_minelocation);
                marker.setPositionByPixels(screenPoint.x, screenPoint.y);

                // The store marker is added only after the user's fix, with coordinates parsed
                // from the store's latitude and longitude strings.
                if (mStoreInfoObj != null)
                    addMarker(Double.valueOf(mStoreInfoObj.latitude), Double.valueOf(mStoreInfoObj
                            .longitude), R.layout.view_store_location);
            }
        }
    }

    /**
     * 添加标记
     */
    private Marker addMarker(double latitude, double longitude, int resId) {
        LatLng latLng = new LatLng(latitude, longitude);
        final Marker marker;
        // The layout is inflated and rendered to a bitmap icon, and the 0.5/0.5 anchor centres
        // that icon on the coordinate.
        View view = View.inflate(this, resId, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions options = new MarkerOptions().anchor(0.5F, 0.5F).position(latLng)
                .icon(bitmapDescriptor);
        marker = mAMap.addMarker(options);
        return marker;
    }

    private void toGDMap() {
        try {
            if (mStoreInfoObj != null) {
                // The destination is the store's coordinates, and its name is URI-encoded so that
                // spaces or ampersands do not break the query.
                String path = String.format("amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s&dev=0&t=2", mStoreInfoObj.latitude, mStoreInfoObj
                        .longitude, Uri.encode(mStoreInfoObj.name));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.DEFAULT");
                Uri uri = Uri.parse(path);
                intent.setData(uri);
                // Limiting the intent to one package means startActivity throws
                // ActivityNotFoundException when that app is missing, which the catch below turns
                // into a toast.
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            UToastUtil.showToastShort("请安装高德地图");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v_shopLocationMap.onDestroy();
        // The location client is released here as well, in case the map did not call deactivate
        // first.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        v_shopLocationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        v_shopLocationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        v_shopLocationMap.onSaveInstanceState(outState);
    }

}
