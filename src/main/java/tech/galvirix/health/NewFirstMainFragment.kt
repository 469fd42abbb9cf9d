/*
 * Drives a health app home screen that sizes and wires a grid of shortcut tiles, fills banner,
 * drug recommendation, hot information and notice views from network responses, and keeps a
 * current city label. initData starts the device location and the recommendation request once,
 * while onResume repeats the notice, banner and hot list requests on every resume. Every response
 * comes back through onSuccess, which picks the target view by the parsed object's type and caches
 * the raw JSON for three of them, and onFailed replays that cache by request URL. The city label
 * is fed by the location callback, the stored "change_city" preference, a switch prompt and the
 * city picker result (request code 5001). The located coordinates are kept in mLongitude and
 * mLatitude for the discount store tile.
 */
package tech.galvirix.health

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.BannerInfoObj
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.bean.GetBannerParamsObj
import tech.galvirix.botulib.bean.GetBannerParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.lib.mobAgent.MMobAgentOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.activity.MCitySelectActivity
import tech.galvirix.botulib.ui.view.MImgBannerView
import tech.galvirix.botulib.ui.view.MImgBannerView.Companion.initBannerEvent
import tech.galvirix.botulib.ui.view.MImgBannerView.ImgBannerListener
import tech.galvirix.botulib.util.MLocationUtil
import tech.galvirix.botulib.util.MLocationUtil.LocationInter
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.request.InformationHotListParseObj
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendResponseObj
import tech.galvirix.businesscomponent.view.DrugsRecommendView
import tech.galvirix.businesscomponent.view.GoldOnFootView
import tech.galvirix.businesscomponent.view.InformationHotView
import tech.galvirix.health.bean.responseobj.HomeNoticeParseObj
import tech.galvirix.health.ui.activity.HealthRemindListActivity
import tech.galvirix.health.ui.activity.MyHealthyDataActivity
import tech.galvirix.health.ui.view.HomeNoticeView

/**
 * Fragment that acts as the click listener and network callback for every view it wires, so tile
 * clicks and request results all come back to its own onClick, onSuccess and onFailed.
 */
class NewFirstMainFragment : MBaseKtFragment() {
    /**
     * Set anew on each setBanner call from the root view; stays null until the first banner data
     * arrives, from the network or from the cache.
     */
    private var ibv_imgBanner: MImgBannerView<BannerInfoObj>? = null

    override fun onLayoutResID(): Int {
        return R.layout.fragment_new_first_main
    }

    /**
     * Runs before initData and onResume fill the views, so tile sizes and listeners are in place
     * before any data or clicks arrive.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // shared layout params: five entries per row
        var layoutParams = view!!.findViewById<LinearLayout>(R.id.ll_useMedicRemind)?.layoutParams
        // Width of one tile after 120dp of margins, split five ways; for example a 1080px screen
        // at density 3 gives (1080 - 360) / 5 = 144px. The nine tiles below are all given this
        // same LayoutParams instance, so a later change to it reaches each of them.
        layoutParams?.width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(120f)) / 5
        view!!.findViewById<LinearLayout>(R.id.ll_useMedicRemind)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_diseaseALL)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_symptomALL)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_drugsALL)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_foodALL)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_ingredientsALL)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_healthData)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_getGold)?.layoutParams = layoutParams
        view!!.findViewById<LinearLayout>(R.id.ll_shopDiscount)?.layoutParams = layoutParams
        // Each listener points at this fragment; onClick then finds the tapped view by comparing
        // it against these same lookups.
        view!!.findViewById<ImageView>(R.id.iv_saoyisao)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_location)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_AIDiagnosis)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_AIpharmacy)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_AIScience)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_CloudMall)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_activityAction)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_healthShop)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_RapidInterrogation)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_useMedicRemind)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_diseaseALL)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_symptomALL)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_drugsALL)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_foodALL)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_ingredientsALL)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_healthData)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_getGold)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_shopDiscount)?.setOnClickListener(this)
    }

    /**
     * The recommendation view gets this fragment as its callback, and its result is handled by the
     * DrugsRecommendResponseObj branch of onSuccess or the recommendation branch of onFailed.
     * Location starts here, once per data init, not on each resume.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        view!!.findViewById<GoldOnFootView>(R.id.gfv_homeTitle)?.initView(childFragmentManager)
        view!!.findViewById<DrugsRecommendView>(R.id.drv_healthyMic)?.requestData(this)
        initPositionCity()
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(2)
        // Notice, banner and hot list are requested again on every resume; their replies come to
        // onSuccess or, on failure, to onFailed.
        view!!.findViewById<HomeNoticeView>(R.id.homeNoticeView)?.requestData("0",this)
        // Asks for banners with the parameters "1" and "6"; the reply comes to onSuccess or, on
        // failure, to onFailed with MApi.apiBanner as the URL.
        UKtNetRequest.getInstance().post(MApi.apiBanner, GetBannerParamsObj("1", "6"),
                GetBannerParseObj::class.java, false, this)
        view!!.findViewById<InformationHotView>(R.id.hh_healthyHot)?.requestData(this)
        val cityLabel: CharSequence? = view!!.findViewById<TextView>(R.id.tv_locatinName)?.text
        // Only a label still showing the placeholder is overwritten, so a city already set by
        // location or by the picker is kept; an empty stored value leaves the placeholder.
        if (TextUtils.equals(cityLabel, "未选择")) {
            val city: String? = USpUtil
                    .getInstance(MCitySelectActivity.FILE_BOTU_CITY)
                    .getString("KEY_CITYSELECT_LOCATIONCITY")
            if (!TextUtils.isEmpty(city)) {
                view!!.findViewById<TextView>(R.id.tv_locatinName)?.text = city
            }
        }
    }

    /**
     * Prefers the activity reported by UActivityUtil and falls back to the fragment's own
     * activity; if both are null no location is started and the label keeps whatever it had.
     */
    private fun initPositionCity() {
        var activity: Activity? = UActivityUtil.getCurrentActivity()
        if (null == activity) {
            activity = getActivity()
        }
        if (null != activity) {
            MLocationUtil.getInstance().initLocation(
                    activity,
                    object : LocationInter {
                        // Saves the coordinates for the discount tile, then updates the label on
                        // the fragment handler after 100 ms.
                        override fun onSuccess(aMapLocation: AMapLocation) {
                            aMapLocation.let {
                                mLongitude = it.longitude
                                mLatitude = it.latitude
                                ULog.e("WWWWWW" + it.city)
                                mHandler.postDelayed({
                                    val chosenCity: String? = USpUtil
                                            .getInstance(MCitySelectActivity.FILE_BOTU_CITY)
                                            .getString("change_city", "未选择")

                                    // With no stored manual choice ("change_city" missing or equal
                                    // to the placeholder), the located city is shown. Otherwise
                                    // the stored choice wins.
                                    if (TextUtils.equals(chosenCity, "未选择")) {
                                        view!!.findViewById<TextView>(R.id.tv_locatinName)?.text = aMapLocation.city

                                    } else {
                                        view!!.findViewById<TextView>(R.id.tv_locatinName)?.text = chosenCity
                                    }
                                    // Prompts only when a manual choice exists and differs from
                                    // the located city. For example, stored "A" and located "B"
                                    // shows "A" and asks whether to switch to "B"; stored "B" and
                                    // located "B" shows "B" with no prompt.
                                    if (!TextUtils.equals(aMapLocation.city, chosenCity)
                                            && !TextUtils.equals(chosenCity, "未选择")) {
                                        val remindDialogObj = RemindDialogObj()
                                        remindDialogObj.initContent(
                                                "定位到您在" + aMapLocation.city + "\n是否切换至该城市进行探索？",
                                                R.color.color_2A2928, 18f, true)
                                        remindDialogObj.initLeftBtn("取消", R.color.color_777777, 16f, false)
                                        remindDialogObj.initRightBtn("切换", R.color.color_FE5A00, 16f, true)
                                        MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object :
                                                RemindDialogInter {
                                            // Switching shows the located city and saves it as
                                            // "change_city", so a later fix in the same city no
                                            // longer prompts. Cancel saves nothing, so the prompt
                                            // comes back on the next successful location.
                                            override fun rightBtnEvent() {
                                                view!!.findViewById<TextView>(R.id.tv_locatinName)?.text =
                                                        aMapLocation.city
                                                USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY)
                                                        .put("change_city", aMapLocation.city)
                                            }
                                            override fun leftBtnEvent() {
                                            }
                                        })
                                    }
                                }, 100)
                            }
                        }

                        // After 500 ms the label shows the stored "change_city" value, or the
                        // placeholder when none is saved.
                        override fun onFail() {
                            mHandler.postDelayed({
                                view!!.findViewById<TextView>(R.id.tv_locatinName)?.text = USpUtil
                                        .getInstance(MCitySelectActivity.FILE_BOTU_CITY)
                                        .getString("change_city", "未选择")
                            }, 500)
                        }
                    },
                    false)
        }
    }
    /**
     * Called both for fresh banner data and for data parsed from the cache. The no-data image is
     * hidden before loading and shown again only through onNoDataListener.
     */
    private fun setBanner(poll: java.util.ArrayList<BannerInfoObj>) {
        this.ibv_imgBanner = mRootView?.findViewById<MImgBannerView<BannerInfoObj>>(R.id.ibv_imgBanner)
        view!!.findViewById<UImageView>(R.id.v_bannerNoData)?.setVisibility(View.GONE)
        // Sizes the placeholder to the 5:2 shape the banner uses: (screen width − 32dp) × 2 / 5
        // with integer division, so a 1080px screen at density 3 gives (1080 − 96) × 2 / 5 =
        // 393px.
        view!!.findViewById<UImageView>(R.id.v_bannerNoData)?.layoutParams?.height =
                ((UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32f)) * 2) / 5

        this.ibv_imgBanner?.initWHPercentage(5, 2, R.mipmap.icon_default_5_2)
            ?.initImgData(poll, object : ImgBannerListener<BannerInfoObj> {
                override fun onItemClickListener(t: BannerInfoObj?) {
                    // Logs the analytics event first, then hands the tapped banner item to
                    // initBannerEvent.
                    MMobAgentOperate.mobClickEvent(mActivity, "homepage_banner_enter", true)
                    initBannerEvent(t)
                }

                override fun onNoDataListener() {
                    super.onNoDataListener()
                    view!!.findViewById<UImageView>(R.id.v_bannerNoData)?.visibility =
                            View.VISIBLE
                }
            })
            ?.initIndicatorView(
                    R.drawable.m_shape_oval_solid_66ffffff,
                    R.drawable.m_shape_oval_solid_ff6d3d, 6, 6)
    }
    /**
     * Routes each result by its runtime type. Banner, recommendation and hot list replies also
     * store the raw JSON in the default USpUtil store under their class name, which onFailed later
     * reads back; notice replies are passed on but not cached, and other types get only the base
     * handling.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        var bannerParseObj: GetBannerParseObj? = null
        if (mBaseParseObj is GetBannerParseObj) {
            bannerParseObj = mBaseParseObj as GetBannerParseObj
            setBanner(bannerParseObj!!.data)
            USpUtil.getInstance().put("GetBannerParseObj", jsonStr)
        } else if (mBaseParseObj is DrugsRecommendResponseObj) {
            view!!.findViewById<DrugsRecommendView>(R.id.drv_healthyMic)?.responseData(mBaseParseObj)
            USpUtil.getInstance().put("DrugsRecommendResponseObj", jsonStr)

        } else if (mBaseParseObj is InformationHotListParseObj) {
            view!!.findViewById<InformationHotView>(R.id.hh_healthyHot)?.initViewData(mBaseParseObj)
            USpUtil.getInstance().put("InformationHotListParseObj", jsonStr)

        } else if (mBaseParseObj is HomeNoticeParseObj) {
            view!!.findViewById<HomeNoticeView>(R.id.homeNoticeView)?.onSuccess(mBaseParseObj)
        }
    }
    /**
     * Matches the failed request by URL: the banner and hot list by exact equality, and the
     * recommendation by prefix, so URLs that extend that base also match. A missing cache entry
     * does nothing, and a cache entry that will not parse is dropped, so the view keeps its
     * current content. Failed notice requests have no cache to fall back on.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // on failure, fall back to the last cached response
        if (url == MApi.apiBanner) {
            val bannerParsetring = USpUtil.getInstance().getString("GetBannerParseObj")
            if (bannerParsetring != null) {
                try {
                    val bannerParseObj = UJsonUtil.parseJson2Obj(bannerParsetring, GetBannerParseObj::class.java)
                    if (bannerParseObj != null) {
                        setBanner(bannerParseObj!!.data)
                    }

                } catch (e: Exception) {
                    // unreadable cache is ignored
                }
            }
        } else  if(url.startsWith(BusinessComponentApi.API_HEALTHY_RECOMEND)){
            val recommendString = USpUtil.getInstance().getString("DrugsRecommendResponseObj")
            if (recommendString != null) {
                try {
                    val recommendResponseObj = UJsonUtil.parseJson2Obj(recommendString, DrugsRecommendResponseObj::class.java)
                    if (recommendResponseObj != null) {
                        view!!.findViewById<DrugsRecommendView>(R.id.drv_healthyMic)?.responseData(recommendResponseObj)
                    }

                } catch (e: Exception) {
                    // unreadable cache is ignored
                }
            }
        }else  if(url== BusinessComponentApi.apiQueryAtlcleByteNew){
            val listString = USpUtil.getInstance().getString("InformationHotListParseObj")
            if (listString != null) {
                try {
                    val informationParseObj = UJsonUtil.parseJson2Obj(listString, InformationHotListParseObj::class.java)
                    if (informationParseObj != null) {
                        view!!.findViewById<InformationHotView>(R.id.hh_healthyHot)?.initViewData(informationParseObj)
                    }

                } catch (e: Exception) {
                    // unreadable cache is ignored
                }
            }
        }
    }

    /**
     * The tapped view is compared with each looked-up view in turn, and the first match runs; a
     * view that matches none gets only the base handling. Scan, medication reminder and health
     * data open the login screen through the router when the user id is empty. Routed targets are
     * named by class-name strings, so a renamed activity is not caught at compile time.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            this.view!!.findViewById<ImageView>(R.id.iv_saoyisao) -> {
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance()
                            .startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity!!)
                } else {
                    val mIdBundle = Bundle()
                    mIdBundle.putString("M_ID", "botu_main_scan")
                    URouterOperate.getInstance()
                            .startActivity(mIdBundle, "tech.galvirix.tim.ui.activity.TIMScanActivity", mActivity!!)
                }
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_location) -> {
                val intent = Intent(mActivity, MCitySelectActivity::class.java)
                // The request code 5001 must match the check in onActivityResult, or the chosen
                // city is never applied.
                startActivityForResult(intent, 5001)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_AIDiagnosis) -> {
                URouterOperate.getInstance().startActivity("tech.galvirix.drug.ui.activity.DrugQuickMedicineActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_AIpharmacy) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_clinic_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicNearByClinicActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_RapidInterrogation) -> {
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicDoctorConsultActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_CloudMall) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_health_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.health.HealthManagerActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_AIScience) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_doctor_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicDoctorListKtActivity",mActivity!!)
            }

            this.view!!.findViewById<LinearLayout>(R.id.ll_activityAction) -> {
                URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.MineActivityZoneActivity", mActivity!!)
            }
            // The cast needs the host activity to be an MBaseKtActivity; any other host throws
            // ClassCastException here.
            this.view!!.findViewById<LinearLayout>(R.id.ll_healthShop) -> {
                (mActivity as MBaseKtActivity).onExtEvent(2)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_useMedicRemind) -> {
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity!!)
                } else {
                    MMobAgentOperate.mobClickEvent(
                            mActivity, "homepage_medication_enter", true)
                    var intent = Intent(mActivity, HealthRemindListActivity::class.java)
                    startActivity(intent)
                }
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_diseaseALL) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_disease_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.rn.activity.DiseaseActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_symptomALL) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_symptoms_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.rn.activity.SymptomActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_drugsALL) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_drug_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.rn.activity.DrugsActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_foodALL) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_food_enter", true)
                URouterOperate.getInstance().startActivity("tech.galvirix.rn.activity.RecipesActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_ingredientsALL) -> {
                URouterOperate.getInstance().startActivity("tech.galvirix.rn.activity.IngredientsActivity",mActivity!!)
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_healthData) -> {
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity!!)
                } else {
                    MMobAgentOperate.mobClickEvent(mActivity, "homepage_healthdata_enter", true)
                    var myHealthyDataIntent = Intent(mActivity, MyHealthyDataActivity::class.java)
                    myHealthyDataIntent.putExtra("Title", "title")
                    startActivity(myHealthyDataIntent)
                }
            }
            this.view!!.findViewById<LinearLayout>(R.id.ll_getGold) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_gold_enter", true)
                val mIdBundle = Bundle()
                mIdBundle.putString("M_ID", "title")
                URouterOperate.getInstance()
                        .startActivity(mIdBundle, "tech.galvirix.mine.ui.activity.MycoinsActivity", mActivity!!)
            }
            // Sends the last located coordinates, which are still 0.0 if no location has succeeded
            // yet.
            this.view!!.findViewById<LinearLayout>(R.id.ll_shopDiscount) -> {
                MMobAgentOperate.mobClickEvent(mActivity, "homepage_preferential_enter", true)
                val mIdBundle2 = Bundle()
                mIdBundle2.putDouble("LONGITUDE", mLongitude)
                mIdBundle2.putDouble("LATITUDE", mLatitude)
                URouterOperate.getInstance()
                        .startActivity(
                                mIdBundle2,
                                "tech.galvirix.ecommerce.ui.activity.DiscountStoreListActivity", mActivity!!)
            }
        }
    }

    /**
     * Written only by the location success callback and read only by the discount tile; 0.0 until
     * the first fix.
     */
    var mLongitude: Double = 0.0
    var mLatitude: Double = 0.0

    /**
     * Applies a city from the picker only on RESULT_OK for request 5001 with a non-null intent.
     * The chosen name is shown and saved as "change_city", which the location callbacks later
     * read: from then on that city wins over the located one, and a differing location triggers
     * the switch prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            if (null != data) {
                var cityObj = data.getSerializableExtra("M_OBJ") as CityObj
                view!!.findViewById<TextView>(R.id.tv_locatinName)?.text = cityObj.name
                USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY).put("change_city", cityObj.name.toString())
            }
        }
    }
}
