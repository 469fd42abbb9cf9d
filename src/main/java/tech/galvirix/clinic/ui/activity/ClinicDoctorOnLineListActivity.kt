/*
 * Shows a paged list of online doctors, lets the user pick one, and asks the server to reassign an
 * order to that doctor. Page requests pass their page number as a tag, and onSuccess merges the
 * returned records into dataList, advances mPageNo and switches between the list and an empty or
 * no-network view. When the reassignment answer arrives, it broadcasts an order update, closes the
 * screen and, for order status 1, sends the doctor a chain of instant messages: patient info, then
 * a medical-record card, then each illness image. Each step starts only after the previous send
 * succeeds. Images are loaded on background threads, cached as JPEG files, and handed through
 * mHandler to handleMessage for sending.
 */
package tech.galvirix.clinic.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.other.OrderDetailObj
import tech.galvirix.clinic.bean.request.ClinicDoctorListktParamsObj
import tech.galvirix.clinic.bean.request.ClinicDoctorReOrderParamsObj
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtObj
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtParseObj
import tech.galvirix.clinic.bean.response.OrderDetailParseObj
import tech.galvirix.clinic.ui.adapter.ClinicDoctorOnLineListAdapter

/**
 * Screen for choosing a new doctor for an order; all network answers come back through the
 * overridden onSuccess and onFailed callbacks.
 */
class ClinicDoctorOnLineListActivity : MBaseKtActivity() {

    companion object {
        /**
         * What code marks a message carrying a cached image Uri; handleMessage acts on no other
         * value.
         */
        const val START_HTTP_TYPE_OK = 0
    }

    /**
     * Order being reassigned, read from the saved-instance bundle under M_CLINIC_ORDERID; the
     * confirm button does nothing while it is empty.
     */
    private var orderId: String? = null
    private var adapter: ClinicDoctorOnLineListAdapter? = null
    /**
     * The same list instance is given to the adapter. It is cleared when page 1 arrives and
     * appended to for later pages.
     */
    private var dataList: ArrayList<ClinicDoctorListKtObj> = arrayListOf() //医生列表的数据源
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh, and grows only after
     * a page of 10 or more records arrives.
     */
    private var mPageNo = 1
    /**
     * Doctor picked by tapping a row; it is the target of both the reassignment request and the
     * image messages.
     */
    private var doctorId: String? = null //医生id
    /**
     * Holds only the most recently started image-loading thread.
     */
    private var mThread: Thread? = null

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_doctor_on_line_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        orderId = savedInstanceState?.getString("M_CLINIC_ORDERID")
        adapter = ClinicDoctorOnLineListAdapter(dataList)
        findViewById<RecyclerView>(R.id.rv_doctor)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_doctor)?.adapter = adapter

        // The confirm button starts dimmed and disabled until a row is tapped.
        findViewById<TextView>(R.id.tv_determine)?.setBackgroundResource(R.drawable.m_shape_corners_22_solid_7fff6532)
        findViewById<TextView>(R.id.tv_determine)?.isEnabled = false

        initListener()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The first page is loaded with the loading indicator shown (isShow true); refreshes and
        // later pages pass false.
        requestData(mPageNo, true)
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        findViewById<JniTopBar>(R.id.jni_topBarkt).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })

        // Pull-to-refresh restarts at page 1, and onSuccess then replaces the whole list.
        findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.setOnRefreshListener {
            mPageNo = 1
            requestData(mPageNo, false)
        }

        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Load-more is requested only after a full first page has moved mPageNo past 1.
                // Example: a 10-record first page sets mPageNo to 2, so scrolling requests page 2.
                // If page 1 had 7 records, mPageNo stays 1 and nothing is requested.
                if (mPageNo > 1) {
                    requestData(mPageNo, false)
                }
            }
        }, findViewById(R.id.rv_doctor))

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Every row whose doctorId equals the tapped one is marked selected and all others
                // are cleared; then the confirm button is enabled and the list is redrawn.
                if (dataList.size > 0) {
                    if (position < dataList.size) {
                        val bean = dataList[position]
                        dataList.forEach {
                            it.isSelect = TextUtils.equals(it.doctorId, bean.doctorId)
                        }
                        doctorId = bean.doctorId
                        findViewById<TextView>(R.id.tv_determine)?.setBackgroundResource(R.drawable.m_shape_corners_22_solid_ff6532)
                        findViewById<TextView>(R.id.tv_determine)?.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        })

        findViewById<TextView>(R.id.tv_determine)?.setOnClickListener {
            // Both ids must be non-empty. The answer arrives in onSuccess as an
            // OrderDetailParseObj.
            if (!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(orderId)){
                requestHttp()
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Any successful answer stops the refresh spinner and shows the bottom bar.
        findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.isRefreshing = false

        findViewById<LinearLayout>(R.id.ll_botton)?.visibility = View.VISIBLE
        if (mBaseParseObj is ClinicDoctorListKtParseObj) {
            // The request's page comes back as uTag. Only the page now asked for is applied, so a
            // later page answered after a refresh went back to page 1 is dropped.
            if (mBaseParseObj.uTag != mPageNo) return
            val pageNotList: MPagingDataObj<ClinicDoctorListKtObj>? = mBaseParseObj.data
            val list: List<ClinicDoctorListKtObj>? = pageNotList?.records
            // If records is null, the existing rows stay, and the block below marks loading as
            // finished.
            if (list != null) {
                //设置列表信息
                findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.visibility = View.VISIBLE
                // Page 1 replaces everything, so both the backing list and the adapter's data are
                // emptied first.
                if (mPageNo == 1) {
                    dataList.clear()
                    adapter?.data?.clear()
                }
                if (!list.isEmpty()) {
                    dataList.addAll(list)
                }
            }
            adapter?.setNewData(dataList)
            // Fewer than 10 records means the last page. Example: 10 records move mPageNo from 2
            // to 3 and keep load-more active. With 4 records, loadMoreEnd(true) is called and
            // mPageNo is unchanged.
            if (list == null || list.size < 10) { //加载完成
                adapter?.loadMoreEnd(true)
            } else {
                mPageNo++
                //加载完毕
                adapter?.loadMoreComplete()
            }
            // Passing true shows the empty view only when the first page came back with no rows.
            initNoDataOrNoNetView(true)
        } else if (mBaseParseObj is OrderDetailParseObj) {
            val bean = mBaseParseObj.data
            if (bean != null) {
                // The message chain starts before finish(); it runs on its own threads and
                // callbacks.
                sendRongMessage(bean)
                val intent = Intent()
                // Tells local listeners that this order changed, using the order id from the
                // response.
                intent.action = "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"
                intent.putExtra("M_CLINIC_ORDERID", bean.orderId)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                finish()
            }
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        if (mBaseParseObj is OrderDetailParseObj) {
            // For server code 1011001 on reassignment, the same update broadcast is sent with this
            // screen's orderId, but the screen stays open.
            if (mBaseParseObj.code == 1011001) { //后台返回1011001
                val intent = Intent()
                intent.action = "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"
                intent.putExtra("M_CLINIC_ORDERID", orderId)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

    /**
     * On a transport failure, the bottom bar is hidden and the no-network view is shown only if no
     * rows were loaded.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.isRefreshing = false
        findViewById<LinearLayout>(R.id.ll_botton)?.visibility = View.GONE
        //无网络或无数据
        initNoDataOrNoNetView(false)
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        when (message.what) {
            START_HTTP_TYPE_OK -> {
                // A null obj, which comes from a failed bitmapTurnUri, is ignored.
                message.obj ?: return
                val uri = message.obj as Uri
                val info = MessageInfoUtil.buildImageMessage(uri, true)
                // The image goes to the currently selected doctorId. Both outcomes are only
                // logged.
                doctorId?.let {
                    senMessage(info, it, object : IUIKitCallBack {
                        override fun onSuccess(data: Any) {
                            ULog.e("TIM", "Success")
                        }

                        override fun onError(module: String, errCode: Int, errMsg: String) {
                            ULog.e("TIM", "$errCode===$errMsg")
                        }
                    })
                }
            }
        }
    }

    /**
     * 医生列表请求
     */
    private fun requestData(pageNo: Int, isShow: Boolean) {
        val ktParamsObj = ClinicDoctorListktParamsObj()
        ktParamsObj.pageNo = pageNo
        // pageNo is passed as the request tag and returns as uTag, which onSuccess compares with
        // mPageNo.
        UKtNetRequest.getInstance().post(
            ClinicApi.apiDoctorOnLineList + MUserManager.getInstance().userToken, ktParamsObj,
            ClinicDoctorListKtParseObj::class.java, isShow, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, pageNo, this
        )
    }

    /**
     * 请求网络重新指定医生
     */
    private fun requestHttp() {
        val paramsObj = ClinicDoctorReOrderParamsObj()
        paramsObj.orderId = orderId
        paramsObj.doctorId = doctorId
        // No tag is passed; onSuccess tells this answer apart only by its OrderDetailParseObj
        // type.
        UKtNetRequest.getInstance().post(
            ClinicApi.apiDoctorReOrder + MUserManager.getInstance().userToken,
            paramsObj, OrderDetailParseObj::class.java, true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }

    /**
     * 初始化无网络或者无数据页面
     */
    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        if (isNoData) { //不是无网络进入
            // mPageNo below 2 with an empty list means the first page itself was empty.
            if ((mPageNo < 2 && dataList.isEmpty())) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoDataView(
                    132f,
                    R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_doctor
                )
            } else {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
            }
        } else {
            // The no-network view replaces the list only when nothing is loaded; otherwise the
            // rows already shown stay visible.
            if (dataList.isEmpty()) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.srl_refreshLayout)?.visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoNetView(
                    132f,
                    R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des
                )
            }
        }
    }

    /**
     * 订单状态为1时发送用户信息给医生
     */
    private fun sendRongMessage(detailObj: OrderDetailObj) {
        if (TextUtils.isEmpty(detailObj.doctorId)) {
            return
        }
        if (!TextUtils.isEmpty(detailObj.orderStatus)) {
            // The status string is parsed as a number, and the message chain starts only for the
            // value 1.
            val orderStatus = Integer.valueOf(detailObj.orderStatus)
            if (orderStatus != null && orderStatus == 1) {
                sendUserInfoMessage(detailObj)
            }
        }
    }

    private fun sendUserInfoMessage(detailObj: OrderDetailObj) {
        try {
            // Building and sending the patient-info message run on a new thread, off the main
            // thread.
            object : Thread() {
                override fun run() {
                    super.run()
                    if (detailObj.illness != null) {
                        val patientName = if (TextUtils.isEmpty(detailObj.illness.patientName)) "" else
                            detailObj.illness.patientName
                        var sex = ""
                        // Sex codes map as "0" to 女 and "1" to 男; "2" and any other value give an
                        // empty string.
                        if ("0" == (detailObj.illness.patientSex)) {
                            sex = "女"
                        } else if ("1" == (detailObj.illness.patientSex)) {
                            sex = "男"
                        } else if ("2" == (detailObj.illness.patientSex)) {
                            sex = ""
                        }
                        var illnessDesc = if (TextUtils.isEmpty(detailObj.illness.illnessDesc)) "" else
                            detailObj.illness.illnessDesc
                        // Four lines result: name, then age with sex, then a blank line, then the
                        // description; trimIndent removes the shared leading indent.
                        val content = """
                        $patientName
                        ${detailObj.patientAge}岁 $sex
                        
                        $illnessDesc
                        """.trimIndent()

                        val gson = Gson()
                        val entity = MessageCustom()
                        entity.content = content
                        entity.businessID = "user_info_msg"
                        entity.orderId = orderId
                        entity.version = 4
                        entity.action = 0
                        // The JSON of the entity becomes the custom payload, and the bracketed
                        // text is the summary shown for it.
                        val info = MessageInfoUtil.buildCustomMessage(gson.toJson(entity), 0, "[用户咨询信息]")
                        info.orderId = orderId

                        senMessage(info, detailObj.doctorId, object : IUIKitCallBack {
                            override fun onSuccess(data: Any) {
                                TUIKitLog.v("TAG", "sendMessage onSuccess:" + (data as V2TIMMessage).msgID)
                                // Only success continues the chain; the error callback is empty,
                                // so a failed info card stops the later cards and images.
                                sendMedicalHistoryMessage(detailObj)
                            }

                            override fun onError(module: String, errCode: Int, errMsg: String) {
                            }

                        })
                    }
                }
            }.start()
        } catch (e: Exception) {
        }
    }

    /**
     * send message
     */
    private fun senMessage(message: MessageInfo?, userID: String, callBack: IUIKitCallBack) {
        // 判断消息是否正在发送
        if (message != null && message.status != MessageInfo.MSG_STATUS_SENDING) {
            // Only a non-null message that is not already marked as sending gets here; it is
            // flagged as the user's own and already read.
            message.isSelf = true
            message.isRead = true
            // The offline push payload wraps the content, sender, and the nickname and face URL
            // from the TUIKit config, and is stored as JSON bytes in ext.
            val entity = OfflineMessageContainerBean()
            val bean = OfflineMessageBean()
            bean.content = message.extra.toString()
            bean.sender = message.fromUser
            bean.nickname = TUIKitConfigs.getConfigs().generalConfig.userNickname
            bean.faceUrl = TUIKitConfigs.getConfigs().generalConfig.userFaceUrl
            entity.entity = bean
            val extInfo = V2TIMOfflinePushInfo()
            extInfo.ext = Gson().toJson(entity).toByteArray()
            extInfo.androidOPPOChannelID = "tuikit"
            val v2TIMMessage = message.timMessage
            // Sent one-to-one to userID, with no group, default priority and onlineUserOnly false.
            // Only success reaches callBack, with the original message; errors are just logged.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userID,
                null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, extInfo, object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(result: V2TIMMessage?) {
                        callBack.onSuccess(v2TIMMessage)
                    }

                    override fun onError(code: Int, desc: String) {
                        ULog.e("sendMessage fail:$code=$desc")
                    }

                    override fun onProgress(progress: Int) {}
                })
        }
    }

    /**
     * Sends the medical-record card only when name and id are non-empty and the date is positive.
     * If the history exists but fails these checks, neither the card nor the images are sent.
     */
    private fun sendMedicalHistoryMessage(detailObj: OrderDetailObj) {
        val historyBean = detailObj.medicalHistory
        if (historyBean != null) {
            val name = historyBean.patientName
            val cardId = historyBean.medicalHistoryId
            val date = historyBean.createDate
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardId) && date > 0) {
                val gson = Gson()
                val entity = MessageCustom()
                entity.version = 4
                entity.patientName = name
                entity.cardId = cardId
                entity.date = date
                entity.businessID = "medical_record_msg"
                val info = MessageInfoUtil.buildCustomMessage(
                    gson.toJson(entity),
                    MessageInfo.MSG_TYPE_CUSTOM, "[咨询小结卡]"
                )
                senMessage(info, detailObj.doctorId, object : IUIKitCallBack {
                    override fun onSuccess(data: Any) {
                        sendPhotoMessage(detailObj)
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                    }

                })
            }
        } else {
            // With no medical history, the chain goes straight to the images.
            sendPhotoMessage(detailObj)
        }
    }


    /**
     * 发送图片信息给immessage
     */
    private fun sendPhotoMessage(bean: OrderDetailObj) { //发送图片
        val illnessBean: OrderDetailObj.IllnessBean = bean.illness
        if (!TextUtils.isEmpty(illnessBean.illnessImage)) {
            val path = illnessBean.illnessImage
            // illnessImage holds URLs separated by ';', and each piece gets its own loading
            // thread. Example: "a.jpg;b.jpg" starts two threads; a trailing ';' also yields an
            // empty piece.
            val imageUrls = path.split(";")
            if (!imageUrls.isNullOrEmpty()) {
                for (i in imageUrls.indices) {
                    photoTransformPath(imageUrls[i])
                }
            }
        }
    }

    /**
     * 根据url转bitmap
     */
    @SuppressLint("CheckResult")
    private fun photoTransformPath(uriPath: String) {
        val runnable = Runnable {
            try {
                // A blocking Glide get at original size, allowed here because it runs on the
                // background thread; any failure drops this image silently.
                val b: Bitmap = Glide.with(this@ClinicDoctorOnLineListActivity)
                    .asBitmap()
                    .load(uriPath)
                    .centerCrop()
                    .into(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL
                    ).get()
                val uri = bitmapTurnUri(b)
                val message = Message()
                message.what = START_HTTP_TYPE_OK
                message.obj = uri
                // Posting to mHandler moves sending into handleMessage under START_HTTP_TYPE_OK.
                mHandler.sendMessage(message)
            } catch (e: Exception) {
            }
        }
        // Each call overwrites mThread, so earlier threads are no longer referenced.
        mThread = Thread(runnable)
        mThread?.start()
    }

    private fun bitmapTurnUri(b: Bitmap): Uri? {
        // The file is named by the current time in milliseconds plus a random id and lives in
        // the app's cache directory.
        val f = File(
            cacheDir.toString() + File.separator +
                    System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg"
        )
        try {
            // 得到文件的输出流
            val out: OutputStream = FileOutputStream(f)
            // 将Bitmap压缩成JPEG编码，质量为100%存储
            b.compress(Bitmap.CompressFormat.JPEG, 100, out)
            // Written as JPEG at quality 100; any exception while writing makes the method return
            // null.
            out.close()
            return Uri.fromFile(f)
        } catch (e: Exception) {
        }
        return null
    }

}
