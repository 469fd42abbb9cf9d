/*
 * Lets the user pick a shop address on an AMap 2D map and hands it back to the calling screen as
 * an activity result. The map's location source is this activity, which runs a single
 * high-accuracy fix, centres the camera on it and drops a marker there. Each time the camera
 * settles, a keyword-less POI search within 3000 m of the camera centre refills the list under the
 * map, and the first such result is auto-selected once. A separate search overlay runs keyword POI
 * searches as the user types; picking a hit selects it, moves the nearby search to it and closes
 * the overlay. Every selection passes through setSelectLocation, whose stored address, longitude
 * and latitude the confirm button returns as the M_DES, M_LONGITUDE and M_LATITUDE extras with
 * RESULT_OK.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.baselib.log.ULog;
import com.android.baselib.util.UPermissionUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.pharmacy.R;

/**
 * Serves as both the map's LocationSource and the location client's listener, so the map's
 * activate/deactivate calls start and stop a client whose fixes come back to onLocationChanged in
 * this same object.
 */
public class LocationSelectActivity extends MBaseActivity implements LocationSource, AMapLocationListener {

    private MapView v_locationMap;
    private JniTopBar v_locationSelectTitle;
    private EditText et_locationSearch ;
    private TextView tv_locationSelect;
    private AMap mAMap;
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LinearLayout ll_locationView;
    private LinearLayout ll_locationSearchView;
    private View v_selectView;
    private View v_searchLocation;
    private TextView tv_selectName;
    private TextView tv_selectAddress;

    /**
     * Stays true until the first camera-driven result list arrives; initSearchedView then
     * auto-selects that list's first POI and clears it, so later camera moves never override a
     * choice the user made.
     */
    private boolean isFirstJoin = true;
    /**
     * Together with mLongitude and mLatitude this is written only by setSelectLocation and read
     * only by the confirm click handler.
     */
    private String mSelectedAddress = "";
    private double mLongitude ;
    private double mLatitude ;
    /**
     * Centre of the keyword-less nearby search, written when the camera settles and when a keyword
     * result is picked; it stays at 0,0 until one of those happens.
     */
    private double mSearchLatitude = 0D;
    private double mSearchLongitude = 0D;
    private LinearLayout ll_locationSearchRootView;
    private UiSettings mUiSettings;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_locationselect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_locationSelectTitle.setTitle("店铺地址");
        UPermissionUtil.getInstance().requestLocation(this);
        // The MapView needs the activity's lifecycle forwarded, starting with onCreate and the
        // saved state; onResume, onPause, onSaveInstanceState and onDestroy below forward the
        // rest.
        v_locationMap.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_locationSelectTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
              // The top bar's back action first closes an open search overlay and hides the
              // keyboard, finishing the screen only when no overlay is shown.
              if(ll_locationSearchRootView.isShown()){
                  initKeyBoard(false);
                  ll_locationSearchRootView.setVisibility(View.GONE);
              }else {
                  finish();
              }
            }

            @Override
            public void rightOnClick() {

            }
        });
        et_locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-blank edit starts a new keyword search. Empty or whitespace-only text
                // is skipped, so clearing the field with setText("") never triggers a search.
                String searchKey = editable.toString().trim();
                if(!TextUtils.isEmpty(searchKey)){
                    queryLocation(searchKey,false);
                }
            }
        });

        et_locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
               // True is returned only when a search was actually started; otherwise the editor
               // action falls back to default handling.
               if(actionId == EditorInfo.IME_ACTION_SEARCH){
                   String searchKey = et_locationSearch.getText().toString().trim();
                   if(!TextUtils.isEmpty(searchKey)){
                       queryLocation(searchKey,false);
                       return true;
                   }
               }
                return false;
            }
        });

        tv_locationSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state of the confirm button doubles as the "a location has been
                // chosen" flag; only setSelectLocation sets it, and nothing here clears it.
                if(!tv_locationSelect.isSelected()){
                    return;
                }
                Intent intent = new Intent();
                // These extras carry whatever setSelectLocation last stored. Taps before any
                // selection are ignored.
                intent.putExtra("M_DES",mSelectedAddress);
                intent.putExtra("M_LONGITUDE",mLongitude);
                intent.putExtra("M_LATITUDE",mLatitude);
                setResult(RESULT_OK,intent);
                LocationSelectActivity.this.finish();
            }
        });

        v_searchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Old text and results are cleared before focusing, so the overlay opens empty.
                // The setText("") reaches afterTextChanged, but the blank key is skipped there.
                ll_locationSearchRootView.setVisibility(View.VISIBLE);
                et_locationSearch.setText("");
                ll_locationSearchView.removeAllViews();
                et_locationSearch.requestFocus();
                et_locationSearch.requestFocusFromTouch();
                initKeyBoard(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the top bar's back action, this path closes the overlay without hiding the
        // keyboard.
        if(ll_locationSearchRootView.isShown()){
            ll_locationSearchRootView.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initMapView();
    }

    private void initMapView(){
        // The map and its UiSettings are fetched only once, so calling this method again reuses
        // them.
        if(mAMap == null){
            mAMap = v_locationMap.getMap();
            mUiSettings = mAMap.getUiSettings();
        }

        // The my-location layer uses an icon rendered from a layout, with the accuracy circle's
        // stroke and fill at zero alpha and zero stroke width, so only the icon is drawn.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //得到view
        View view = View.inflate(this,R.layout.m_view_location_bglocation, null);
        //view转bitmap
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0.0f);
        mAMap.setMyLocationStyle(myLocationStyle);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        // 设置定位监听
        mAMap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationEnabled(true);

        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each settled camera position becomes the centre of a nearby search with
                // draged=true, which replaces the list under the map.
                ULog.INSTANCE.e("===定位结束==="+cameraPosition.target.latitude+":"+cameraPosition.target.longitude);
                mSearchLatitude = cameraPosition.target.latitude;
                mSearchLongitude = cameraPosition.target.longitude;
                queryLocation("",true);
            }
        });
    }

    private void queryLocation(final String keyword, final boolean draged){
        // The query carries only the keyword, with empty category and city strings. Only page 0 is
        // requested, so at most 50 POIs ever come back.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query);

        // An empty keyword means a nearby search bounded to a 3000 m circle around
        // mSearchLatitude/mSearchLongitude; a keyword search gets no bound.
        if(TextUtils.isEmpty(keyword)){
            LatLonPoint latLonPoint = new LatLonPoint(mSearchLatitude, mSearchLongitude);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint,3000,true));//设置周边搜索的中心点以及区域
        }

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // A failure code, a null result or query, and an empty POI list all show the same
                // toast. A result whose query does not equal this call's query is dropped
                // silently.
                if(resultCode == AMapException.CODE_AMAP_SUCCESS){
                    if(poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getQuery().equals(query)) {
                            ArrayList<PoiItem> pois = poiResult.getPois();
                            if(pois != null && !pois.isEmpty()){
                                initSearchedView(pois,draged,keyword);
                            }else {
                                UToastUtil.showToastShort("暂无搜索结果");
                            }
                        }
                    }else {
                        UToastUtil.showToastShort("暂无搜索结果");
                    }
                }else {
                    UToastUtil.showToastShort("暂无搜索结果");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search is asynchronous, so initSearchedView runs later and uses whatever list and
        // isFirstJoin state exist at that moment.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        // A client is built only while none exists. deactivate nulls it, so the next activate
        // builds a fresh one. setOnceLocation(true) means each start yields a single fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setNeedAddress(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that arrives after
        // deactivation.
        mOnLocationChangedListener = null;
        if(mlocationClient != null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mOnLocationChangedListener != null && aMapLocation != null) {
            // Error code 0 is success; a fix with any other code is ignored without feedback.
            if (aMapLocation.getErrorCode() == 0) {
                mOnLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                Point position;
                LatLng denueLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                // The camera is centred on the fix at zoom 16 before the projection is read, so
                // the screen point computed next matches the new camera.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(denueLatLng,16));
                Projection proj = mAMap.getProjection();
                position = proj.toScreenLocation(denueLatLng);

                // The marker is added at the fix, then positioned by the screen pixel computed for
                // that coordinate.
                Marker marker = addMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude(), R.layout.m_view_location_location);
                marker.setPositionByPixels(position.x,position.y);

            }
        }
    }

    /**
     * A 0.5/0.5 anchor centres the icon on the coordinate; the icon is a bitmap rendered from the
     * given layout.
     */
    private Marker addMarker(double aLatitude, double aLongitude, int layout) {
        LatLng latLng = new LatLng(aLatitude,aLongitude);
        View view = View.inflate(this,layout,null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions anchor = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(bitmapDescriptor);
        return mAMap.addMarker(anchor);
    }

    /**
     * With draged true the results go to the list under the map with plain titles, and tapping an
     * item only selects it. With draged false they go to the overlay list with keyword
     * highlighting, and tapping selects the item and closes the overlay. Both lists are emptied
     * first, so each result set replaces the last.
     */
    private void initSearchedView(ArrayList<PoiItem> pois,boolean draged,String keyword) {
        if(draged){
            ll_locationView.removeAllViews();
            if(pois != null && !pois.isEmpty()){
                if(isFirstJoin){
                    isFirstJoin = false;
                    PoiItem poiItem = pois.get(0);
                    // The address is city, district and snippet joined with no separator; for
                    // example, "X", "Y" and "Z" become "XYZ".
                    String address = String.format(Locale.CHINA,"%s%s%s",poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet());
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    setSelectLocation(poiItem.getTitle(),address,latLonPoint.getLongitude(),latLonPoint.getLatitude());
                }

                for (PoiItem poiItem : pois) {
                    View inflate = View.inflate(this, R.layout.view_location_select_child, null);
                    TextView tv_locationName = inflate.findViewById(R.id.tv_locationName);
                    TextView tv_locationAddress = inflate.findViewById(R.id.tv_locationAddress);

                    tv_locationName.setText(poiItem.getTitle());
                    tv_locationAddress.setText(String.format(Locale.CHINA,"%s%s%s",poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet()));
                    ll_locationView.addView(inflate);
                    initChildViewEvent(inflate,poiItem);
                }
            }
        }else {
            ll_locationSearchView.removeAllViews();
            ULog.INSTANCE.e("------------"+pois);
            if(pois != null && !pois.isEmpty()){
                ULog.INSTANCE.e("============"+pois.size());

                for (PoiItem poiItem : pois) {
                    View inflate = View.inflate(this, R.layout.view_location_select_child, null);
                    TextView tv_locationName = inflate.findViewById(R.id.tv_locationName);
                    TextView tv_locationAddress = inflate.findViewById(R.id.tv_locationAddress);

                    // Title characters matching the keyword are coloured #FF6D3D by
                    // matcherSearchTitle.
                    tv_locationName.setText(MOtherUtil.Companion.getInstance().matcherSearchTitle(Color.parseColor("#FF6D3D"),poiItem.getTitle(),keyword));
                    tv_locationAddress.setText(String.format(Locale.CHINA,"%s%s%s",poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet()));
                    ll_locationSearchView.addView(inflate);
                    initSearchChildViewEvent(inflate,poiItem);
                }
            }
        }

    }

    private void initChildViewEvent(View inflate,final PoiItem poiItem) {
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is rebuilt in the same city+district+snippet format used for the
                // list text, so the selection panel matches the tapped row.
                String address = String.format(Locale.CHINA,"%s%s%s",poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet());
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                setSelectLocation(poiItem.getTitle(),address,latLonPoint.getLongitude(),latLonPoint.getLatitude());
            }
        });
    }
    private void initSearchChildViewEvent(View inflate,final PoiItem poiItem) {
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initKeyBoard(false);
                String address = String.format(Locale.CHINA,"%s%s%s",poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet());
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                // The picked hit becomes the nearby-search centre, and the empty-keyword query
                // with draged=true refreshes the list under the map around it. The camera itself
                // is not moved here.
                mSearchLatitude = latLonPoint.getLatitude();
                mSearchLongitude = latLonPoint.getLongitude();
                // setSelectLocation takes longitude before latitude, and the arguments follow that
                // order.
                setSelectLocation(poiItem.getTitle(),address,mSearchLongitude,mSearchLatitude);
                queryLocation("",true);
                ll_locationSearchRootView.setVisibility(View.GONE);
                // The blank text is skipped by the text watcher, so no new search runs. The
                // overlay list is cleared so it opens empty next time.
                et_locationSearch.setText("");
                ll_locationSearchView.removeAllViews();
            }
        });
    }

    /**
     * This is the only writer of the selection. It shows the selection panel, stores the values
     * the confirm button returns, and enables that button through its clickable and selected
     * states.
     */
    private void setSelectLocation(String title,String address,double longitude,double latitude){
        v_selectView.setVisibility(View.VISIBLE);
        tv_selectName.setText(title);
        tv_selectAddress.setText(address);
        mSelectedAddress = address;
        mLongitude = longitude;
        mLatitude = latitude;
        tv_locationSelect.setClickable(true);
        tv_locationSelect.setSelected(true);
    }

    /**
     * true shows the keyboard for the search field with SHOW_FORCED; false hides it using that
     * field's window token.
     */
    private void initKeyBoard(boolean flag){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            if(flag)
                inputMethodManager.showSoftInput(et_locationSearch, InputMethodManager.SHOW_FORCED);
            else {
                inputMethodManager.hideSoftInputFromWindow(et_locationSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is destroyed here too only if it is still non-null; deactivate may
        // already have destroyed and nulled it.
        v_locationMap.onDestroy();
        if(mlocationClient != null) mlocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        v_locationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        v_locationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        v_locationMap.onSaveInstanceState(outState);
    }
}
