/*
 * Shows a list of consult products fetched from the server and sends the user to the matching
 * consultation flow. initData requests the product list, and onSuccess fills mData and inflates
 * one clickable row per product into ll_addView. Tapping a row stores clinicType, then either
 * opens login when no user id is stored or asks the server for a service doctor. That second reply
 * also arrives in onSuccess, which reads clinicType to pick the next screen. onFailed shows the
 * no-network view only when the product-list request fails.
 */
package tech.galvirix.clinic.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.clinic_activity_doctor_consult.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.request.ClinicDoctorConsultTypeParamsObj
import tech.galvirix.clinic.bean.request.ClinicServiceDoctorParamsObj
import tech.galvirix.clinic.bean.response.ClinicDoctorConsultTypeParseObj
import tech.galvirix.clinic.bean.response.DoctorServiceDoctorObj
import tech.galvirix.clinic.bean.response.ProductListObj
import tech.galvirix.clinic.ui.ClinicBaseActivity

/**
 * 医生咨询
 */

class ClinicDoctorConsultActivity : ClinicBaseActivity() {
    private var mPoductLitsObj:ProductListObj=ProductListObj()

    /**
     * Shared between the row click handler, which sets it before the service-doctor request, and
     * onSuccess, which reads it when the reply arrives: "0" for 图文咨询, "1" for 视话咨询.
     */
    private var clinicType: String = ""

    /**
     * Products from the server minus the excluded names; the row inflated at index i reads
     * mData[i] when it is clicked.
     */
    private var mData=ArrayList<ProductListObj>()
    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_doctor_consult
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        mPoductLitsObj?.productName="智能咨询"
        mPoductLitsObj?.productDesc="人工智能智慧医生为你服务"
        mPoductLitsObj?.productImage=""

        // Requests the consult product list; the reply comes back to onSuccess as a
        // ClinicDoctorConsultTypeParseObj, or to onFailed with this URL.
        UKtNetRequest.getInstance().post(ClinicApi.apiClinicType,ClinicDoctorConsultTypeParamsObj("2","0"),
                ClinicDoctorConsultTypeParseObj::class.java,false,this)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        // The left button closes the screen; the right button has no action.
        jtb_doctorConsultTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })
    }

    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)

        // Reply to a row tap: canService must be exactly true, so a null or false value falls
        // through to the busy toast.
        if (baseParseObj is DoctorServiceDoctorObj){
            sv_rootDataView?.visibility=View.VISIBLE
            view_mnndv_noNetOrData?.visibility=View.GONE

            var dataObj = baseParseObj?.data

            if(dataObj?.canService ==true){
                //医生可以看
                if(TextUtils.equals(clinicType,"0")){
                    //图文

                    mData.forEach {
                        // Example: clinicType "0" and a product named 图文咨询 with id p1 opens
                        // ClinicPreInquiryActivity with serviceType "0" and prodectId p1; each
                        // matching product starts one activity.
                        if(TextUtils.equals(it.productName,"图文咨询")){
                            var bundle= Bundle()
                            bundle.putString("serviceType", "0")
                            bundle.putString("prodectId",it.productId)
                            URouterOperate.getInstance().startActivity(bundle,
                                    "tech.galvirix.clinic.ui.activity.ClinicPreInquiryActivity",this)

                        }
                    }
                }else if(TextUtils.equals(clinicType,"1")){
                    //视话
                    mData.forEach {
                        if(TextUtils.equals(it.productName,"视话咨询")){
                            // The 视话 branch opens ClinicDoctorPreInfomationActivoty directly,
                            // passing the doctor id from the reply as M_ID along with the product
                            // id.
                            var intent= Intent(this,ClinicDoctorPreInfomationActivoty::class.java)

                            ULog.e("mProductId============"+it.productId)
                            intent.putExtra("M_ID", dataObj?.doctorId)
                            intent.putExtra("prodectId",it.productId)
                            intent.putExtra("doctorClinic", "0")
                            startActivity(intent)
                        }
                    }
                }

            }else{
                UToastUtil.showToastShort("医生繁忙，请稍后再试")
            }

        }else if(baseParseObj is ClinicDoctorConsultTypeParseObj ){
           var dataObj=baseParseObj?.data
            // Products named 视话咨询 or 视话问诊 are dropped; entries are appended, so a second
            // successful reply adds to what mData already holds.
            if(dataObj != null && dataObj.isNotEmpty()){
                mData?.addAll(dataObj.filter { "视话咨询" != it.productName &&
                        "视话问诊" != it.productName})
            }

            // For an empty mData the range 0..-1 is empty and no rows are added; with three
            // products the loop inflates indices 0, 1 and 2.
            for (index in 0..mData.size-1){
                var vView=View.inflate(this, R.layout.clinic_view_doctor_consult,null)
                var vImage=vView?.findViewById<ImageView>(R.id.iv_image)
                var vVideo=vView?.findViewById<TextView>(R.id.tv_videoSpecial)
                var vDoctorInfo=vView?.findViewById<TextView>(R.id.tv_doctorInfo)
                var vImageVisable=vView?.findViewById<ImageView>(R.id.iv_imageVisable)
                var vProductname= mData.get(index).productName
                if(vVideo !=null){
                    vVideo?.text=vProductname
                }

                if(vDoctorInfo !=null){
                    vDoctorInfo?.text=mData.get(index).productDesc
                }

                if(vImageVisable != null){
                    // The extra image is shown only on the 智能咨询 row.
                    vImageVisable.visibility=if( TextUtils.equals(vProductname,"智能咨询")){ View.VISIBLE}else{View.GONE}
                }
                // A null productImage is passed as an empty string, so the default icon is shown.
                UImage.getInstance().load(this, mData.get(index).productImage ?: "",R.mipmap.clinic_icon_consult_znwz,vImage)


                vView.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {

                        // Dispatch is by product name, so a row with any other name does nothing
                        // when tapped; each handled case first checks for a stored user id and
                        // opens the login screen without one.
                        when(mData.get(index).productName){
                            "图文咨询"->{
                                //图文咨询
                                clinicType="0"

                                if(TextUtils.isEmpty(MUserManager.getInstance().getUserId())){
                                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",
                                            this@ClinicDoctorConsultActivity)


                                }else{
                                    UKtNetRequest.getInstance().post(ClinicApi.apiClinicServiceDoctor,
                                            ClinicServiceDoctorParamsObj(clinicType),DoctorServiceDoctorObj::class.java,false,
                                            this@ClinicDoctorConsultActivity)

                                }


                            }
                            "视话咨询"->{
                                clinicType="1"
                                //视话咨询
                                if(TextUtils.isEmpty(MUserManager.getInstance().getUserId())){
                                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",
                                            this@ClinicDoctorConsultActivity)


                                }else{
                                    UKtNetRequest.getInstance().post(ClinicApi.apiClinicServiceDoctor,
                                            ClinicServiceDoctorParamsObj(clinicType),DoctorServiceDoctorObj::class.java,false,
                                            this@ClinicDoctorConsultActivity)

                                }
                            }
                            "智能咨询"->{
                                //智能咨询

                                if(TextUtils.isEmpty(MUserManager.getInstance().getUserId())){
                                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",
                                            this@ClinicDoctorConsultActivity)


                                }else{
                                    // 智能咨询 needs no service-doctor check and opens the AI inquiry
                                    // screen right away.
                                    URouterOperate.getInstance().startActivity("tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity",this@ClinicDoctorConsultActivity)
                                }

                            }

                        }
                    }

                })

                // Rows are appended after any already in ll_addView.
                ll_addView.addView(vView)
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Only a failed product-list request swaps the content for the no-network view; for a
        // failed service-doctor request this override changes nothing.
        if (url.contains(ClinicApi.apiClinicType)){
            sv_rootDataView?.visibility=View.GONE
            view_mnndv_noNetOrData?.visibility=View.VISIBLE
            view_mnndv_noNetOrData?.initNoNetView(132f,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des)
        }
    }

}
