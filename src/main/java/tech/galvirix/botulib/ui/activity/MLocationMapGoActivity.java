/*
 * Shows one location on an AMap 2D map and opens the Amap app to plan a route to it. initView
 * reads the location object and fills the title and texts. initData configures the map and centers
 * it on that point once the map has loaded. initEvent wires the back button and the navigate
 * button, which builds an amapuri route intent. The MapView's lifecycle calls are forwarded from
 * the activity's own.
 */
package tech.galvirix.botulib.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.R;
import tech.galvirix.botulib.bean.MLocationMapGoObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

public class MLocationMapGoActivity extends MBaseActivity {
    private TextView tv_locationName;
    private TextView tv_shopLocationDistance;
    private ImageView iv_locationGo;
    private MapView v_locationMap;
    private JniTopBar v_locationTitle;
    private AMap mAMap;
    private UiSettings mUiSettings;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient;
    /**
     * The location shown. While it is null, the map is not moved and the navigate button does
     * nothing.
     */
    private MLocationMapGoObj mMLocationMapGoObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.m_activity_locationmap_go;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded, or it keeps
        // rendering and holding resources.
        v_locationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        v_locationMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        v_locationMap.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The MapView must receive onCreate with the saved state before its map is used.
        v_locationMap.onCreate(savedInstanceState);
        v_locationTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // The location object is read from M_OBJ in the launch intent's extras, which MBaseActivity
        // hands in here. While it is null, the title and texts keep their layout values.
        if(savedInstanceState!=null){
            mMLocationMapGoObj = (MLocationMapGoObj) savedInstanceState.getSerializable("M_OBJ");
            if(mMLocationMapGoObj!=null){
                // A null or empty name becomes "", so the title and name text are blanked rather
                // than left as the layout's text.
                v_locationTitle.setTitle(TextUtils.isEmpty(mMLocationMapGoObj.getName())?"":mMLocationMapGoObj.getName());
                tv_locationName.setText(TextUtils.isEmpty(mMLocationMapGoObj.getName())?"":mMLocationMapGoObj.getName());
                tv_shopLocationDistance.setText(TextUtils.isEmpty(mMLocationMapGoObj.getAddress())?"":mMLocationMapGoObj.getAddress());
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The map and its UiSettings are fetched only once, so a repeated initData reuses the same
        // instances.
        if (mAMap == null) {
            mAMap = v_locationMap.getMap();
            mUiSettings = mAMap.getUiSettings();
        }

        // With scrolling off, the user cannot drag the point away from the center, but can still
        // pinch to zoom.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(true);
        //高德logo放在左下角
        mUiSettings.setLogoPosition(0);

        //隐藏比例尺
        mUiSettings.setScaleControlsEnabled(false);
        // Only the on-screen zoom buttons are hidden; pinch zoom stays enabled.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(true);
        //禁用定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        // 设置定位蓝点为false
        mAMap.setMyLocationEnabled(false);

        // The camera is moved only after the map has loaded, and the field is read at that moment
        // rather than when the listener is set.
        mAMap.setOnMapLoadedListener(() -> {
            if(mMLocationMapGoObj!=null){
                LatLng latLng = new LatLng(mMLocationMapGoObj.getLatitude(),mMLocationMapGoObj.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                // Centering and zooming are two separate camera updates; this one zooms to level
                // 19 after the pan.
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(19));
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_locationTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        //点击了导航
        iv_locationGo.setOnClickListener(view -> {
            try {
                if(mMLocationMapGoObj!=null){
                    // %s prints each double as its usual decimal text, and Uri.encode escapes the
                    // address; for latitude 30.5, longitude 114.3 and address "A B", this gives
                    // dlat=30.5&dlon=114.3&dname=A%20B.
                    String url = String.format("amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s&dev=0&t=2",
                            mMLocationMapGoObj.getLatitude(),mMLocationMapGoObj.getLongitude(),Uri.encode(mMLocationMapGoObj.getAddress()));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(url));
                    // The intent is pinned to one app package, so if that app is absent,
                    // startActivity throws ActivityNotFoundException instead of offering another
                    // handler.
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }
            }catch (ActivityNotFoundException anf){
                // This catch covers only the missing-app case; other exceptions propagate.
                UToastUtil.showToastShort("请安装高德地图");
            }

        });
    }
}
