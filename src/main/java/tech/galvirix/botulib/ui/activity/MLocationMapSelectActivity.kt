/*
 * Lets the user pick a place on a map and returns it to the caller as an MLocationMapSelectObj
 * under "M_OBJ" with RESULT_OK. A location fix centres the map at zoom 16 and pins a marker there.
 * Each finished camera move then runs a nearby POI search, and its results fill the list under the
 * map. Typed keywords run keyword POI searches whose results fill an overlay panel. A city picked
 * in MCitySelectActivity recentres the map through a keyword search on the city name. The
 * mIsSelectCityOperate flag and the camera-change callback must cooperate so that a city recentre
 * does not also start a nearby search.
 */
package tech.galvirix.botulib.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.android.baselib.log.ULog
import com.android.baselib.util.UKeyboardUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UToastUtil

import java.util.ArrayList
import java.util.Locale

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.bean.MLocationMapSelectObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MLocationUtil
import tech.galvirix.botulib.util.MOtherUtil

/**
 * As the LocationSource, the map calls activate and deactivate to start and stop locating. As the
 * AMapLocationListener, it receives the fixes that onLocationResult draws.
 */
class MLocationMapSelectActivity : MBaseKtActivity(), LocationSource, AMapLocationListener {

    private var mAMap: AMap? = null

    /**
     * True from a city pick until the next camera-change finish, or until its search finds nothing. While set, initSearchedView
     * recentres the map on the first result instead of renaming the city label.
     */
    private var mIsSelectCityOperate = false

    private var mUiSettings: UiSettings? = null
    private var mOnLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created only in activate, and set back to null in deactivate. onDestroy releases it if it is
     * still set.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /** The last keyword search; replies to earlier keyword searches are dropped. */
    private var mLatestQuery: PoiSearch.Query? = null

    /**
     * Starts true and turns false after the first fix that is drawn, so a later success in
     * updateLocation does not recentre the map again.
     */
    private var isNoLocation = true

    override fun onLayoutResID(): Int {
        return R.layout.m_activity_locationmap_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The MapView must get the saved state here. onResume, onPause, onSaveInstanceState and
        // onDestroy below pass the rest of the lifecycle on to it.
        findViewById<MapView>(R.id.v_locationMap)?.onCreate(savedInstanceState)

        findViewById<JniTopBar>(R.id.jtb_locationMapSelectTitle)?.apply {
            // Without an "M_TITLE" extra the default title is used.
            var title = intent.getStringExtra("M_TITLE") ?: "选择地址"

            setTitle(title)
        }
        findViewById<JniTopBar>(R.id.jtb_locationMapSelectTitle)?.setWhetherShowDividerView(false)
        findViewById<JniTopBar>(R.id.jtb_locationMapSelectTitle)?.setLeftBtnImage(R.mipmap.m_icon_return_black)

        findViewById<MapView>(R.id.v_locationMap).apply {
            // Setting the map's height to the screen width makes the map square at full width.
            layoutParams.height = UScreenUtil.getScreenWidth()
        }

        initMapView()

        initPermission()

    }

    private fun initPermission() {
        // Below API 23 neither branch runs, so updateLocation is never called and only the client
        // started in activate supplies a fix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //表示API>= 23
            // 检查该权限是否已经获取
            val permissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            //权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                updateLocation()
                return
            }
            //如果没有授予该权限，就去请求该权限

            var requestPermissionLauncher = registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission(), object :
                    ActivityResultCallback<Boolean> {
                override fun onActivityResult(isGranted: Boolean?) {
                    if (isGranted == true) {
                        updateLocation()
                    }
                }
            })

            requestPermissionLauncher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * On success the city label shows the fix's city, and the fix is drawn only if nothing has
     * been drawn yet. On failure the label falls back to "全国", which queryLocation treats as no
     * city limit.
     */
    private fun updateLocation() {
        MLocationUtil.getInstance().initLocation(this, object : MLocationUtil.LocationInter {
            override fun onSuccess(aMapLocation: AMapLocation) {
                findViewById<TextView>(R.id.tv_city)?.apply {
                    text = aMapLocation.city
                }

                // onLocationResult also needs mOnLocationChangedListener, so this draws nothing
                // until the map has called activate.
                if (isNoLocation) {
                    onLocationResult(aMapLocation)
                }
            }

            override fun onFail() {
                findViewById<TextView>(R.id.tv_city)?.apply {
                    text = "全国"
                }
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        findViewById<JniTopBar>(R.id.jtb_locationMapSelectTitle)?.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // While the search panel is visible, the back button hides it and closes the
                // keyboard instead of leaving the screen.
                if (findViewById<ScrollView>(R.id.ll_locationSearchRootView).isShown) {
                    UKeyboardUtil.getInstance().closeKeyBoard(this@MLocationMapSelectActivity, findViewById<EditText>(R.id.et_locationSearch))
                    findViewById<ScrollView>(R.id.ll_locationSearchRootView).visibility = View.GONE
                } else {
                    finish()
                }
            }

            override fun rightOnClick() {

            }
        })

        findViewById<EditText>(R.id.et_locationSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                var searchText = editable.toString()
                // Characters up to 0x20 are trimmed from both ends, like String.trim. For example,
                // "  ab " gives cur=2 and len=3, so subSequence(2, 4) is "ab". An all-blank text
                // ends with cur past len and yields an empty string, which is not searched.
                var len = searchText.length - 1
                var cur = 0
                var startFlag = true
                // 去掉首尾的空白字符
                while (cur <= len) {
                    val scope = if (startFlag) cur else len
                    if (startFlag) {
                        if (searchText[scope] <= 0x20.toChar()) {
                            cur++
                        } else {
                            startFlag = false
                            continue
                        }
                    } else {
                        if (searchText[scope] > 0x20.toChar()) {
                            break
                        } else {
                            len--
                            continue
                        }
                    }
                }
                searchText = searchText.subSequence(cur, len + 1).toString()
                if (!TextUtils.isEmpty(searchText)) {
                    // A new search starts on every edit. Each callback only accepts results for
                    // the Query built in its own call, and only while it is the latest one.
                    queryLocation(searchText, false)
                }
            }
        })

        // The listener returns true for every action, so the IME never runs its own default
        // handling. Only IME_ACTION_SEARCH starts a search.
        findViewById<EditText>(R.id.et_locationSearch).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val etSearchValue = findViewById<EditText>(R.id.et_locationSearch)
                val etSearchLocation = etSearchValue.text.toString().trim()
                if (!TextUtils.isEmpty(etSearchLocation)) {

                    queryLocation(etSearchLocation, false)
                }
            }

            true
        }

        findViewById<LinearLayout>(R.id.ll_selectCity).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MLocationMapSelectActivity, MCitySelectActivity::class.java)
                // The request code 5001 is the one onActivityResult checks for.
                startActivityForResult(intent, 5001)
            }
        })
    }

    private fun initMapView() {
        if (mAMap == null) {
            mAMap = findViewById<MapView>(R.id.v_locationMap).map
            mUiSettings = mAMap?.getUiSettings()
        }

        // The location dot uses an inflated view as its icon, and the accuracy circle gets a
        // transparent stroke and fill with zero width.
        var style = MyLocationStyle()
        var rootVeiw = View.inflate(this, R.layout.m_view_location_bglocation, null)
        var descriptor = BitmapDescriptorFactory.fromView(rootVeiw)
        style.myLocationIcon(descriptor)
        style.strokeColor(Color.argb(0, 0, 0, 0))
        style.radiusFillColor(Color.argb(0, 0, 0, 0))
        style.strokeWidth(0f)
        mAMap?.setMyLocationStyle(style)

        mUiSettings?.isScrollGesturesEnabled = true
        mUiSettings?.isZoomGesturesEnabled = true

        mUiSettings?.setLogoPosition(0)
        mUiSettings?.setScaleControlsEnabled(false)
        mUiSettings?.setZoomControlsEnabled(false)
        mUiSettings?.setCompassEnabled(false)
        mUiSettings?.setMyLocationButtonEnabled(false)
        // With this activity as the LocationSource, enabling my-location makes the map call
        // activate.
        mAMap?.setLocationSource(this)
        mAMap?.setMyLocationEnabled(true)
        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                //拖动中 不处理

            }

            // A city recentre only clears the flag. Any other finished move, including the
            // recentre after a fix and user drags, searches POIs around the new camera target.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                ULog.e("===定位结束===" + cameraPosition)
                if (mIsSelectCityOperate) {
                    mIsSelectCityOperate = false
                    //选择城市操作
                } else {
                    //拖动操作
                    queryLocation("", true, cameraPosition.target.longitude, cameraPosition.target.latitude)

                }

            }
        })
    }

    /**
     * 搜索数据
     * @param  searchKey  搜索关键字
     * @param  isDragLocation  是否是拖动地图
     * @param  searchLongitude  经度
     * @param  searchLatitude  纬度
     * */
    private fun queryLocation(searchKey: String, isDragLocation: Boolean, searchLongitude: Double? = 0.toDouble(), searchLatitude: Double? = 0.toDouble()) {
        // 城市为“全国”或拖动地图时不限定城市，否则使用当前选择的城市
        val cityName = if (TextUtils.equals("全国", findViewById<TextView>(R.id.tv_city).text) || isDragLocation) "" else findViewById<TextView>(R.id.tv_city).text.toString()
        // The second argument is an empty category, and cityName can be empty, as worked out
        // above.
        val query = PoiSearch.Query(searchKey, "", cityName)
        // Nearby searches are not recorded, so they are never dropped for being outdated. Only
        // keyword searches compete for mLatestQuery.
        if (!isDragLocation) mLatestQuery = query
        query.pageSize = 50
        query.pageNum = 0
        // cityLimit is set, yet a nearby search always passes an empty city and is bounded only by
        // the circle below.
        query.cityLimit = true
        query.extensions = "all"
        val poiSearch = PoiSearch(this, query)

        // 关键字为空时按坐标周边区域搜索
        if (TextUtils.isEmpty(searchKey)) {
            // LatLonPoint takes latitude first. A missing coordinate becomes 0.0.
            var point = LatLonPoint(searchLatitude ?: 0.0, searchLongitude ?: 0.0)
            // A circle with a 3000 m radius around the point. The final true asks for results
            // sorted by distance.
            poiSearch.bound = PoiSearch.SearchBound(point, 3000, true)
        }

        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
                // 1000 is the success code of the AMap search service. Any other code shows the
                // no-results toast.
                if (resultCode == 1000) {
                    if (poiResult != null && poiResult.query != null) {
                        // Results for a different query object, or for a keyword search that a
                        // later one replaced, are dropped without a toast.
                        if (poiResult.query == query && (isDragLocation || query === mLatestQuery)) {
                            val poiList = poiResult.pois
                            if (poiList != null && !poiList.isEmpty()) {
                                // Nearby and city results go to the list under the map and hide
                                // the overlay panel. Keyword results show the panel.
                                findViewById<ScrollView>(R.id.ll_locationSearchRootView).visibility = if (isDragLocation) View.GONE else View.VISIBLE

                                initSearchedView(poiList, isDragLocation, searchKey)
                            } else {
                                // The only search that is both a drag search and keyed is the
                                // city-pick search. If it finds nothing, no camera move will
                                // follow to clear the flag, so it is cleared here.
                                if (isDragLocation && !TextUtils.isEmpty(searchKey)) mIsSelectCityOperate = false
                                UToastUtil.showToastShort("暂无搜索结果")
                            }
                        }
                    } else {
                        if (isDragLocation && !TextUtils.isEmpty(searchKey)) mIsSelectCityOperate = false
                        UToastUtil.showToastShort("暂无搜索结果")
                    }
                } else {
                    if (isDragLocation && !TextUtils.isEmpty(searchKey)) mIsSelectCityOperate = false
                    UToastUtil.showToastShort("暂无搜索结果")
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

            }
        })
        // The search runs in the background, and its reply arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn()
    }

    /**
     * The client is built only once. A second activate just swaps the listener until deactivate
     * discards the client.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            mlocationClient!!.setLocationListener(this)
            mLocationOption!!.setNeedAddress(true)
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // One-shot mode, so each client produces at most one fix from a single startLocation
            // call.
            mLocationOption!!.setOnceLocation(true)
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        }
    }

    /**
     * Both stops and destroys the client, so the next activate builds a new one.
     */
    override fun deactivate() {
        mOnLocationChangedListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        onLocationResult(aMapLocation)
    }

    /**
     * Only a fix with errorCode 0 is drawn, and only while the map's listener is set. Other fixes
     * are ignored silently.
     */
    private fun onLocationResult(aMapLocation: AMapLocation?) {
        if (mOnLocationChangedListener != null && aMapLocation != null) {
            ULog.e("=======--------------------===================")
            //定位成功时绘制位置
            if (aMapLocation.errorCode == 0) {
                mOnLocationChangedListener!!.onLocationChanged(aMapLocation)
                var latLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                // The screen point is taken after the camera move, so it matches the fix's
                // position in the new view.
                var point = mAMap?.getProjection()?.toScreenLocation(latLng)
                var marker = addMarker(aMapLocation.latitude, aMapLocation.longitude, R.layout.m_view_location_location)
                // The marker is placed by screen pixels. If the projection is missing, it falls
                // back to pixel (0, 0).
                marker?.setPositionByPixels(point?.x ?: 0, point?.y ?: 0)
                // Only fixes drawn here clear the flag. A failed fix leaves later successes from
                // updateLocation still able to draw.
                isNoLocation = false
            }
        }
    }

    /**
     * The anchor (0.5, 0.5) centres the inflated view on the coordinate.
     */
    private fun addMarker(latitude: Double, longitude: Double, locationView: Int): Marker? {
        var latLng = LatLng(latitude, longitude)
        var descriptor = BitmapDescriptorFactory.fromView(View.inflate(this, locationView, null))
        var anchorX = 0.5f
        var anchorY = 0.5f
        var markerOptions = MarkerOptions()
                .anchor(anchorX, anchorY)
                .position(latLng)
                .icon(descriptor)
        return mAMap?.addMarker(markerOptions)
    }

    /**
     * Both branches inflate one row per POI and make it clickable for returning the result. The
     * drag branch fills the list under the map, and the keyword branch fills the overlay panel.
     */
    private fun initSearchedView(poiItems: ArrayList<PoiItem>?, isDragLocation: Boolean, keyWord: String) {
        if (isDragLocation) {
            //拖动更新地址
            findViewById<LinearLayout>(R.id.ll_locationView).removeAllViews()
            if (poiItems != null && !poiItems.isEmpty()) {
                for (i in 0 until poiItems.size) {
                    var rootView = View.inflate(this, R.layout.m_view_new_location_select_child, null)
                    var v_locationSelected = rootView.findViewById<View>(R.id.v_location_selected)
                    var tv_locationName = rootView.findViewById<TextView>(R.id.tv_locationName)
                    tv_locationName.text = poiItems?.get(i)?.title
                    // The first row, which is the nearest POI because the nearby search is sorted
                    // by distance, is shown as selected in the highlight colour. The other rows
                    // use the plain colour.
                    if (i == 0) {
                        //选中第一条地址
                        v_locationSelected.isSelected = true
                        tv_locationName.setTextColor(resources.getColor(R.color.color_FF6532))
                    } else {
                        v_locationSelected.isSelected = false
                        tv_locationName.setTextColor(resources.getColor(R.color.color_2A2928))
                    }

                    // The city, district and snippet are joined with no separators. For example,
                    // "A", "B" and "C" give "ABC". A null piece is printed as "null".
                    var locationAddress = String.format(Locale.CHINA, "%s%s%s",
                            poiItems?.get(i)?.cityName, poiItems?.get(i)?.adName, poiItems?.get(i)?.snippet)
                    rootView.findViewById<TextView>(R.id.tv_locationAddress).text = locationAddress

                    findViewById<LinearLayout>(R.id.ll_locationView).addView(rootView)

                    if (i == 0) {
                        //选择城市操作

                        if (mIsSelectCityOperate) {
                            // During a city pick the map recentres on the first result. That move
                            // ends in onCameraChangeFinish, which clears the flag instead of
                            // starting a nearby search.
                            var latLng = LatLng(poiItems?.get(i)?.latLonPoint?.latitude ?: 0.0, poiItems.get(i)?.latLonPoint?.longitude ?: 0.0)

                            mAMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))

                        } else {
                            //拖动操作
                            findViewById<TextView>(R.id.tv_city)?.apply {
                                // After a user drag, the label takes the first POI's city, but it
                                // stays "全国" if it already is, so later keyword searches stay
                                // unrestricted.
                                text = if (TextUtils.equals("全国", findViewById<TextView>(R.id.tv_city).text)) "全国" else poiItems.get(i)?.cityName
                            }
                        }
                    }

                    initChildViewEvent(rootView, poiItems?.get(i))
                }
            }
        } else {
            //关键字搜索结果
            findViewById<LinearLayout>(R.id.ll_locationSearchView).removeAllViews()
            if (poiItems != null && !poiItems.isEmpty()) {
                ULog.e(poiItems?.toString() + "============" + poiItems?.size)
                for (i in 0 until poiItems.size) {
                    var rootView = View.inflate(this, R.layout.m_view_new_location_select_child, null)
                    // The title is passed to MOtherUtil together with the keyword and the #FF6532
                    // colour, and the returned text is shown as the row name.
                    var highlightedTitle = MOtherUtil.getInstance().matcherSearchTitle(Color.parseColor("#FF6532"), poiItems[i].title, keyWord)
                    rootView.findViewById<TextView>(R.id.tv_locationName).text = highlightedTitle

                    var locationAddress = String.format(Locale.CHINA, "%s%s%s",
                            poiItems?.get(i)?.cityName, poiItems?.get(i)?.adName, poiItems?.get(i)?.snippet)
                    rootView.findViewById<TextView>(R.id.tv_locationAddress).text = locationAddress

                    findViewById<LinearLayout>(R.id.ll_locationSearchView).addView(rootView)

                    initChildViewEvent(rootView, poiItems?.get(i))
                }
            }
        }
    }

    /**
     * Tapping a row ends the screen, returning the POI's codes, names and coordinates. A missing
     * coordinate becomes 0.0.
     */
    private fun initChildViewEvent(rowView: View, poiItem: PoiItem?) {
        rowView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // The constructor takes longitude before latitude, the reverse of LatLonPoint.
                var locationObj = MLocationMapSelectObj(poiItem?.provinceCode, poiItem?.cityCode, poiItem?.cityName, poiItem?.adCode,
                        poiItem?.adName, poiItem?.snippet, poiItem?.title,
                        poiItem?.latLonPoint?.longitude ?: 0.0, poiItem?.latLonPoint?.latitude ?: 0.0)

                locationObj.provinceName = poiItem?.provinceName
                var intent = Intent()
                intent.putExtra("M_OBJ", locationObj)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * The map is destroyed here. The location client is destroyed only if deactivate has not
     * already released it.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.v_locationMap).onDestroy()
        if (mlocationClient != null) {
            mlocationClient!!.onDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.v_locationMap).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.v_locationMap).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.v_locationMap).onSaveInstanceState(outState)
    }

    /**
     * Back hides the search panel first, and a second back leaves. Unlike the top-bar button, this
     * does not close the keyboard.
     */
    override fun onBackPressed() {
        if (findViewById<ScrollView>(R.id.ll_locationSearchRootView).isShown) {
            findViewById<ScrollView>(R.id.ll_locationSearchRootView).visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 5001 that carries data is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 5001 && data != null) {
            val cityObj = data.getSerializableExtra("M_OBJ") as CityObj?
            findViewById<TextView>(R.id.tv_city)?.apply {

                // A null city name keeps the current label, and "全国" is used only if that is null
                // too.
                text = cityObj?.name ?: findViewById<TextView>(R.id.tv_city)?.text ?: "全国"
            }

            // A named city starts a keyed drag-mode search on that name, which recentres the map
            // once results arrive.
            if (!TextUtils.isEmpty(cityObj?.name)) {
                mIsSelectCityOperate = true
                queryLocation(cityObj?.name ?: "", true)
            }
        }
    }
}
