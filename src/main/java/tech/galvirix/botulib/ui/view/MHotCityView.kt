/*
 * Shows a city picker header: a located-city row with loading, result and failure states, plus a
 * grid of hot cities three to a row. Construction inflates the layout and shows either the city
 * cached in shared preferences or the loading state, then starts a location request. A successful
 * location replaces the shown city and caches it, while a failure shows the retry row only when no
 * city is cached. Tapping the located city or a hot city puts a CityObj under "M_OBJ" in a result
 * intent on the current activity and finishes it. The owner calls initHotCityData to fill the
 * grid.
 */
package tech.galvirix.botulib.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.ui.activity.MCitySelectActivity
import tech.galvirix.botulib.util.MLocationUtil

class MHotCityView : LinearLayout {

    private val mContext: Context get() = context

    private val tv_positioningIng: TextView
    private val ll_positioningFail: LinearLayout
    private val ll_cacheCity: LinearLayout
    private val tv_cacheCity: TextView
    private val ll_hotCityRoot: LinearLayout
    private val ll_hotCityChildRoot: LinearLayout

    /**
     * Preference key in the FILE_BOTU_CITY file that holds the last located city name;
     * getCachedCity reads it and each successful location writes it.
     */
    internal val KEY_CITYSELECT_LOCATIONCITY = "KEY_CITYSELECT_LOCATIONCITY"

    internal fun getCachedCity(): String? {
        return USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY).getString(KEY_CITYSELECT_LOCATIONCITY)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        val rootView = View.inflate(context, R.layout.m_view_hot_city, null)
        tv_positioningIng = rootView.findViewById(R.id.tv_positioningIng)
        ll_positioningFail = rootView.findViewById(R.id.ll_positioningFail)
        ll_cacheCity = rootView.findViewById(R.id.ll_cacheCity)
        tv_cacheCity = rootView.findViewById(R.id.tv_cacheCity)
        ll_hotCityRoot = rootView.findViewById(R.id.ll_hotCityRoot)
        ll_hotCityChildRoot = rootView.findViewById(R.id.ll_hotCityChildRoot)

        var tempCache = getCachedCity()
        // Hidden first so that only one of the three state views is visible; showResult or
        // showLoading then set the other two.
        ll_positioningFail.visibility= View.GONE

        if (!tempCache.isNullOrEmpty()){
            showResult(tempCache!!)
        } else {
            showLoading()
        }

        // The retry row reruns location only when the permission check passes; otherwise a dialog
        // offers the app settings page.
        ll_positioningFail.setOnClickListener{
            checkPermission {
                updateLocation()
            }
        }
        // Starts a location request right away, even when a cached city is already shown, so that
        // the cache gets refreshed.
        updateLocation()

        //点击选中定位城市
        ll_cacheCity.setOnClickListener {
            // Falls back to a fixed label when no city text is shown, so the returned CityObj
            // never has an empty name.
            var cacheText = "未选择"
            if (!TextUtils.isEmpty(tv_cacheCity.text)) {
                cacheText = tv_cacheCity.text.toString()
            }
            tempCache = cacheText

            var intent = Intent()
            // Only the middle field of CityObj is filled; the other two are empty strings.
            intent.putExtra("M_OBJ", CityObj("", tempCache!!, ""))
            UActivityUtil.getCurrentActivity().setResult(Activity.RESULT_OK, intent)
            UActivityUtil.finishActivity(1)
        }

        addView(rootView)
    }

    private fun showLoading() {
        tv_positioningIng.visibility = View.VISIBLE
        ll_cacheCity.visibility = View.GONE
        ll_positioningFail.visibility =View.GONE
    }

    internal fun showResult(cachedCity: String?) {
        tv_positioningIng.visibility = View.GONE
        ll_positioningFail.visibility =View.GONE
        ll_cacheCity.visibility = View.VISIBLE
        // A null city name leaves the row visible with empty text.
        tv_cacheCity.text = cachedCity
    }

    internal fun showFail() {
        tv_positioningIng.visibility= View.GONE
        ll_cacheCity.visibility = View.GONE
        ll_positioningFail.visibility =View.VISIBLE
    }

    /**
     * A null or empty list hides the whole hot-city section. Each item is as wide as the screen
     * minus 105dp, split in three. For example, a 1080px screen at density 3 gives (1080 - 315) /
     * 3 = 255px per item.
     */
    public fun initHotCityData(hotCitys: List<CityObj>?) {
        if (hotCitys == null || hotCitys.isEmpty()) {
            ll_hotCityRoot.visibility = View.GONE
        } else {
            ll_hotCityRoot.visibility = View.VISIBLE
            ll_hotCityChildRoot.removeAllViews()
            var tvWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(105F)) / 3
            var tvParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UScreenUtil.dp2px(40F))
            var ll_childItem: LinearLayout? = null
            for (i in hotCitys.indices) {
                var city_childItem = View.inflate(mContext, R.layout.m_view_hot_city_childitem, null)
                var tv_hotCity = city_childItem.findViewById<TextView>(R.id.tv_hotCity)
                tv_hotCity.text = hotCitys!![i].name
                tv_hotCity.width = tvWidth
                var v_hotCityPlaceholder = city_childItem.findViewById<View>(R.id.v_hotCityPlaceholder)

                // Indices 0, 3, 6 and so on start a new 40dp-high horizontal row and hide that
                // item's placeholder view, while the other items show it. For example, five cities
                // give the rows [0, 1, 2] and [3, 4].
                if (i % 3 == 0) {
                    v_hotCityPlaceholder.visibility = View.GONE
                    ll_childItem = LinearLayout(mContext)
                    ll_childItem!!.orientation = LinearLayout.HORIZONTAL
                    ll_childItem!!.gravity = Gravity.TOP
                    ll_childItem!!.layoutParams = tvParams
                    ll_hotCityChildRoot.addView(ll_childItem)
                } else {
                    v_hotCityPlaceholder.visibility = View.VISIBLE
                }

                // Index 0 always creates a row before this line, so the safe call never drops an
                // item.
                ll_childItem?.addView(city_childItem)

                //点击选中
                tv_hotCity.setOnClickListener {
                    var intent = Intent()
                    // The listener captures index i and returns that list element unchanged.
                    intent.putExtra("M_OBJ", hotCitys!![i])
                    UActivityUtil.getCurrentActivity().setResult(Activity.RESULT_OK, intent)
                    UActivityUtil.finishActivity(1)
                }
            }
        }
    }

    internal fun updateLocation() {
        MLocationUtil.getInstance().initLocation(UActivityUtil.getCurrentActivity(), object: MLocationUtil.LocationInter {
            override fun onSuccess(aMapLocation: AMapLocation) {
                // Both outcomes update the view only after a 2000 ms delay.
                Handler().postDelayed({
                    showResult(aMapLocation.city)
                    USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY).put(KEY_CITYSELECT_LOCATIONCITY, aMapLocation.city)
                },2000)
            }
            override fun onFail() {
                Handler().postDelayed({
                    // On failure, a cached city stays on screen; the failure row appears only when
                    // nothing is cached.
                    if (getCachedCity().isNullOrEmpty()){
                        showFail()
                    }
                },2000)
            }
        })
    }

    internal fun checkPermission(onGranted: () -> Unit) {
        // Runtime permissions start at API 23, so older devices go straight to location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted()
            return
        }

        // Only ACCESS_FINE_LOCATION is checked, and no runtime request is made here; without it
        // the settings dialog is shown instead.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }

        // Permission not granted: offer to open the app settings
        showSettingsDialog(context)
    }

    /**
     * The dialog cannot be cancelled. Its positive button opens this app's system details page
     * through a package: URI, and its negative button only closes it. Location is not rerun after
     * either choice.
     */
    private fun showSettingsDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setMessage("使用该功能，需要开启定位权限，请手动设置开启权限")
        builder.setPositiveButton("设置") { dialog, which ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.parse("package:${context.packageName}")
            intent.data = uri
            context.startActivity(intent)
        }
        builder.setNegativeButton("取消") { dialog, which -> }
        builder.create().show()
    }

}
