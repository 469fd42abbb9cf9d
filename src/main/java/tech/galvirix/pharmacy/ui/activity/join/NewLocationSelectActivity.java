/*
 * Lets the user pick a shop address on a map and returns it to the calling screen. The map's
 * location layer, through activate and onLocationChanged, centers the camera on the device
 * position. Every finished camera move stores the map center in mSearchLatitude/mSearchLongitude
 * and runs a nearby place search, whose results fill ll_locationView with the row at mPosition
 * checked. Typing in the search overlay runs keyword searches that fill ll_locationSearchView;
 * tapping one of those results recenters the map and repeats the nearby search. Each choice goes
 * through setSelectLocation, and the confirm button returns the stored address and coordinates as
 * the activity result.
 */
package tech.galvirix.pharmacy.ui.activity.join;

import android.content.Context;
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
import android.widget.ImageView;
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
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MLocationUtil;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.pharmacy.R;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate, and as the
 * AMapLocationListener that receives fixes from the activity's own location client.
 */
public class NewLocationSelectActivity extends MBaseActivity implements LocationSource, AMapLocationListener {

    private JniTopBar v_locationSelectTitle;
    private MapView v_locationMap;

    private AMap mAMap;
    private UiSettings mUiSettings;
    private OnLocationChangedListener mOnLocationChangedListener;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;

    /**
     * Index of the checked row in the nearby list. It is reset to 0 on each search reply that
     * passes the mFlag check, so the first place is checked by default; a row tap sets it before
     * the list is redrawn.
     */
    private int mPosition = 0;
    /**
     * Cleared by a nearby-row tap so that the next search reply is dropped once instead of
     * rebuilding the list and resetting mPosition. The tap's camera move triggers that reply, and
     * the callback that drops it sets the flag back to true.
     */
    private boolean mFlag = true;
    /**
     * The most recent keyword query. Only its results are shown in the search list.
     */
    private PoiSearch.Query mKeyQuery;

    /**
     * City that limits keyword searches. initData replaces it with the located city, or restores
     * this default when locating fails.
     */
    private String mCity = "西安市";

    private LinearLayout ll_locationSearchRootView;
    private LinearLayout ll_locationSearchView;

    private LinearLayout ll_locationView;
    private TextView tv_locationSelect;
    private EditText et_locationSearch;
    private View v_searchLocation;
    /**
     * True until the first non-empty nearby reply. Only that reply saves the first place's
     * province, city and district to preferences and selects it.
     */
    private boolean isFirstJoin = true;

    /**
     * Center of the nearby search circle: the map center after each camera move, or the position
     * of a tapped keyword result.
     */
    private double mSearchLatitude = 0.0;//纬度
    private double mSearchLongitude = 0.0;//经度

    private String mSelectedAddress = "";//选中的地址
    /**
     * Selection that is returned to the caller. Only setSelectLocation writes it, and that method
     * takes longitude before latitude.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_new_locationselect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        v_locationSelectTitle.setTitle("店铺地址");
        //初始化定位权限
        UPermissionUtil.getInstance().requestLocation(this);
        // MapView is given the creation state here, before initData reads its map; the lifecycle
        // overrides at the end forward the remaining callbacks.
        v_locationMap.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The back arrow first closes the search overlay and hides the keyboard. It finishes the
        // activity only when the overlay is not shown.
        v_locationSelectTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                //判断搜索界面是否展示
                if (ll_locationSearchRootView.isShown()) {
                    initKeyBoard(false);//隐藏键盘
                    ll_locationSearchRootView.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }

            @Override
            public void rightOnClick() {

            }
        });

        et_locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a keyword search. Clearing the field starts none, so
                // the old rows stay until new text is entered.
                String searchKey = s.toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    queryLocation(searchKey, false);
                }
            }
        });

        et_locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, consuming the action, only for the search key with non-empty text;
                // otherwise the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = et_locationSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        queryLocation(searchKey, false);
                        return true;
                    }
                }
                return false;
            }
        });

        tv_locationSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                Intent intent = new Intent();
                // The address is the city, district and snippet joined together, stored under
                // M_DES; the coordinates go under M_LONGITUDE and M_LATITUDE.
                ULog.INSTANCE.e("地址====:" + mSelectedAddress);
                intent.putExtra("M_DES", mSelectedAddress);
                intent.putExtra("M_LONGITUDE", mLongitude);
                intent.putExtra("M_LATITUDE", mLatitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // setSelectLocation makes it clickable once a location is chosen.
        tv_locationSelect.setClickable(false);

        v_searchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the overlay clears the text and the old rows, then focuses the field and
                // forces the keyboard open.
                ll_locationSearchRootView.setVisibility(View.VISIBLE);
                et_locationSearch.setText("");
                //清理展示的数据
                ll_locationSearchView.removeAllViews();

                et_locationSearch.requestFocus();
                et_locationSearch.requestFocusFromTouch();
                //展示键盘
                initKeyBoard(true);
            }
        });


    }

    @Override
    public void onBackPressed() {
        //判断搜索界面是否展示
        if (ll_locationSearchRootView.isShown()) {
            ll_locationSearchRootView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //初始化地图缩放中心
        initMapView();

        //初始化定位
        MLocationUtil.Companion.getInstance().initLocation(this, new MLocationUtil.LocationInter() {
            @Override
            public void onSuccess(AMapLocation location) {
                mCity = location.getCity();
            }

            @Override
            public void onFail() {
                mCity = "西安市";
            }
        }, true);
    }

    /**
     * 初始化MapView
     */
    private void initMapView() {
        // getMap and its UiSettings are fetched once and reused if this method runs again.
        if (mAMap == null) {
            mAMap = v_locationMap.getMap();
            mUiSettings = mAMap.getUiSettings();
        }
        //显示自己的位置
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(View.inflate(this,
                R.layout.m_view_location_bglocation, null)));
        // Zero alpha for the stroke and fill of the accuracy circle, so only the inflated icon
        // marks the device position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);

        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        mUiSettings.setScrollGesturesEnabled(true);//设置地图是否允许手势平移
        mUiSettings.setZoomGesturesEnabled(true);//设置地图是否允许手势缩放
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//设置logo位置
        mUiSettings.setScaleControlsEnabled(false);//控制比例尺控件是否显示,false不显示
        mUiSettings.setZoomControlsEnabled(false);//控制放大缩小按钮是否显示
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);

        // Setting this activity as the location source before enabling the layer makes the map
        // call activate, which starts the one-shot fix.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        //地图移动事件
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                ULog.INSTANCE.e("===定位结束===" + position.target.latitude + ":" + position.target.longitude);
                // Each finished move, whether a drag or a moveCamera call, records the new center
                // and searches 3000 m around it with an empty keyword.
                mSearchLatitude = position.target.latitude;
                mSearchLongitude = position.target.longitude;

                queryLocation("", true);
            }
        });

    }

    /**
     * 搜索
     *
     * @param isDrag    是否是拖动地图
     * @param searchKey 模糊条件
     */
    private void queryLocation(final String searchKey, final boolean isDrag) {
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，可以不填，第三个参数表示POI搜索区域，可以不填
        final PoiSearch.Query query = new PoiSearch.Query(searchKey, "", TextUtils.isEmpty(searchKey) ? "" : mCity);
        // An empty key searches around the circle with no city. A key searches within mCity, and
        // setCityLimit keeps results inside it. Only keyword queries are remembered in mKeyQuery,
        // so a newer keyword makes the replies to earlier keywords stale.
        if (!isDrag) {
            mKeyQuery = query;
        }
        // Only page 0 is requested, so at most 50 places are listed.
        query.setPageSize(50);//设置每页最多返回多少条poiItem
        query.setPageNum(0);//设置查询页码
        query.setCityLimit(true);//是否强制限制在当前城市

        PoiSearch poiSearch = new PoiSearch(this, query);

        // The 3000 m bound is set only for the empty keyword, where the query has no city; keyword
        // searches are not bounded.
        if (TextUtils.isEmpty(searchKey)) {
            LatLonPoint lp = new LatLonPoint(mSearchLatitude, mSearchLongitude);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 3000, true));//设置搜索区域为以lp点为圆心，其周围3000米范围
        }


        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // A cleared flag is consumed by whichever reply arrives first, nearby or keyword,
                // and that reply is discarded.
                if (!mFlag) {
                    mFlag = true;
                    return;
                }

                //重置position
                mPosition = 0;

                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult == null || poiResult.getQuery() == null) {
                        UToastUtil.showToastShort("暂无搜索结果");
                        return;
                    }
                    // Nearby results match this call's own query; keyword results only the latest keyword query.
                    if (poiResult.getQuery().equals(isDrag ? query : mKeyQuery)) {// 是否是同一次搜索
                        // Reaching here means the reply matched. For example, typing "ab" then
                        // "abc" sends two keyword queries. If the "ab" reply arrives after
                        // mKeyQuery became the "abc" query, equals fails and the reply is ignored
                        // without a toast.
                        ArrayList<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiItem数据，页数从数字0开始
                        if (poiItems == null || poiItems.isEmpty()) {
                            UToastUtil.showToastShort("暂无搜索结果");
                            return;
                        }
                        //搜索成功
                        initSearchedView(poiItems, isDrag, searchKey);
                    }
                } else {
                    UToastUtil.showToastShort("暂无搜索结果");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search runs asynchronously; the listener above receives the reply.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when the location layer is enabled. The client is created only once
        // and asks for a single high-accuracy fix that includes the address.
        mOnLocationChangedListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只是定位一次。
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and releases the client; a later activate builds a new one.
        mOnLocationChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a nonzero error code are ignored, which leaves the camera where it is.
        if (mOnLocationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mOnLocationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The camera moves to zoom 16 on the fix. That move ends in onCameraChangeFinish,
                // which starts the first nearby search around the device.
                final LatLng currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                //设置当前的缩放比例
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                //获取中心点在屏幕的坐标
                Point center = mAMap.getProjection().toScreenLocation(currentLatLng);
                //在中心点添加大头针
                addMarker(amapLocation.getLatitude(), amapLocation.getLongitude(), R.layout.m_view_location_location).setPositionByPixels(center.x, center.y);
            }
        }
    }

    /**
     * 添加一个大头针
     */
    private Marker addMarker(double latitude, double longitude, int viewResId) {
        // Inflates the layout into a bitmap and adds a new marker anchored at the icon's center.
        // Callers then pin it with setPositionByPixels to the screen point of the target, which is
        // the map center after their camera move.
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(View.inflate(this, viewResId, null));
        //在地图上显示大头针
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).icon(bitmapDescriptor);
        return mAMap.addMarker(markerOptions);
    }


    /**
     * 设置数据
     */
    private void initSearchedView(ArrayList<PoiItem> poiItems, boolean isDrag, String searchKey) {
        // Nearby mode rebuilds ll_locationView from scratch on each call, so a row tap can redraw
        // it to move the check mark.
        if (isDrag) {
            ll_locationView.removeAllViews();
            if (poiItems == null || poiItems.isEmpty())
                return;
            // The first nearby reply saves the first place's region to preferences and makes that
            // place the selection.
            if (isFirstJoin) {
                isFirstJoin = false;
                PoiItem defaultItem = poiItems.get(0);
                String spareAddress = String.format(Locale.CHINA, "%s%s%s", defaultItem.getCityName(), defaultItem.getAdName(), defaultItem.getSnippet());
                LatLonPoint point = defaultItem.getLatLonPoint();

                USpUtil.getInstance().put("province", defaultItem.getProvinceName());
                USpUtil.getInstance().put("city", defaultItem.getCityName());
                USpUtil.getInstance().put("region", defaultItem.getAdName());

                setSelectLocation(defaultItem.getTitle(), spareAddress, point.getLongitude(), point.getLatitude());
            }

            ULog.INSTANCE.e("------------------initSearchedView-----------==========" + poiItems.size());

            for (int i = 0; i < poiItems.size(); i++) {
                final PoiItem poiItem = poiItems.get(i);
                View inflate = View.inflate(this, R.layout.view_new_location_select_child, null);
                ImageView iv_locationSelected = (ImageView) inflate.findViewById(R.id.iv_location_selected);
                TextView tv_locationName = (TextView) inflate.findViewById(R.id.tv_locationName);
                TextView tv_locationAddress = (TextView) inflate.findViewById(R.id.tv_locationAddress);
                tv_locationName.setText(poiItem.getTitle());

                final String spareAddress = String.format(Locale.CHINA, "%s%s%s", poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet());
                tv_locationAddress.setText(spareAddress);
                // The row at mPosition is checked and becomes the selection, so every rebuild
                // re-selects it.
                if (mPosition == i) {
                    iv_locationSelected.setVisibility(View.VISIBLE);
                    //默认地址
                    setSelectLocation(poiItem.getTitle(), spareAddress, poiItems.get(i).getLatLonPoint().getLongitude(),
                            poiItems.get(i).getLatLonPoint().getLatitude());
                } else {
                    iv_locationSelected.setVisibility(View.GONE);
                }
                //添加每行点击事件
                initChildViewEvent(inflate, poiItem, i, poiItems, true, searchKey);
                // Each row keeps the full list and its index, so a tap can redraw the list with
                // itself checked.
                ll_locationView.addView(inflate);
            }
        } else {
            // Keyword mode lists rows in ll_locationSearchView with the key highlighted in the
            // title. These rows carry no check mark.
            ll_locationSearchView.removeAllViews();
            ULog.INSTANCE.e("------------" + poiItems);
            if (poiItems == null || poiItems.isEmpty())
                return;

            ULog.INSTANCE.e("============" + poiItems.size());
            for (PoiItem poiItem : poiItems) {
                View inflate = View.inflate(this, R.layout.m_view_new_location_select_child, null);
                TextView tv_locationName = (TextView) inflate.findViewById(R.id.tv_locationName);
                TextView tv_locationAddress = (TextView) inflate.findViewById(R.id.tv_locationAddress);
                //匹配关键字
                tv_locationName.setText(MOtherUtil.Companion.getInstance().matcherSearchTitle(Color.parseColor("#FF6D3D"), poiItem.getTitle(), searchKey));
                tv_locationAddress.setText(String.format(Locale.CHINA, "%s%s%s", poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet()));
                ll_locationSearchView.addView(inflate);
                //添加每行点击事件
                initSearchChildViewEvent(inflate, poiItem);
            }
        }
    }

    /**
     * 每行的点击事件
     */
    private void initChildViewEvent(final View inflate, final PoiItem poiItem, final int position, final ArrayList<PoiItem> poiItems, final boolean isDrag, final String searchKey) {
        // The check mark moves because initSearchedView redraws the list with the new mPosition.
        // mFlag is cleared first because the camera move at the end triggers a nearby search. That
        // search's reply must not rebuild the list and reset mPosition to 0.
        inflate.setOnClickListener(view -> {
            //改变position
            mPosition = position;
            //不执行搜索
            mFlag = false;

            // Stores the tapped place's province, city and district to preferences, as the first
            // nearby reply does.
            USpUtil.getInstance().put("province", poiItem.getProvinceName());
            USpUtil.getInstance().put("city", poiItem.getCityName());
            USpUtil.getInstance().put("region", poiItem.getAdName());

            ImageView iv_locationSelected = (ImageView) inflate.findViewById(R.id.iv_location_selected);
            iv_locationSelected.setVisibility(View.VISIBLE);
            final String spareAddress = String.format(Locale.CHINA, "%s%s%s", poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet());
            //设置选中状态
            LatLonPoint point = poiItem.getLatLonPoint();
            setSelectLocation(poiItem.getTitle(), spareAddress, point.getLongitude(), point.getLatitude());

            initSearchedView(poiItems, isDrag, searchKey);

            // Centers the map on the tapped place at zoom 16 and pins a marker at the resulting
            // screen center.
            final LatLng targetLatLng = new LatLng(point.getLatitude(), point.getLongitude());
            //设置当前的缩放比例
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16));
            //获取中心点在屏幕的坐标
            Point center = mAMap.getProjection().toScreenLocation(targetLatLng);
            //在中心点添加大头针
            addMarker(point.getLatitude(), point.getLongitude(), R.layout.m_view_location_location).setPositionByPixels(center.x, center.y);
        });
    }

    /**
     * 搜索到的每个条目的点击事件
     */
    private void initSearchChildViewEvent(View inflate, final PoiItem poiItem) {
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                initKeyBoard(false);

                // Keyword results save their region to the same preference keys as nearby
                // selections.
                USpUtil.getInstance().put("province", poiItem.getProvinceName());
                USpUtil.getInstance().put("city", poiItem.getCityName());
                USpUtil.getInstance().put("region", poiItem.getAdName());

                final String spareAddress = String.format(Locale.CHINA, "%s%s%s", poiItem.getCityName(), poiItem.getAdName(), poiItem.getSnippet());
                //使用选中的地址重新定位
                LatLonPoint point = poiItem.getLatLonPoint();

                // The tapped place becomes the search center, and the nearby search just below
                // lists places around it. The camera move further down ends in
                // onCameraChangeFinish, which searches the same center again.
                mSearchLatitude = point.getLatitude();//纬度
                mSearchLongitude = point.getLongitude();//经度

                setSelectLocation(poiItem.getTitle(), spareAddress, mSearchLongitude, mSearchLatitude);

                //根据地址 重新查找周边店铺
                queryLocation("", true);

                //将view消失
                ll_locationSearchRootView.setVisibility(View.GONE);
                // The overlay is closed and emptied, so reopening it starts from a blank field.
                et_locationSearch.setText("");

                //清理展示的数据
                ll_locationSearchView.removeAllViews();

                // Recenters the map on the chosen place at zoom 16 and pins a marker there.
                final LatLng targetLatLng = new LatLng(mSearchLatitude, mSearchLongitude);
                //设置当前的缩放比例
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16));
                //获取中心点在屏幕的坐标
                Point center = mAMap.getProjection().toScreenLocation(targetLatLng);
                //在中心点添加大头针
                addMarker(point.getLatitude(), point.getLongitude(), R.layout.m_view_location_location).setPositionByPixels(center.x, center.y);


            }
        });
    }

    /**
     * 设置选中的数据
     */
    private void setSelectLocation(String title, String spareAddress, double longitude, double latitude) {
        // This is the only place that enables the confirm button, which stays unclickable until a
        // place is chosen; it also marks the button selected.
        this.mSelectedAddress = spareAddress;
        this.mLongitude = longitude;
        this.mLatitude = latitude;

        tv_locationSelect.setClickable(true);
        tv_locationSelect.setSelected(true);
    }


    /**
     * 显示键盘
     *
     * @param isShow true:显示 false:隐藏
     */
    private void initKeyBoard(boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            if (isShow) {
                // SHOW_FORCED requests the keyboard explicitly. Hiding uses the search field's
                // window token.
                inputMethodManager.showSoftInput(et_locationSearch, InputMethodManager.SHOW_FORCED);
            } else {
                inputMethodManager.hideSoftInputFromWindow(et_locationSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map and the location client; the client is already null if deactivate ran
        // first.
        v_locationMap.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle callback forwarded to it.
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
        // Saving the map state here lets the onCreate call in initView restore it.
        v_locationMap.onSaveInstanceState(outState);
    }

}
