/*
 * Shows nearby clinics in a list that has an image banner as its header. initData sends a banner
 * request and starts a location lookup. Once the lookup succeeds or fails, the first clinic page
 * is requested with whatever coordinates are stored. Each response comes back through onSuccess
 * and is handled by the type of its parse object: the banner data fills the header, and clinic
 * records are appended to a list that the adapter shares. mPageNo follows the server's current
 * page, and load-more asks for the page after it. An empty result or a network failure before
 * anything has loaded swaps the list for a placeholder view.
 */
package tech.galvirix.clinic.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.UNetRequest
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.BannerInfoObj
import tech.galvirix.botulib.bean.GetBannerParamsObj
import tech.galvirix.botulib.bean.GetBannerParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MImgBannerView
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MLocationUtil
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.other.MedicalInstitutionObj
import tech.galvirix.clinic.bean.request.MedicalInstitutionJavaParamsObjJava
import tech.galvirix.clinic.bean.response.MedicalInstitutionParseObj
import tech.galvirix.clinic.ui.ClinicBaseActivity
import tech.galvirix.clinic.ui.adapter.ClinicMedicalInstitutionAdapter

class ClinicNearByClinicActivity : ClinicBaseActivity() {
    private var mAdapter: ClinicMedicalInstitutionAdapter? = null


    private var mImageBannerView: MImgBannerView<BannerInfoObj>? = null
    /**
     * Holds the page number the server last reported, starting at 0, so the first request asks for
     * page 1.
     */
    private var mPageNo: Int = 0
    /**
     * The coordinates stay at 0.0 until a location succeeds, and requestData sends whatever values
     * are stored here.
     */
    private var mLongitude: Double = 0.toDouble()
    private var mLatitude: Double = 0.toDouble()

    /**
     * The adapter is given this same list and only ever appends to it, so click positions index
     * straight into it.
     */
    private val mMedicalInstitutionObjs = arrayListOf<MedicalInstitutionObj>()//诊所集合

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_near_by_clinic
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<JniTopBar>(R.id.jtb_nearByClinicTitle).setTitle("诊所服务")
        // The banner is built in code rather than in the layout, because it is attached as the
        // adapter's header view below.
        this.mImageBannerView = MImgBannerView(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            UScreenUtil.dp2px(16f),
            UScreenUtil.dp2px(12f),
            UScreenUtil.dp2px(16f), 0
        )
        mImageBannerView?.layoutParams = layoutParams
        mAdapter = ClinicMedicalInstitutionAdapter(R.layout.clinic_adapter_near_by_clinic, mMedicalInstitutionObjs)
        mAdapter?.addHeaderView(mImageBannerView)
        findViewById<RecyclerView>(R.id.rv_medicalInstitution).layoutManager =
            LinearLayoutManager(this@ClinicNearByClinicActivity)
        findViewById<RecyclerView>(R.id.rv_medicalInstitution).adapter = mAdapter

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // This response is recognised in onSuccess by GetBannerParseObj, not by the URL.
        UKtNetRequest.getInstance().post(
            MApi.apiBanner,
            GetBannerParamsObj("1", "7"),
            GetBannerParseObj::class.java, true, this
        )
        // Both callbacks request the next page, so the list loads even without a location. After a
        // failure the previous coordinates are sent, which is 0.0 on a first launch.
        MLocationUtil.getInstance().initLocation(this, object : MLocationUtil.LocationInter {
            override fun onSuccess(aMapLocation: AMapLocation) {
                //成功返回定位信息
                mLongitude = aMapLocation.longitude
                mLatitude = aMapLocation.latitude
                requestData(mPageNo + 1)
            }

            override fun onFail() {
                //失败
                ULog.e("定位返回=====失败")
                requestData(mPageNo + 1)
            }
        })
    }

    /**
     * The request is posted with this activity as the callback, so the results arrive in
     * onSuccess, onFailed and onEnd.
     */
    private fun requestData(pageNo: Int) {
        UNetRequest.getInstance().post(
            ClinicApi.apiFindNearbyClinic,
            MedicalInstitutionJavaParamsObjJava(pageNo, mLatitude, mLongitude),
            MedicalInstitutionParseObj::class.java,
            false,
            this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is GetBannerParseObj -> {
                // The calls are chained with ?., so a null returned at any step skips the rest.
                // The steps set the banner's proportions from 343 by 100 with a default image,
                // then load the images, then set the indicator drawables.
                mImageBannerView?.initWHPercentage(343, 100, R.mipmap.icon_default_banner)
                    ?.initImgData(
                        mBaseParseObj.data,
                        object : MImgBannerView.ImgBannerListener<BannerInfoObj> {
                            override fun onNoDataListener() {
                                super.onNoDataListener()
                            }

                            override fun onItemClickListener(mItem: BannerInfoObj?) {
                                MImgBannerView.initBannerEvent(mItem)
                            }
                        }
                    )?.initIndicatorView(
                        R.drawable.m_shape_oval_solid_66ffffff,
                        R.drawable.m_shape_oval_solid_ff6d3d,
                        6,
                        6
                    )
            }
            is MedicalInstitutionParseObj -> {
                // The load-more spinner is reset before the page is processed, whatever the page
                // contains.
                mAdapter?.loadMoreComplete()
                var mPagingDataObj = mBaseParseObj.data
                if (mPagingDataObj != null) {
                    // The page number comes from the server's current value rather than a local
                    // counter. If current is 3, the next load-more asks for page 4.
                    mPageNo = mPagingDataObj.current
                    var records: List<MedicalInstitutionObj>? = mPagingDataObj.records
                    if (records != null) {
                        mMedicalInstitutionObjs.addAll(records)
                        // A page with fewer than 15 records is treated as the last one. For
                        // example, 10 records end paging and remove the listener, while exactly 15
                        // keep load-more active.
                        if (records.size < 15) {
                            mAdapter?.notifyDataSetChanged()
                            mAdapter?.loadMoreEnd()
                            mAdapter?.setOnLoadMoreListener(null,findViewById(R.id.rv_medicalInstitution))
                        } else {
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A page whose records are null also ends paging, without appending
                        // anything.
                        mAdapter?.loadMoreEnd()
                        mAdapter?.setOnLoadMoreListener(null, findViewById(R.id.rv_medicalInstitution))
                    }
                }
                // This check also runs when data is null. The placeholder appears only if no page
                // has ever added a record.
                if (mMedicalInstitutionObjs.isEmpty()) {
                    findViewById<RecyclerView>(R.id.rv_medicalInstitution).visibility = View.GONE
                    findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                    findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(
                        132F, R.mipmap.m_icon_no_data_list_of_1, R.string
                            .clinic_string_no_clinic
                    )
                }
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // A failure on a later page leaves the loaded list visible, and only an empty list shows
        // the no-network view.
        if (mMedicalInstitutionObjs.isEmpty()){
            findViewById<RecyclerView>(R.id.rv_medicalInstitution).visibility = View.GONE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(
                132F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des
            )
        }
    }

    override fun onEnd(url: String) {
        // This runs after every request, including banner requests, so the load-more state never
        // stays stuck loading.
        super.onEnd(url)
        if (mAdapter != null) {
            if (mAdapter != null) {
                mAdapter?.loadMoreComplete()
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        if (mAdapter != null) {
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                var intent = Intent(this@ClinicNearByClinicActivity, ClinicMedicalInstitutionDetailActivity::class.java)
                // The clinic id is read from the shared list at the clicked position and passed
                // under the "M_ID" key.
                intent.putExtra("M_ID", mMedicalInstitutionObjs[position].clinicId)
                startActivity(intent)
            }
            mAdapter?.setOnLoadMoreListener({
                ULog.e("=============================")
                // This uses the same mPageNo+1 rule as the first load. It is removed in onSuccess
                // once a short page arrives.
                requestData(mPageNo + 1)
            }, findViewById(R.id.rv_medicalInstitution))
        }

        findViewById<JniTopBar>(R.id.jtb_nearByClinicTitle).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is cleared when the activity is destroyed.
        mImageBannerView?.clearMsg()
    }

}
