/*
 * Shows a doctor's detail page. It reads a doctor id from the launching intent, posts a profile
 * request and a paged review request, and fills the header, online status, intro and review list
 * from the parsed replies. Every post call passes this activity as its last argument, and
 * onSuccess branches on the reply type. So the profile, review-page, service-check and busy
 * replies all read and write shared fields such as mOnlineState, mImageId, mRadioId, mPage and
 * selectType. A text or video tap checks login, online state and a click guard, records
 * selectType, then asks the server whether the doctor can serve; that reply picks the consultation
 * screen to open. Scrolling the page fades a header strip and switches the top bar between a
 * gradient style and a white style, and the review list requests its next page when scrolled to
 * the end.
 */
package tech.galvirix.clinic.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UToastUtil

import java.text.DecimalFormat

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.util.MEventInterceptUtil
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.request.ClinicDocterIsServiceParamsObj
import tech.galvirix.clinic.bean.request.ClinicDoctorInformationParamsObj
import tech.galvirix.clinic.bean.request.DoctorBusyParamsObj
import tech.galvirix.clinic.bean.response.ClinicDocterIsServiceParseObj
import tech.galvirix.clinic.bean.response.ClinicDoctorInformationKtObj
import tech.galvirix.clinic.bean.response.ClinicDoctorInformationKtParseObj
import tech.galvirix.clinic.bean.response.DoctorBusyParseObj
import tech.galvirix.clinic.bean.response.DoctorEvaluateCommitRequestObj
import tech.galvirix.clinic.bean.response.DoctorEvaluateListObj
import tech.galvirix.clinic.bean.response.DoctorEvaluateListParseObj
import tech.galvirix.clinic.ui.adapter.DoctorEvaluateAdapter

/**
 * Setup happens in the overridden initView, initEvent and initData hooks. Views are looked up by
 * id each time they are used rather than cached in fields, and network replies are handled only in
 * onSuccess and onFailed.
 */
class ClinicDoctorDetailKtActivity : MBaseKtActivity() {

    /**
     * Doctor id used as the key for the profile, review and service-check requests. It comes from
     * the "M_ID" extra, or from the "id" app param of an OpenUIObj extra. Requests are only sent
     * while it is non-empty.
     */
    internal var mClinicId: String? = null
    /**
     * True means the intro is shown in full. A tap on the more/less row flips it, and the pre-draw
     * check after a profile reply sets it to false when it collapses a long intro.
     */
    internal var flag: Boolean? = true
    /**
     * Raw intro text from the last profile reply, kept so the expand and collapse taps can rebuild
     * the label without another request.
     */
    private var intro: String? = ""
    /**
     * Updated by the profile reply and by the busy reply. Exactly "0" gives the offline styling,
     * but the text and video buttons only act when it equals "1"; any other value shows the online
     * styling yet leaves the buttons inert.
     */
    private var mOnlineState: String? = "0"
    /**
     * Sent as the "prodectId" extra when a video consultation screen is opened.
     */
    private var mRadioId: String? =""//视频id
    /**
     * Sent as the "prodectId" extra when the text consultation screen is opened.
     */
    private var mImageId: String? =""//图文id
    private var mAdapter: DoctorEvaluateAdapter? = null
    /**
     * The adapter is built on this same list instance. Replies change it in place and then call
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private var mDoctorEvaluateList = ArrayList<DoctorEvaluateListObj>()
    /**
     * Written by the NestedScrollView listener (true after a downward move) and read by the review
     * list's scroll listener, so the next page only loads after the user has been scrolling down.
     */
    var isSlidingToLast = false
    /**
     * Total review pages from the last review reply. It stays 0 until the first reply, so
     * load-more cannot fire before then.
     */
    private var mPages =0
    /**
     * Current review page. It is overwritten with the server's "current" value on each review
     * reply, so it only advances once a reply arrives.
     */
    internal var mPage = 1
    /**
     * Text and video each have their own guard, so a quick tap on one button does not block the
     * other.
     */
    var singleClickUtil = MEventInterceptUtil()//图文防止快速点击工具类
    var singleClickUtil2 = MEventInterceptUtil()//视频防止快速点击工具类
    private var isDisable = false
    var selectType: String? = null//标识图文还是视频（图文是2，视频是4）

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_doctor_detail_kt
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(2)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Runs before the top bar is styled, so the bar gets its status-bar top margin first.
        getStateBar3()
        findViewById<JniTopBar>(R.id.jni_topBar)?.setTitle("医生详情")
        findViewById<JniTopBar>(R.id.jni_topBar)?.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180)
        findViewById<JniTopBar>(R.id.jni_topBar)?.setWhetherShowDividerView(false)
        findViewById<JniTopBar>(R.id.jni_topBar)?.setLeftBtnImage(R.mipmap.icon_return_white)
        // The left button ends the screen with RESULT_OK, the same as the back key in onKeyDown.
        findViewById<JniTopBar>(R.id.jni_topBar).setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun rightOnClick() {

            }

        })
        mClinicId = intent.getStringExtra("M_ID")
        // An OpenUIObj extra takes priority over "M_ID". If its app params have no "id", mClinicId
        // becomes null and neither request is sent.
        val appendUIParams = intent.getSerializableExtra("M_OBJ")
        if (appendUIParams is OpenUIObj) {
            mClinicId = appendUIParams.getAppParams()["id"] as String?
        }
        ULog.e("我是医生id=======$mClinicId")
        // The profile and the first review page are requested together; their replies may arrive
        // in either order because each branch in onSuccess updates only its own views.
        if (mClinicId != null && !TextUtils.isEmpty(mClinicId)) {
            requestData(mClinicId!!)
            requestEvaluateData(mPage)
        }
        // Tracks scroll direction for the review list's load-more check, and restyles the header
        // from the vertical offset in three bands: 1 to 130, above 130, and exactly 0.
        findViewById<NestedScrollView>(R.id.sv_doctorKt)?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (oldScrollY < scrollY) {
                isSlidingToLast = true
            } else if (oldScrollY > scrollY) {
                isSlidingToLast = false
            }
            ULog.eT("MMMMM", "t=$scrollY=odt=$oldScrollY")
            // Strip alpha grows with the offset. For example, scrollY 65 gives 255 × 65 / 130 =
            // 127.5, which toInt turns into 127. The top bar keeps the gradient and the white icon
            // and title throughout this band.
            if (1 <= scrollY && 130 >= scrollY) {//1<=t<=130：渐变
                val alpha = 255 * (scrollY.toFloat() / 130)
                findViewById<LinearLayout>(R.id.ll_tmdKt)?.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))//AH边表示Alpha值
                ULog.e("alpha=$alpha")
                findViewById<JniTopBar>(R.id.jni_topBar).setWhetherShowDividerView(false)
                findViewById<JniTopBar>(R.id.jni_topBar).setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180)
                findViewById<JniTopBar>(R.id.jni_topBar).setLeftBtnImage(R.mipmap.icon_return_white)
                findViewById<JniTopBar>(R.id.jni_topBar).setTitleColor(Color.parseColor("#ffffff"))
                findViewById<LinearLayout>(R.id.ll_doctorKtTitle)?.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180)
            } else if (scrollY > 130) {//t>130，标题栏为白色
                findViewById<LinearLayout>(R.id.ll_tmdKt)?.setBackgroundColor(Color.argb(0, 255, 255, 255))//AH边表示Alpha值
                findViewById<JniTopBar>(R.id.jni_topBar).setWhetherShowDividerView(true)
                findViewById<JniTopBar>(R.id.jni_topBar).setBackgroundResource(R.color.color_FFFFFF)
                findViewById<JniTopBar>(R.id.jni_topBar).setLeftBtnImage(R.mipmap.m_icon_return_black)
                findViewById<JniTopBar>(R.id.jni_topBar).setTitleColor(Color.parseColor("#303030"))
                findViewById<LinearLayout>(R.id.ll_doctorKtTitle)?.setBackgroundResource(R.color.color_F8F8F8)
            } else if (scrollY == 0) {//标题栏为透明
                findViewById<LinearLayout>(R.id.ll_tmdKt)?.setBackgroundColor(Color.argb(0, 255, 255, 255))//AH边表示Alpha值
                findViewById<JniTopBar>(R.id.jni_topBar).setWhetherShowDividerView(false)
                findViewById<JniTopBar>(R.id.jni_topBar).setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180)
                findViewById<JniTopBar>(R.id.jni_topBar).setLeftBtnImage(R.mipmap.icon_return_white)
                findViewById<JniTopBar>(R.id.jni_topBar).setTitleColor(Color.parseColor("#ffffff"))
                findViewById<LinearLayout>(R.id.ll_doctorKtTitle)?.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180)
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //上拉加载
        findViewById<RecyclerView>(R.id.plv_doctorEvaList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1&&isSlidingToLast) {
                        //最后一个item完全显示出来
                        if (mPage < mPages) {
                            requestEvaluateData(mPage + 1, true)
                        }
                    }
                }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(resources.getColor(R.color.color_EF7726))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            // Reloads the profile and review page 1. The spinner is hidden after a fixed 1000 ms,
            // whether or not the replies have arrived.
            override fun onRefresh() {
                //这里发送请求数据
                if (mClinicId != null && !TextUtils.isEmpty(mClinicId)) {
                    requestData(mClinicId!!)
                    // Resetting to 1 makes the reply report current 1, so onSuccess clears the
                    // list before adding the fresh records.
                    mPage = 1
                    requestEvaluateData(mPage)
                }
                mHandler.postDelayed(Runnable {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
                }, 1000)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<LinearLayout>(R.id.ll_drawableMore)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctorImage)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctorVideo)?.setOnClickListener(this)
        // The adapter shares mDoctorEvaluateList, so later in-place changes plus
        // notifyDataSetChanged are enough to update the list.
        mAdapter = DoctorEvaluateAdapter(R.layout.clinic_adapter_doctor_evaluate, mDoctorEvaluateList)
        findViewById<RecyclerView>(R.id.plv_doctorEvaList)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.plv_doctorEvaList).adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Clicks are matched by comparing the clicked view with each view found by id.
        if (view == findViewById<LinearLayout>(R.id.ll_drawableMore)) {
            // When expanded, a tap collapses the intro to 3 lines with an end ellipsis and shows
            // the expand label. Otherwise it lifts the limit to 1000 lines and shows the collapse
            // label. Both branches rewrite the intro text with the same prefix and fallback.
            if (flag!!) {
                flag = false
                findViewById<TextView>(R.id.tv_doctorInroduction)?.maxLines = 3
                findViewById<TextView>(R.id.tv_doctorInroduction)?.ellipsize = TextUtils.TruncateAt.END
                findViewById<TextView>(R.id.tv_doctorMore)?.text = "展开"
                findViewById<ImageView>(R.id.iv_doctorMore)?.background = resources.getDrawable(R.mipmap.icon_drawable_more)
                if (!TextUtils.isEmpty(intro)) {
                    findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：" + intro
                } else {
                    findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：暂无简介"
                }
            } else {
                flag = true
                findViewById<TextView>(R.id.tv_doctorMore)?.text = "收起"
                findViewById<TextView>(R.id.tv_doctorInroduction)?.maxLines = 1000
                findViewById<ImageView>(R.id.iv_doctorMore)?.background = resources.getDrawable(R.mipmap.icon_drawable_up)
                if (!TextUtils.isEmpty(intro)) {
                    findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：" + intro
                } else {
                    findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：暂无简介"
                }
            }
        } else if (view == findViewById<TextView>(R.id.tv_doctorImage)) {//图文
            // With no user id the tap only routes to the login screen by class name; no service
            // check is sent.
            if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            } else {
                //防止快速点击
                if (mClinicId!=null&&mOnlineState=="1"&&singleClickUtil.clickAble()){
                    selectType = "2"
                    //判断医生是否还能接入
                    requestDocterIsService("2")
                }
            }
        } else if (view == findViewById<TextView>(R.id.tv_doctorVideo)) {//视频
            if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            } else {
                //防止快速点击,视频
                if (mClinicId!=null&&mOnlineState=="1"&&singleClickUtil2.clickAble()){
                    selectType = "4"
                    //判断医生是否还能接入
                    requestDocterIsService("4")
                }
            }
        }
    }

    /**
     * Pushes the top bar below the status bar. The height comes from the system
     * "status_bar_height" dimension, or else 20dp rounded up, e.g. density 2.75 gives ceil(55.0) =
     * 55 px. The bar's layout params are replaced by wrap_content LinearLayout params with only
     * that top margin.
     */
    private fun getStateBar3() {
        // 获取状态栏高度
        var result = 0
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  //layout_width
                LinearLayout.LayoutParams.WRAP_CONTENT)    //layout_height
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        } else {
            result = Math.ceil((20 * resources
                    .displayMetrics.density).toDouble()).toInt()
        }
        lp.setMargins(0, result, 0, 0)
        val topBar = findViewById<View>(R.id.jni_topBar)
        topBar.layoutParams = lp
    }

    /**
     * 请求评价
     */
    internal fun requestEvaluateData(page :Int,isShowLoading :Boolean =false) {
        val paramsObj = DoctorEvaluateCommitRequestObj()
        paramsObj.doctorId = mClinicId
        paramsObj.pageNo = page
        UKtNetRequest.getInstance().post(ClinicApi.apiGetDocEvaluateList + MBaseKtParamsObj().token, paramsObj, DoctorEvaluateListParseObj::class.java, isShowLoading,UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,this)
    }

    /**
     * Requests the doctor profile with no loading indicator; the reply is handled in the
     * ClinicDoctorInformationKtParseObj branch of onSuccess.
     */
    internal fun requestData(clinicId: String) {
        UKtNetRequest.getInstance().post(ClinicApi.apiDoctorInformationKt,ClinicDoctorInformationParamsObj(clinicId),ClinicDoctorInformationKtParseObj::class.java,false,this)
    }

    /**
     * Handles every successful reply by type: profile, busy check, review page and service check.
     * Each branch returns without changes when the reply's data is null.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
            if (mBaseParseObj is ClinicDoctorInformationKtParseObj) {
                ULog.e("数据解析成功了")
                val doctorObj: ClinicDoctorInformationKtObj? = mBaseParseObj.data
                if (doctorObj != null) {
                    // The text and video buttons are shown or hidden on every response.
                    if (TextUtils.isEmpty(doctorObj.imageId)) {
                        findViewById<TextView>(R.id.tv_doctorImage)?.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_doctorImage)?.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(doctorObj.radioId)) {
                        findViewById<TextView>(R.id.tv_doctorVideo)?.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_doctorVideo)?.visibility = View.VISIBLE
                    }
                    // The photo is only loaded when a URL is present; the default doctor image is
                    // used as the placeholder.
                    if (null != doctorObj.photoUrl) {
                        UImage.getInstance().load(this@ClinicDoctorDetailKtActivity,
                                doctorObj.photoUrl, R.mipmap.img_doctor_def,
                                findViewById<UImageView>(R.id.iv_head_img))
                    }
                    mImageId = doctorObj.imageId
                    mRadioId = doctorObj.radioId
                    findViewById<TextView>(R.id.tv_doctorNameKt)?.text = doctorObj.name
                    findViewById<TextView>(R.id.tv_doctorPositionKt)?.text = doctorObj.title
                    mOnlineState = doctorObj.onlineState
                    // Offline shows grey buttons without prices. Any other state shows coloured
                    // buttons with imagePrice and radioPrice in the labels.
                    if (mOnlineState == "0") {
                        findViewById<TextView>(R.id.tv_doctorStatusKt)?.setTextColor(resources.getColor(R.color.color_7A7676))
                        findViewById<TextView>(R.id.tv_doctorStatusKt)?.text = "不在线"
                        findViewById<TextView>(R.id.tv_doctorImage)?.background =resources.getDrawable(R.drawable.m_shape_corners_20_solid_cd8c6)
                        findViewById<TextView>(R.id.tv_doctorVideo)?.background =resources.getDrawable(R.drawable.m_shape_corners_20_solid_cd8c6)
                        findViewById<TextView>(R.id.tv_doctorImage)?.text = "图文咨询"
                        findViewById<TextView>(R.id.tv_doctorVideo)?.text = "视话咨询"
                    } else {
                        findViewById<TextView>(R.id.tv_doctorStatusKt)?.setTextColor(resources.getColor(R.color.color_FF6532))
                        findViewById<TextView>(R.id.tv_doctorStatusKt)?.text = "在线"
                        findViewById<TextView>(R.id.tv_doctorImage)?.background =resources.getDrawable(R.drawable.m_shape_corners_20_solid_ffc749)
                        findViewById<TextView>(R.id.tv_doctorVideo)?.background =resources.getDrawable(R.drawable.m_shape_corners_20_solid_ff6532)
                        findViewById<TextView>(R.id.tv_doctorImage)?.text = "图文咨询（¥"+doctorObj.imagePrice+"）"
                        findViewById<TextView>(R.id.tv_doctorVideo)?.text = "视话咨询（¥"+doctorObj.radioPrice+"）"
                    }
                    // The hospital line uses only the first position and its first department; if
                    // either list is null or empty the line keeps its previous text.
                    if (doctorObj.positions!=null&&doctorObj.positions!!.size>0){
                        if (doctorObj.positions!![0].departments!=null&&doctorObj.positions!![0].departments!!.size>0){
                            findViewById<TextView>(R.id.tv_doctorHospital)?.text = doctorObj.positions!![0].hospitalName + "  " + doctorObj.positions!![0].departments!![0].departmentName
                        }
                    }
                    intro = doctorObj.intro
                    var lines = 0
                    if (!TextUtils.isEmpty(doctorObj.adept)) {
                        findViewById<TextView>(R.id.tv_goodAt)?.text = "擅长：" + doctorObj.adept
                    } else {
                        findViewById<TextView>(R.id.tv_goodAt)?.text = "擅长：暂无擅长"
                    }
                    if (!TextUtils.isEmpty(intro)) {
                        findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：" + doctorObj.intro
                        lines = findViewById<TextView>(R.id.tv_doctorInroduction).lineCount
                        findViewById<TextView>(R.id.tv_doctorInroduction).post(object : Runnable {
                            override fun run() {
                                lines = findViewById<TextView>(R.id.tv_doctorInroduction).lineCount
                            }
                        })
                    } else {
                        lines = 1
                        findViewById<TextView>(R.id.tv_doctorInroduction)?.text = "简介：暂无简介"
                    }
                    // Line count is only known after layout, so it is read in a pre-draw callback.
                    // The listener removes itself first, so each profile reply measures once, and
                    // returning false skips that one frame.
                    val vto = findViewById<TextView>(R.id.tv_doctorInroduction).viewTreeObserver
                    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            findViewById<TextView>(R.id.tv_doctorInroduction).viewTreeObserver.removeOnPreDrawListener(this)
                            val lineCount = findViewById<TextView>(R.id.tv_doctorInroduction).lineCount
                            runOnUiThread(Runnable {
                                // Intros under 3 lines hide the more/less row. Longer ones are
                                // collapsed to 3 lines with the expand label, and flag is set to
                                // false so the next tap expands them.
                                if (lineCount < 3) {
                                    findViewById<LinearLayout>(R.id.ll_drawableMore)?.visibility = View.GONE
                                } else {
                                    flag = false
                                    findViewById<LinearLayout>(R.id.ll_drawableMore)?.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_doctorInroduction)?.ellipsize = TextUtils.TruncateAt.END
                                    findViewById<TextView>(R.id.tv_doctorInroduction).maxLines = 3
                                    findViewById<TextView>(R.id.tv_doctorMore)?.text = "展开"
                                    findViewById<ImageView>(R.id.iv_doctorMore)?.background = resources.getDrawable(R.mipmap.icon_drawable_more)
                                }
                            })
                            return false
                        }
                    })
                }
            } else if (mBaseParseObj is DoctorBusyParseObj){//是否忙碌
                val data = mBaseParseObj?.data
                if (data != null) {
                    val status = data.status
                    val doctorBusy = data.doctorBusy
                    if (!TextUtils.equals(data.asVerify, "3")) {
                        isDisable = false
                        //0不在线，
                        if (TextUtils.equals(status, "0")) {
                            mOnlineState = "0"
                            UToastUtil.showToastShort("医生繁忙，请稍后再试")
                            findViewById<TextView>(R.id.tv_doctorStatusKt)?.setTextColor(resources.getColor(R.color.color_7A7676))
                            findViewById<TextView>(R.id.tv_doctorStatusKt)?.text = "不在线"
                            findViewById<TextView>(R.id.tv_doctorImage)?.background = resources.getDrawable(R.drawable.m_shape_corners_20_solid_cd8c6)
                            findViewById<TextView>(R.id.tv_doctorVideo)?.background = resources.getDrawable(R.drawable.m_shape_corners_20_solid_cd8c6)
                            findViewById<TextView>(R.id.tv_doctorImage)?.text = "图文咨询"
                            findViewById<TextView>(R.id.tv_doctorVideo)?.text = "视话咨询"
                        } else if (TextUtils.equals(doctorBusy, "1")) {
                            val intent = Intent(this, ClinicDoctorPreInfomationActivoty::class.java)
                            intent.putExtra("M_ID", mClinicId)
                            intent.putExtra("prodectId", mRadioId)
                            intent.putExtra("doctorClinic", "1")
                            startActivity(intent)

                        } else {
                            UToastUtil.showToastShort("医生繁忙，请稍后再试")
                        }
                    } else {
                        isDisable = true
                        if (mClinicId != null && !TextUtils.isEmpty(mClinicId)) {
                            requestData(mClinicId!!)
                            requestEvaluateData(mPage)
                        }
                        UToastUtil.showToastShort("请选择其他医生，该医生去旅游了......")
                    }
                }
            } else if (mBaseParseObj is DoctorEvaluateListParseObj) {//获得评价列表
                // mPages and mPage are taken from the reply before the records are used, so
                // load-more compares against the server's paging values.
                val evaluatePage = mBaseParseObj?.data
                if (evaluatePage != null) {
                    val datas: List<DoctorEvaluateListObj> = evaluatePage.records!!
                    mPages = evaluatePage.pages
                    mPage = evaluatePage.current
                    if (!datas.isEmpty()) {//列表不为空显示综合评分
                        findViewById<TextView>(R.id.tv_noEvaluate).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_comprehensive).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.plv_doctorEvaList).visibility = View.VISIBLE
                        // Page 1 replaces the list and later pages append. The total count and the
                        // average score are refreshed on every non-empty page.
                        if (mPage == 1) {//当前第一页刷新数据
                            mDoctorEvaluateList.clear()
                        }
                        mDoctorEvaluateList.addAll(datas)
                        findViewById<TextView>(R.id.tv_evaNum).text = "患者评价（${evaluatePage.total}）"
                        // The pattern keeps one decimal place and an optional integer digit: 4.56
                        // shows as "4.6", and 0.8 shows as ".8".
                        val df = DecimalFormat("#.0")
                        findViewById<TextView>(R.id.tv_grade).text = df.format(evaluatePage.avg)+"分"
                    } else {//列表为空不显示综合评分
                        findViewById<TextView>(R.id.tv_evaNum).text = "患者评价（0）"
                        findViewById<TextView>(R.id.tv_noEvaluate).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.plv_doctorEvaList).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_comprehensive).visibility = View.GONE
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }else if (mBaseParseObj is ClinicDocterIsServiceParseObj) {//查询医生是否能接诊
            //获取数据
            val serviceState = mBaseParseObj?.data
            if (serviceState != null) {
                if (serviceState.enabled) {//能不能提供服务（true,false），true表示可以提供视频、图文
                    if (serviceState.canService) {//是不是忙(true,false)，true表示空闲，false表示忙碌
                        if (TextUtils.equals(selectType, "2")) {//图文
                            val intent = Intent(this, ClinicPreInquiryActivity::class.java)
                            intent.putExtra("M_ID", mClinicId)
                            intent.putExtra("prodectId", mImageId)
                            intent.putExtra("serviceType", "1")
                            startActivity(intent)
                        } else if (TextUtils.equals(selectType, "4")) {//视频
                            val intent = Intent(this, ClinicDoctorPreInfomationActivoty::class.java)
                            intent.putExtra("M_ID", mClinicId)
                            intent.putExtra("prodectId", mRadioId)
                            intent.putExtra("doctorClinic", "1")
                            startActivity(intent)
                        }
                    } else {
                        UToastUtil.showToastLong("医生繁忙，请稍后再试")
                    }
                } else {
                    if (TextUtils.equals(selectType, "2")) {
                        UToastUtil.showToastLong("医生已关闭图文咨询，请选择其他医生")
                    } else if (TextUtils.equals(selectType, "4")){
                        UToastUtil.showToastLong("医生已关闭视话咨询，请选择其他医生")
                    }
                }
            }
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // Only a failed review request changes the screen. When no reviews are loaded it shows a
        // count of 0 and the no-review hint.
        if (mBaseParseObj is DoctorEvaluateListParseObj && mDoctorEvaluateList.isEmpty()) {
            findViewById<TextView>(R.id.tv_evaNum).text = "患者评价（0）"
            findViewById<TextView>(R.id.tv_noEvaluate).visibility = View.VISIBLE
        }
    }
    /**
     * 判断医生是否在线
     */
    private fun httpDoctorBusy(doctorId: String) {
        val paramsObj = DoctorBusyParamsObj()
        paramsObj.userId=doctorId
        UKtNetRequest.getInstance().post(ClinicApi.apiQueryDoctorBusy,paramsObj,DoctorBusyParseObj::class.java,true,this)
    }

    /**
     * 判断医生是否支持服务
     */
    private fun requestDocterIsService(productType :String) {
        val paramsObj =ClinicDocterIsServiceParamsObj()
        paramsObj.doctorId= mClinicId
        paramsObj.productType= productType
        UKtNetRequest.getInstance().post(ClinicApi.apiDoctorIsService,paramsObj,ClinicDocterIsServiceParseObj::class.java,false,this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is handled on its down event: the screen ends with RESULT_OK, the same as
        // the top bar's left button, and the event is consumed. All other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN) {
            setResult(Activity.RESULT_OK)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
