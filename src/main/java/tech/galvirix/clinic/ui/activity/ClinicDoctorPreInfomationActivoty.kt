/*
 * Collects the details for a video consultation and submits them as an order. The inputs are the
 * patient, an illness description, an optional past medical record, a first-visit choice and up to
 * 8 photos. On submit, each photo is turned into a File and uploaded in its own request. onSuccess
 * gathers the returned URLs in addArrayList until their count matches the grid, then joins them
 * into uploadedUrls and calls addOrder. An order reply with needPay "0" stores mOrderId and asks
 * for permissions, and the video call screen opens either at once or later from
 * onRequestPermissionsResult. When no patient name is shown, a dialog loads the family member
 * list, and the MYSELF member is sent to the edit screen, whose result fills the patient.
 */
package tech.galvirix.clinic.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UImageUtil
import com.android.baselib.util.UPermissionUtil
import com.android.baselib.util.UToastUtil

import java.io.File

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MFileUploadParamsObj
import tech.galvirix.botulib.bean.MPicParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.other.ScrollEditText
import tech.galvirix.botulib.util.MEventInterceptUtil
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.other.FamilyUserObj
import tech.galvirix.clinic.bean.request.AddOrderKtParamsObj
import tech.galvirix.clinic.bean.response.AddOrderParseObj
import tech.galvirix.clinic.bean.response.FamilyUserParseObj
import tech.galvirix.clinic.enums.FamilyRelationEnum
import tech.galvirix.clinic.ui.view.SortableNinePhotoLayout
import tech.galvirix.timlib.operate.TVideoOperateManager

/**
 * Acts as the photo grid's Delegate, and all network replies for the activity arrive through the
 * overridden onSuccess.
 */
class ClinicDoctorPreInfomationActivoty : MBaseKtActivity(), SortableNinePhotoLayout.Delegate {

    /**
     * Starts as "" and is replaced by the member id in initView, then by any select-user result;
     * the medical record button refuses to open while it is empty.
     */
    private var curPatientId: String? = ""
    //历史诊疗ID
    private var curHistoryId: String? = null
    /**
     * Inverted when sent: true becomes firstQuery "0" and the default false becomes "1".
     */
    private var isYes = false//是否初次复诊
    /**
     * Read from the launch intent extra "prodectId" and sent unchanged as productId.
     */
    private var mProdectId: String? = ""
    /**
     * Read from the "doctorClinic" extra and sent as serviceType.
     */
    private var mDoctorClinic: String? = ""//医生类型
    /**
     * Filled only by the select-user result; the submit handler reads the name from tv_name
     * through a local of the same name instead.
     */
    private var name: String? = ""

    /**
     * All four must be granted before onRequestPermissionsResult starts the video call.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Emptied and refilled on every family member reply, so it holds only the latest list.
     */
    private val mFamilyUserObjs = ArrayList<FamilyUserObj>()

    /**
     * Holds the first member whose relation equals FamilyRelationEnum.MYSELF.id.
     */
    private var mSelectFamilyUserObj: FamilyUserObj? = null

    /**
     * Replaced each time dialogShow runs; the family member reply dismisses it with !!, so that
     * reply relies on dialogShow having run first.
     */
    private var dailog: Dialog? = null

    /**
     * Its clickAble() result decides whether a tap on the dialog sends the member list request.
     */
    private var singleClickUtil2 = MEventInterceptUtil()

    private var imageList = ArrayList<String>()
    /**
     * Emptied at the start of each submit that has photos, then filled with each upload reply's
     * maxUrl in the order the replies arrive.
     */
    private var addArrayList = ArrayList<String>()

    /**
     * Set from the order reply before permissions are requested, so the permission callback can
     * still build the video call bundle.
     */
    private var mOrderId: String? = null
    /**
     * Sent as the order's doctorId and as "M_ID" to the video call screen; it stays null when
     * initView receives no bundle.
     */
    private var mClinicId: String? = null
    /**
     * Reset to null on each submit so that an order without photos carries no illnessImages.
     */
    private var uploadedUrls: String? = null

    /**
     * Cleared and refilled for each order, and the same list instance is assigned to
     * illnessImages.
     */
    var arrList = ArrayList<String>()

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_doctor_pre_information_kt
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // mClinicId is read only when a bundle is present; otherwise it keeps its null default.
        if (savedInstanceState != null) {
            mClinicId = savedInstanceState.getString("M_ID")
        }
        mProdectId = intent.getStringExtra("prodectId")
        ULog.e("mProdectId12312312312============" + mProdectId)
        mDoctorClinic = intent.getStringExtra("doctorClinic")
        // The grid starts empty and is capped at 8, the same limit that onClickAddNinePhotoItem
        // passes to the picker dialog.
        findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.setData(null)
        findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.setMaxItemCount(8)
        findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.setDelegate(this)

        findViewById<JniTopBar>(R.id.jtb_preInquiryTitle)?.setTitle("咨询信息")
        val userName = MUserManager.getInstance().userName
        ULog.e("名字是啥？=====" + userName)
        // Submit checks this text, so a logged-in user with a name skips the family member dialog.
        findViewById<TextView>(R.id.tv_name)?.text = MUserManager.getInstance().userName
        // The logged-in member is the default patient until another one is selected.
        curPatientId = MUserManager.getInstance().memberId
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jtb_preInquiryTitle)?.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        // Checks run in order: an empty name opens the member dialog, an empty description shows a
        // toast, and only then do uploads start.
        findViewById<TextView>(R.id.tv_start_inquiry)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val name = findViewById<TextView>(R.id.tv_name)?.text?.toString()
                val edContent = findViewById<ScrollEditText>(R.id.et_description)?.text?.toString()
                if (TextUtils.isEmpty(name)) {
                    dialogShow()
                } else {
                    if (TextUtils.isEmpty(edContent)) {
                        UToastUtil.showToastLong("请描述病情")
                    } else {
                        requestImageUrl()
                    }
                }
            }

        })
        // The result comes back in onActivityResult under REQUEST_CODE_SELECT_USER and replaces
        // both the patient id and the shown name.
        findViewById<TextView>(R.id.tv_select_name)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivityForResult(Intent(this@ClinicDoctorPreInfomationActivoty, ClinicFamilyUserSelectActivity::class.java), ClinicDoctorPreInfomationActivoty.REQUEST_CODE_SELECT_USER)
            }

        })


        // Passes the current patient so the record screen can look up that patient's history.
        findViewById<TextView>(R.id.tv_get_medical_record)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(curPatientId)) {
                    UToastUtil.showToastLong("请先选择为谁咨询")
                } else {
                    startActivityForResult(Intent(this@ClinicDoctorPreInfomationActivoty, ClinicMedicalRecordActivity::class.java).putExtra("curPatientId", curPatientId), ClinicDoctorPreInfomationActivoty.REQUEST_CODE_GET_MEDICAL_RECORD)
                }
            }

        })
        // Hides the record card but leaves any description text the record filled in.
        findViewById<ImageView>(R.id.iv_delete_blk)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<FrameLayout>(R.id.fl_blk)?.visibility = View.GONE
                curHistoryId = ""
            }

        })
        findViewById<ImageView>(R.id.iv_yes)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each button selects its own answer, so a tap on the one already selected
                // changes nothing.
                findViewById<ImageView>(R.id.iv_yes)?.setImageResource(R.mipmap.icon_xuanze)
                findViewById<ImageView>(R.id.iv_no)?.setImageResource(R.mipmap.icon_xuanze_kong)
                isYes = true
            }
        })
        findViewById<ImageView>(R.id.iv_no)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ImageView>(R.id.iv_yes)?.setImageResource(R.mipmap.icon_xuanze_kong)
                findViewById<ImageView>(R.id.iv_no)?.setImageResource(R.mipmap.icon_xuanze)
                isYes = false
            }
        })
        // Any broadcast with this action closes the screen through MyBroadcastReceiver.
        initReceiver(MyBroadcastReceiver(), "INTERROGATION_ORDER_BROADCAST")
    }

    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's contents are ignored, and every received broadcast finishes the
            // activity.
            finish()
        }
    }

    override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: SortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {
        sortableNinePhotoLayout?.removeItem(position)
        // The empty-state tips come back only when the reported model list holds zero items.
        if (models?.size == 0) {
            findViewById<TextView>(R.id.tv_tip1)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tip2)?.visibility = View.VISIBLE
        }
    }

    override fun onClickNinePhotoItem(sortableNinePhotoLayout: SortableNinePhotoLayout?, view: View?, position: Int, model: String?, models: ArrayList<String>?) {
    }

    override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: SortableNinePhotoLayout?, view: View?, position: Int, models: ArrayList<String>?) {
        // The current grid paths go to the dialog together with the cap of 8.
        MCommonDialogOperate.getInstance().showPicSelectDialog(8, findViewById<SortableNinePhotoLayout>(R.id.add_photos)!!.data)
    }

    /**
     * Sends every grid photo through UImageUtil.getFile and uploads the result, or goes straight
     * to addOrder when the grid is empty.
     */
    private fun requestImageUrl() {
        val pics = findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data
        uploadedUrls = null
        if (pics?.size!! > 0) {
            addArrayList.clear()
            ULog.e("添加图片的长度====" + findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data?.size)
            findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data?.forEach {
                // Each path gets its own callback, so uploads run independently and their replies
                // can arrive in any order.
                UImageUtil.getInstance().getFile(this, it, 100, object : UImageUtil.LubanInter {
                    override fun onSuccess(file: File?) {
                        if (file != null) {
                            // Each upload carries one file, and its MPicParseObj reply is handled
                            // in onSuccess.
                            UKtNetRequest.getInstance().uploadFile(MApi.apiPicBatchUpload, MFileUploadParamsObj(file), MPicParseObj::class.java,
                                    true, this@ClinicDoctorPreInfomationActivoty)
                        } else {
                            // When a file is null nothing is uploaded for it, so addArrayList
                            // never reaches the photo count and addOrder is not reached for this
                            // submit.
                            UToastUtil.showToastLong("图片上传失败，请重新上传！")
                        }
                    }
                })
            }
        } else {
            addOrder()
        }
    }

    override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: SortableNinePhotoLayout?, fromPosition: Int, toPosition: Int, models: ArrayList<String>?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a request under REQUEST_CODE_CHOOSE_PHOTO with every permission granted and an
        // order id present leads on to the call.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } && !TextUtils.isEmpty(mOrderId)) {
            val bundle = Bundle()
            bundle.putString("M_ID", mClinicId)
            bundle.putString("M_ID_STANDBY_1", mOrderId)
            // A new room id is made for each launch, and the bundle matches the one built in
            // onSuccess.
            bundle.putInt("M_ID_STANDBY", TVideoOperateManager.getInstance().generateRoomID())
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity", this)
        }
    }

    companion object {
        /**
         * Serves both as the photo result code and as the permission request code before the video
         * call.
         */
        const val REQUEST_CODE_CHOOSE_PHOTO = 5001
        const val REQUEST_CODE_SELECT_USER = 5002
        const val REQUEST_CODE_GET_MEDICAL_RECORD = 5003
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE_PHOTO -> {
                    if (data != null) {
                        val photo = data.getStringExtra("M_PIC_PATH")
                        // A single "M_PIC_PATH" takes priority over "M_PIC_PATHS", which only
                        // matters when the single path is empty.
                        if (TextUtils.isEmpty(photo)) {
                            val photos = data.getStringArrayListExtra("M_PIC_PATHS")
                            if (photos != null && photos!!.size > 0) {
                                findViewById<TextView>(R.id.tv_tip1)?.visibility = View.GONE
                                findViewById<TextView>(R.id.tv_tip2)?.visibility = View.GONE

                                // A path list replaces the whole grid instead of being added to
                                // it.
                                findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data = photos
                            } else {
                                findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data = null
                                findViewById<TextView>(R.id.tv_tip1)?.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_tip2)?.visibility = View.VISIBLE
                            }
                        } else {
                            ULog.e("photo-->" + photo)
                            val currentImages = findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data
                            if (currentImages != null && currentImages.size > 0) {
                                // A single path is appended to the current list, so 3 photos
                                // become 4; no limit is checked here.
                                currentImages.add(photo!!)
                                findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data = currentImages
                            } else {
                                val newData = ArrayList<String>()
                                newData.add(photo!!)
                                findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data = newData
                            }
                            findViewById<TextView>(R.id.tv_tip1)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_tip2)?.visibility = View.GONE
                        }
                    }
                }
                REQUEST_CODE_SELECT_USER -> {
                    if (data != null) {
                        ULog.e("拿回来了======")
                        curPatientId = data.getStringExtra("curPatientId")
                        name = data.getStringExtra("name")
                        // Writing tv_name here is what lets a later submit pass the empty-name
                        // check.
                        findViewById<TextView>(R.id.tv_name)?.setText(name)
                    }
                }
                REQUEST_CODE_GET_MEDICAL_RECORD -> {
                    if (data != null) {
                        val description = data.getStringExtra("description")
                        // The description is overwritten only by a non-empty value, so a record
                        // without text keeps what was typed.
                        if (!TextUtils.isEmpty(description)) {
                            findViewById<ScrollEditText>(R.id.et_description)?.setText(description)
                        }
                        val historyName = data.getStringExtra("name")
                        val historyDate = data.getStringExtra("date")
                        // Assigned even when the card stays hidden, so a result without
                        // "curHistoryId" sets it to null.
                        curHistoryId = data.getStringExtra("curHistoryId")
                        // The card is shown only when both name and date are non-empty.
                        if (!TextUtils.isEmpty(historyName) && !TextUtils.isEmpty(historyDate)) {
                            findViewById<FrameLayout>(R.id.fl_blk)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_card_name)?.text = historyName
                            findViewById<TextView>(R.id.tv_card_date)?.text = historyDate
                        }
                    }
                }
            }
        }
    }


    /**
     * 直接添加会话订单，进行视频问诊
     */
    private fun addOrder() {
        val addOrderKtParamsObj = AddOrderKtParamsObj()
        addOrderKtParamsObj.patientId = curPatientId
        // mClinicId is the doctor id: initView reads it from "M_ID" of the launch intent's extras,
        // which the base activity hands in as savedInstanceState.
        addOrderKtParamsObj.doctorId = mClinicId
        addOrderKtParamsObj.historyId = curHistoryId
        addOrderKtParamsObj.illnessDesc = findViewById<ScrollEditText>(R.id.et_description)?.text.toString()
        // The inverted mapping means "0" is sent when the user chose yes.
        addOrderKtParamsObj.firstQuery = if (isYes) "0" else "1"
        addOrderKtParamsObj.serviceType = mDoctorClinic
        addOrderKtParamsObj.productId = mProdectId
        ULog.e("图片链接======" + uploadedUrls)
        if (!TextUtils.isEmpty(uploadedUrls)) {
            // A joined string such as "u1,u2" becomes ["u1","u2"].
            val list = uploadedUrls?.split(",")
            if (list?.isNotEmpty()!!) {
                arrList.clear()
                list.forEach {
                    arrList.add(it)
                }
                addOrderKtParamsObj.illnessImages = arrList
            }
        }
        // The user token is appended to the endpoint and the body goes as raw JSON; the
        // AddOrderParseObj reply arrives in onSuccess.
        UKtNetRequest.getInstance().post(ClinicApi.apiRadioAddOrderNew + MUserManager.getInstance().getUserToken(), addOrderKtParamsObj,
                AddOrderParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<out Any>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Dispatches on the reply's runtime type: photo upload, order creation or family member
        // list.
        when (mBaseParseObj) {
            is MPicParseObj -> {
                var imagesList = mBaseParseObj.getData()
                if (imagesList == null || imagesList.isEmpty()) {
                    return
                }
                imagesList.forEach {
                    val maxUrl = it.maxUrl
                    // Kotlin's return inside forEach leaves onSuccess entirely, so one empty
                    // maxUrl drops the rest of this reply, while URLs already added stay in
                    // addArrayList.
                    if (TextUtils.isEmpty(maxUrl)) {
                        UToastUtil.showToastLong("图片上传失败，请重新上传！")
                        return
                    }
                    addArrayList.add(maxUrl!!)
                }
                val size = findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data?.size
                // With 3 photos, the first two replies return here and the third goes on to build
                // the order.
                if (size != addArrayList.size) {
                    return
                }

                var dataSize = findViewById<SortableNinePhotoLayout>(R.id.add_photos)?.data?.size
                val stringBuffer = StringBuffer()
                for (i in 0 until dataSize!!) {
                    stringBuffer.append(addArrayList[i])
                    stringBuffer.append(",")
                    imageList.add(addArrayList[i])
                }
                uploadedUrls = stringBuffer.substring(0, stringBuffer.length - 1)
                addOrder()
            }
            is AddOrderParseObj -> {
                val addOrderObj = mBaseParseObj.getData()
                // A reply without data is treated as the doctor being busy.
                if (addOrderObj != null) {
                    if (!TextUtils.isEmpty(addOrderObj.needPay)) {
                        // Only needPay "0" together with a non-empty doctorId goes on to the call;
                        // needPay "1" does nothing here.
                        if ("0" == addOrderObj.needPay) {
                            if (!TextUtils.isEmpty(addOrderObj.doctorId)) {
                                mOrderId = addOrderObj.orderId
                                // When requestPermission returns true the call opens right away;
                                // otherwise onRequestPermissionsResult opens it, using the
                                // mOrderId stored here.
                                if (mOrderId != null && !TextUtils.isEmpty(mOrderId) && UPermissionUtil.getInstance().requestPermission(this, permissions, REQUEST_CODE_CHOOSE_PHOTO)) {
                                    val bundle = Bundle()
                                    bundle.putString("M_ID", mClinicId)
                                    bundle.putString("M_ID_STANDBY_1", mOrderId)
                                    bundle.putInt("M_ID_STANDBY", TVideoOperateManager.getInstance().generateRoomID())
                                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity", this)
                                }
                            }


                        } else if ("1" == addOrderObj.needPay) {
                        }
                    }
                } else {
                    UToastUtil.showToastShort("医生繁忙，请稍后再试")
                }
            }
            is FamilyUserParseObj -> {
                // This reply comes from the member list request that the dialog sends.
                mFamilyUserObjs.clear()
                val familyUserObjs = mBaseParseObj.data
                if (familyUserObjs == null || familyUserObjs.isEmpty()) {
                    return
                }
                mFamilyUserObjs.addAll(familyUserObjs)
                for (familyUserObj in mFamilyUserObjs) {
                    // Only the first MYSELF member is used, because the loop breaks after it.
                    if (FamilyRelationEnum.MYSELF.id == familyUserObj.relation) {
                        mSelectFamilyUserObj = familyUserObj
                        val intent = Intent(this, ClinicFamilyUserEditActivity::class.java)
                        intent.putExtra("M_OBJ", mSelectFamilyUserObj)
                        intent.putExtra("curPatientId", mSelectFamilyUserObj!!.memberId)
                        intent.putExtra("name", mSelectFamilyUserObj!!.username)
                        // The edit screen is opened under REQUEST_CODE_SELECT_USER, so its result
                        // fills the patient id and name.
                        startActivityForResult(intent, REQUEST_CODE_SELECT_USER)
                        dailog!!.dismiss()
                        break
                    }
                }
            }
        }
    }

    private fun dialogShow() {
        // Each call inflates a new view and dialog, and the whole view acts as the button that
        // asks for the member list.
        var view = View.inflate(this, R.layout.dialig_clinic_information, null)
        dailog = AlertDialog.Builder(this).setView(view).create()
        dailog!!.show()
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (singleClickUtil2.clickAble()) {
                    UNetRequest.getInstance().post(ClinicApi.apiListMember, MBaseJavaParamsObj(), FamilyUserParseObj::class.java, false, this@ClinicDoctorPreInfomationActivoty)
                }
            }
        })
    }
}
