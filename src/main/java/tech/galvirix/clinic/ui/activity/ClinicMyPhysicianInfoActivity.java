/*
 * Shows the details of one consultation order, loaded by the order id from the launching Intent,
 * and lets the user act on it according to its status. requsetData posts the id, and onSuccess
 * fills the views through setOrderState and setInfomtion. The two onFailed overloads either drop a
 * pending re-order or switch to the no-network view. Cancel, confirm and re-consult lead to a
 * status update or a re-order request, each ending in a reload of the same details, while the chat
 * buttons open the doctor conversation. After a re-order succeeds, a background chain sends the
 * doctor the patient summary, then any medical-history card, then each illness photo through the
 * IM SDK, and each later step waits for the earlier send to succeed. isReOrder is the shared flag
 * that tells onSuccess whether an arriving order detail answers a re-order.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.enums.UContentType;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.ConfigMessage;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.OrderDetailObj;
import tech.galvirix.clinic.bean.request.ClinicDoctorReOrderParamsObj;
import tech.galvirix.clinic.bean.request.ClinicServiceOrderJavaParamsObj;
import tech.galvirix.clinic.bean.request.OrderInfomationJavaParamsObj;
import tech.galvirix.clinic.bean.response.OrderDetailParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity;

/**
 * @Description: 我的问诊
 */
public class ClinicMyPhysicianInfoActivity extends ClinicBaseActivity {
    private JniTopBar view_jtb_orderTitle;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private RelativeLayout rl_rootDataView;
    private UImageView uiv_doctorImage;
    private TextView tv_doctorDepartment;
    private TextView tv_doctorName;
    private TextView tv_orderState;
    private TextView tv_doctorPostion;
    private JniTopBar view_jtb_noNetTitle;
    private RelativeLayout rl_noNetTitle;
    private TextView tv_illnessInfo;
    private TextView tv_payNext;
    private TextView tv_orderSure;
    private TextView tv_orderCancel;
    private TextView tv_clinicInformation;
    private TextView tv_clinicDepartment;
    private TextView tv_orderNumber;
    private TextView tv_orderTime;
    private TextView tv_payTime;
    private TextView tv_payTyper;
    private TextView tv_goodsPrice;
    private TextView tv_activityPrice;
    private TextView tv_payPrice;
    private TextView tv_projectName;
    private TextView tv_buttonSure;
    private TextView tv_againStart;
    private TextView tv_buttonDotore;
    private TextView tv_buttonContext;

    //-------------------数据全局变量----------------------
    private String orderId;//订单id
    private String detailsType;//订单详情类型
    private long chatCountDown = 0;//聊天倒计时
    /**
     * Filled from each loaded detail; it becomes the chat id when the chat opens and the IM
     * receiver for every message, and photo messages are sent only while it is non-empty.
     */
    private String docterID = null;//医生id
    private String docterName = null;//医生名称
    /**
     * Starts as "0" and is replaced by each loaded detail; the re-consult click sends "1" to the
     * online doctor list and "0" to a re-order dialog.
     */
    private String serviceType = "0";//服务类型
    /**
     * Order creation time as the server sends it, copied into ConfigMessage.historyOrderTime when
     * the chat opens.
     */
    private long orderTime = 0;//创建时间
    private LinearLayout ll_buttonLayout;
    private LinearLayout ll_payLayout;
    private String orderState;
    /**
     * Set just before the re-order request and cleared by whichever callback answers next, so
     * onSuccess forwards a detail to the IM chain only when it answers that request.
     */
    private boolean isReOrder = false;
    /**
     * Holds the most recently started photo download thread; each call of photoTransformPath
     * replaces it.
     */
    private Thread mThread = null;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_my_physician_info;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //修改状态栏
        setStatusStype(2);
        // Pushes both title bars, the one over the data view and the one over the no-network view,
        // down by the status bar height so neither is drawn under it; this repeats on every
        // resume.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_jtb_orderTitle.getLayoutParams();
        params.topMargin = UScreenUtil.getStatusHeight();
        RelativeLayout.LayoutParams paramsNoNet = (RelativeLayout.LayoutParams) view_jtb_noNetTitle.getLayoutParams();
        paramsNoNet.topMargin = UScreenUtil.getStatusHeight();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registers MyBroadCast under the same action string that onReceive checks, so another
        // screen can make this page reload.
        initReceiver(new MyBroadCast(), "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA");

        // The order id and type come from the launching Intent; the id is the only input to the
        // first detail request, which starts right away.
        orderId = getIntent().getStringExtra("OrderId");
        detailsType = getIntent().getStringExtra("Type");
        ULog.INSTANCE.e("orderId===" + orderId + "==detailsType==" + detailsType);
        requsetData();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        tv_orderSure.setOnClickListener(this);
        tv_orderCancel.setOnClickListener(this);
        tv_buttonSure.setOnClickListener(this);
        tv_buttonDotore.setOnClickListener(this);
        tv_buttonContext.setOnClickListener(this);
        tv_againStart.setOnClickListener(this);

        view_jtb_orderTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                //返回
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        view_jtb_noNetTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                //返回
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    /**
     * 请求网络数据
     */
    private void requsetData() {
        OrderInfomationJavaParamsObj orderInfomationJavaParamsObj = new OrderInfomationJavaParamsObj();
        orderInfomationJavaParamsObj.orderId = orderId;
        // The reply is parsed as OrderDetailParseObj and delivered to this activity's onSuccess
        // and onFailed overrides, the same path the re-order request takes.
        UNetRequest.getInstance().post(ClinicApi.apiOrderDetailsInquiryUpdateStatus, orderInfomationJavaParamsObj, OrderDetailParseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        ULog.INSTANCE.e("请求数据成功============");

        // Both the plain detail load and the re-order answer arrive here as OrderDetailParseObj;
        // other parse types passed up from the base class are ignored.
        if (baseParseObj instanceof OrderDetailParseObj) {
            //具体问诊信息
            rl_rootDataView.setVisibility(View.VISIBLE);
            rl_noNetTitle.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            OrderDetailObj data = ((OrderDetailParseObj) baseParseObj).getData();
            if (data != null) {
                String orderStatus = data.orderStatus;
                // These fields are kept for later use: the chat launch reads the doctor id, name,
                // order id and time, and the re-consult click reads serviceType.
                orderId = data.orderId;
                docterID = data.doctorId;
                docterName = data.doctorName;
                chatCountDown = data.chatCountDown;
                orderTime = data.createTime;
                serviceType = data.serviceType;
                // reSendOrder decides whether the re-consult button shows, independent of the
                // status branch.
                setOrderState(orderStatus, data.reSendOrder);//设置状态

                //设置数据信息
                setInfomtion(data);
            }
            // The flag is cleared before the IM chain starts so that a later reload does not
            // resend; with null data the chain still stops at its first guard.
            if (isReOrder) {
                isReOrder = false;
                sendRongMessage(baseParseObj);
            }
        }

    }

    @Override
    protected void onFailed(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onFailed(jsonStr, mBaseParseObj);
        if (mBaseParseObj instanceof OrderDetailParseObj && isReOrder) {
            // Only while a re-order is pending: any failure drops the re-order, and code 1011001
            // also reloads the details.
            isReOrder = false;
            if (mBaseParseObj.getCode() == 1011001) {
                requsetData();
            }
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        isReOrder = false;
        // This failure replaces the whole data view with the no-network view and its own title
        // bar, and any pending re-order is dropped.
        rl_rootDataView.setVisibility(View.GONE);
        rl_noNetTitle.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);

    }


    /**
     * 设置数据信息
     *
     * @param orderDetailObj
     */
    private void setInfomtion(OrderDetailObj orderDetailObj) {
        String doctorImage = orderDetailObj.doctorImage;
        // Only a non-null URL is loaded, with img_doctor_def as the placeholder; a null URL leaves
        // whatever the image view already shows.
        if (doctorImage != null) {
            UImage.getInstance().load(ClinicMyPhysicianInfoActivity.this, doctorImage, R.mipmap.img_doctor_def, uiv_doctorImage);
        }
        tv_doctorDepartment.setText(orderDetailObj.department);
        tv_doctorName.setText(orderDetailObj.doctorName);
        tv_doctorPostion.setText(orderDetailObj.doctorTitle);
        tv_illnessInfo.setText(orderDetailObj.illnessDesc);
        // The price is shown per consultation; for example, productPrice 30 gives "30元/次".
        tv_payNext.setText(String.format("%s元/次", orderDetailObj.productPrice));

        String patientSex = orderDetailObj.patientSex;
        // patientSex "0" or "1" adds the gender word, and any other value, null included, omits
        // it; for example, a 30-year-old with sex "1" shows "<name> 男 30岁".
        if ("0".equals(patientSex)) {
            tv_clinicInformation.setText(String.format("%s 女 %s岁", orderDetailObj.patientName, orderDetailObj.patientAge + ""));
        } else if ("1".equals(patientSex)) {
            tv_clinicInformation.setText(String.format("%s 男 %s岁", orderDetailObj.patientName, orderDetailObj.patientAge + ""));
        } else {
            tv_clinicInformation.setText(String.format("%s %s岁", orderDetailObj.patientName, orderDetailObj.patientAge + ""));
        }
        String firstQuery = orderDetailObj.firstQuery;
        // Only an explicit "0" shows "否"; null or any other value shows "是".
        if (firstQuery != null && "0".equals(firstQuery)) {
            tv_clinicDepartment.setText("否");
        } else {
            tv_clinicDepartment.setText("是");
        }
        tv_orderNumber.setText(orderDetailObj.orderNum);

        long createTime = orderDetailObj.createTime;
        long payTime = orderDetailObj.payTime;

        // A zero timestamp means no time was set, so the view keeps its previous text instead of
        // showing the epoch.
        if (0 != createTime) {
            String formatTime = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", createTime);
            tv_orderTime.setText(formatTime);
        }
        if (0 != payTime) {
            String formatTime = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", payTime);
            tv_payTime.setText(formatTime);
        }

        String payType = orderDetailObj.payType;//支付方式

        // Only codes "0" to "3" map to labels; any other payType leaves the view's previous text.
        if ("0".equals(payType)) {
            tv_payTyper.setText("未选择");
        } else if ("1".equals(payType)) {
            tv_payTyper.setText("无");
        } else if ("2".equals(payType)) {
            tv_payTyper.setText("微信");
        } else if ("3".equals(payType)) {
            tv_payTyper.setText("支付宝");
        }

        tv_goodsPrice.setText(String.format("¥%s", orderDetailObj.productPrice + ""));
        // A null discount or actual payment falls back to "0.00", so a missing discount shows
        // "¥0.00".
        tv_activityPrice.setText(String.format("¥%s", orderDetailObj.discountPrice == null ? "0.00" : orderDetailObj.discountPrice));
        tv_payPrice.setText(String.format("¥%s", orderDetailObj.actualPay != null ? orderDetailObj.actualPay + "" : "0.00"));
        tv_projectName.setText(orderDetailObj.productName);
    }


    /**
     * 设置问诊状态
     *
     * @param state
     */
    private void setOrderState(String state, boolean isShow) {
        orderState = state;
        // isShow comes from reSendOrder and toggles only the re-consult button.
        if (isShow) {
            tv_againStart.setVisibility(View.VISIBLE);
        } else {
            tv_againStart.setVisibility(View.GONE);
        }
        // Status codes "0" to "5" each set their own button layout; an unknown code changes only
        // the re-consult button and leaves the status text and the other views as the last load
        // left them.
        if ("0".equals(state)) {
            //待付款
            tv_orderState.setText("待付款");
            // Only the pending-payment and pending-acceptance states show ll_buttonLayout, and
            // only pending payment also shows tv_orderSure.
            ll_buttonLayout.setVisibility(View.VISIBLE);
            tv_orderSure.setVisibility(View.VISIBLE);
            tv_buttonSure.setVisibility(View.GONE);
            tv_buttonDotore.setVisibility(View.GONE);
            tv_buttonContext.setVisibility(View.GONE);
            ll_payLayout.setVisibility(View.GONE);
        } else if ("1".equals(state)) {
            //待接诊
            tv_orderState.setText("待接诊");
            ll_buttonLayout.setVisibility(View.VISIBLE);
            tv_orderSure.setVisibility(View.GONE);
            ll_payLayout.setVisibility(View.VISIBLE);
            tv_buttonSure.setVisibility(View.GONE);
            tv_buttonDotore.setVisibility(View.GONE);
            tv_buttonContext.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            //待确认
            tv_orderState.setText("待确认");
            // Pending confirmation shows tv_buttonSure, whose click posts status "3", the
            // completed code.
            ll_buttonLayout.setVisibility(View.GONE);
            ll_payLayout.setVisibility(View.VISIBLE);
            tv_buttonSure.setVisibility(View.VISIBLE);
            tv_buttonDotore.setVisibility(View.GONE);
            tv_buttonContext.setVisibility(View.GONE);
        } else if ("3".equals(state)) {
            //已完成
            tv_orderState.setText("已完成");
            ll_buttonLayout.setVisibility(View.GONE);
            ll_payLayout.setVisibility(View.VISIBLE);
            tv_buttonSure.setVisibility(View.GONE);
            tv_buttonDotore.setVisibility(View.GONE);
            // The completed and in-consultation states each show one chat entry, tv_buttonContext
            // or tv_buttonDotore, and both open the same conversation.
            tv_buttonContext.setVisibility(View.VISIBLE);
        } else if ("4".equals(state)) {
            //已取消
            tv_orderState.setText("已取消");
            ll_payLayout.setVisibility(View.GONE);
            ll_buttonLayout.setVisibility(View.GONE);
            tv_buttonSure.setVisibility(View.GONE);
            tv_buttonDotore.setVisibility(View.GONE);
            tv_buttonContext.setVisibility(View.GONE);
        } else if ("5".equals(state)) {
            //咨询中
            tv_orderState.setText("咨询中");
            ll_buttonLayout.setVisibility(View.GONE);
            tv_buttonSure.setVisibility(View.GONE);
            tv_buttonContext.setVisibility(View.GONE);
            tv_buttonDotore.setVisibility(View.VISIBLE);
            ll_payLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel and confirm post a new status and then reload, the two chat buttons share
        // startInterrogation, and re-consult branches on serviceType; a click on tv_orderSure has
        // no branch body.
        if (v == tv_orderSure) {
            //待付款，暂无操作
        } else if (v == tv_orderCancel) {
            //取消订单详情
            RemindDialogObj remindDialogObject = new RemindDialogObj();
            remindDialogObject.initContent("确认取消该订单？", R.color.color_2A2928, 18, true);
            remindDialogObject.initLeftBtn("是", R.color.color_777777, 16, false);
            remindDialogObject.initRightBtn("否", R.color.color_FE5A00, 16, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObject, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    // The left button "是" confirms the cancel by posting status "4", which matches
                    // the 已取消 branch of setOrderState; "否" only closes the dialog.
                    cheackState(orderId, "4");
                }

                @Override
                public void rightBtnEvent() {
                }
            });
        } else if (v == tv_buttonSure) {
            //待确认
            cheackState(orderId, "3");
        } else if (v == tv_buttonDotore) {
            //进入问诊
            startInterrogation();
        } else if (v == tv_buttonContext) {
            //进入问诊
            startInterrogation();
        } else if (v == tv_againStart) {
            //重新发起咨询
            if (TextUtils.equals(serviceType, "1")) {
                //跳转到快速问诊
                startActivity(new Intent(ClinicMyPhysicianInfoActivity.this, ClinicDoctorOnLineListActivity.class).putExtra("M_CLINIC_ORDERID", orderId));
            } else if (TextUtils.equals(serviceType, "0")) {
                // serviceType "0" asks for confirmation and then re-orders, "1" opens the online
                // doctor list with the order id, and any other value does nothing.
                RemindDialogObj remindDialogObject = new RemindDialogObj();
                remindDialogObject.initContent("确认重新向医生发起咨询吗？", R.color.color_2A2928, 18, true);
                remindDialogObject.initLeftBtn("是", R.color.color_777777, 16, false);
                remindDialogObject.initRightBtn("否", R.color.color_FE5A00, 16, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObject, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {

                        //向原医生重新下单
                        isReOrder = true;
                        // The flag must be set before the request is sent so that onSuccess treats
                        // the OrderDetailParseObj reply as a re-order.
                        requestHttp(true);

                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 0 carries the cache file Uri posted by photoTransformPath; a null Uri means that
        // image's download or write failed, and it is skipped.
        if (msg.what == 0) {
            if (msg.obj == null) {
                return;
            }
            Uri uri = (Uri) msg.obj;

            // Each photo becomes its own image message to the doctor; the callback bodies are
            // empty, so a failed photo send shows up only in senMessage's error log.
            MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
            if (!TextUtils.isEmpty(docterID)) {
                senMessage(info, docterID, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }
    }

    /**
     * 网络请求更新订单状态
     *
     * @param id
     */
    private void cheackState(String id, String orderStatus) {
        ClinicServiceOrderJavaParamsObj clinicServiceOrderJavaParamsObj = new ClinicServiceOrderJavaParamsObj();
        clinicServiceOrderJavaParamsObj.orderId = id;
        clinicServiceOrderJavaParamsObj.orderStatus = orderStatus;
        // On success the details reload, so the status shown comes from the server and not from
        // the value just posted; on failure only a retry toast appears.
        UNetRequest.getInstance().post(ClinicApi.apiOrderInquiryUpdateStatus, clinicServiceOrderJavaParamsObj, MBaseParseObj.class, false, new UNetInter() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String url, UBaseParseObj parseObj) {
                requsetData();

            }

            @Override
            public void onFailed(String url, String failStr) {
                Toast.makeText(ClinicMyPhysicianInfoActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(String url) {
            }
        });

    }

    /**
     * 医生聊天
     */
    private void startInterrogation() {
        //跳转聊天页面
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(docterID);
        chatInfo.setChatName(docterName);
        // The history flag, order time and order id go into static ConfigMessage fields, so they
        // outlive this activity, while the ChatInfo travels in the Intent.
        ConfigMessage.isHistoryNews = true;
        ConfigMessage.historyOrderTime = orderTime;
        ConfigMessage.historyOrderID = orderId;


        Intent intent = new Intent(this, ClinicChatActivity.class);
        intent.putExtra("M_CLINIC_ORDERID", orderId);
        intent.putExtra("M_OBJ", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 重新发起问诊
     */
    private void requestHttp(boolean isShowProgress) {

        ClinicDoctorReOrderParamsObj clinicDoctorReOrderParamsObj = new ClinicDoctorReOrderParamsObj();
        clinicDoctorReOrderParamsObj.setOrderId(orderId);
        // The doctor id is sent empty, so only the order id identifies what to re-order.
        clinicDoctorReOrderParamsObj.setDoctorId("");

        // The user token is appended directly to the endpoint path, the body is sent as raw JSON,
        // and the reply is parsed as OrderDetailParseObj for this activity's callbacks.
        UKtNetRequest.Companion.getInstance().post(ClinicApi.apiDoctorReOrder + MUserManager.Companion.getInstance().getUserToken(),
                clinicDoctorReOrderParamsObj, OrderDetailParseObj.class, isShowProgress, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this);

    }

    /**
     * 广播监听
     */
    private class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast carries a new order id, the page switches to that order and hides
            // the re-consult button before reloading; without one it just reloads the current
            // order.
            if (TextUtils.equals(intent.getAction(), "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA")) {
                //跳转页面信息刷新
                String id = intent.getStringExtra("M_CLINIC_ORDERID");
                //重新咨询
                if (!TextUtils.isEmpty(id)) {
                    tv_againStart.setVisibility(View.GONE);
                    orderId = id;
                }

                requsetData();
            }
        }
    }

    private void sendRongMessage(MBaseParseObj<?> baseParseObj) {
        OrderDetailObj orderDetailObj = ((OrderDetailParseObj) baseParseObj).getData();
        // The chain runs only for a loaded order with a doctor id whose status is "1" (pending
        // acceptance); for example, a re-order answered with status "0" sends nothing.
        if (orderDetailObj == null) return;

        if (TextUtils.isEmpty(orderDetailObj.doctorId)) return;

        if (TextUtils.isEmpty(orderDetailObj.orderStatus) ||
                Integer.parseInt(orderDetailObj.orderStatus) != 1) {
            return;
        }

        sendUserInfoMessage(orderDetailObj);

    }

    private void sendUserInfoMessage(OrderDetailObj orderDetailObj) {
        try {

            // The messages are built and sent on a new thread, and an exception while creating or
            // starting that thread is swallowed by the catch.
            Thread thread = new Thread() {
                public void run() {
                    super.run();
                    OrderDetailObj.IllnessBean illness = orderDetailObj.illness;
                    String name = "";
                    String sex = "";
                    String des = "";
                    // With no illness data nothing is sent, and the medical-history and photo
                    // steps never run.
                    if (illness != null) {
                        name = illness.patientName;
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }

                        // Sex "0" and "1" map to the gender word; "2" and any other value give an
                        // empty word.
                        if ("0".equals(illness.patientSex)) {
                            sex = "女";
                        } else if ("1".equals(illness.patientSex)) {
                            sex = "男";
                        } else if ("2".equals(illness.patientSex)) {
                            sex = "";
                        } else {
                            sex = "";
                        }

                        des = illness.illnessDesc;
                        if (TextUtils.isEmpty(des)) {
                            des = "";
                        }

                        // Example: name P, age 30, sex "1" and description D give "P\n30岁 男\n\nD";
                        // the age comes from the order and the rest from the illness block.
                        String content = name + "\n" +
                                orderDetailObj.patientAge + "岁" + " " + sex + "\n\n" +
                                des;
                        Gson gson = new Gson();
                        MessageCustom messageCustom = new MessageCustom();
                        messageCustom.content = content;
                        messageCustom.businessID = "user_info_msg";
                        // orderId is the activity field as it stands when the thread runs, and it
                        // is also set on the MessageInfo.
                        messageCustom.orderId = orderId;
                        messageCustom.version = 4;
                        messageCustom.action = 0;
                        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(messageCustom), 0, "[用户咨询信息]");
                        messageInfo.setOrderId(orderId);
                        // The chain moves on to the medical-history card only after a successful
                        // send; the success data is cast to V2TIMMessage so its id can be logged.
                        senMessage(messageInfo, orderDetailObj.doctorId, new IUIKitCallBack() {
                            public void onSuccess(Object data) {
                                String id = ((V2TIMMessage) data).getMsgID();

                                TUIKitLog.v("TAG", "sendMessage onSuccess:" + id);

                                sendMedicalHistoryMessage(orderDetailObj);
                            }

                            public void onError(String module, int errCode, String errMsg) {
                            }
                        });
                    }
                }
            };
            thread.start();
        } catch (Exception ignored) {
        }
    }

    private void senMessage(MessageInfo messageInfo, String userId, IUIKitCallBack callBack) {
        // A null message or one already in sending status is skipped, so the same MessageInfo is
        // not sent twice at once.
        if (null == messageInfo) {
            return;
        }
        //发送中的消息不重复发送
        if (messageInfo.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }

        messageInfo.setSelf(true);
        messageInfo.setRead(true);
        // The offline push extension is a JSON container holding the message extra, the sender and
        // the configured nickname and face URL, attached as bytes.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = messageInfo.getExtra().toString();
        entity.sender = messageInfo.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        String AllContent = new Gson().toJson(containerBean);
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(AllContent.getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();

        // Sent one-to-one to userId with no group id, at default priority and not limited to
        // online users; only success reaches callBack, while errors are logged and
        // callBack.onError is never called from here.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ULog.INSTANCE.e("sendMessage fail:" + code + "=" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        callBack.onSuccess(v2TIMMessage);
                    }
                });
    }

    private void sendMedicalHistoryMessage(OrderDetailObj orderDetailObj) {
        OrderDetailObj.MedicalHistoryBean medicalHistory = orderDetailObj.medicalHistory;
        // A missing history skips straight to the photos; a present history is sent as a card only
        // when it has a name, an id and a positive date, and otherwise the chain ends with no
        // photos.
        if (medicalHistory != null) {
            String patientName = medicalHistory.patientName;
            String medicalHistoryId = medicalHistory.medicalHistoryId;
            long createDate = medicalHistory.createDate;
            if (!TextUtils.isEmpty(patientName) &&
                    !TextUtils.isEmpty(medicalHistoryId) &&
                    createDate > 0) {
                Gson gson = new Gson();
                MessageCustom messageCustom = new MessageCustom();
                messageCustom.version = 4;
                messageCustom.patientName = patientName;
                messageCustom.cardId = medicalHistoryId;
                messageCustom.date = createDate;
                messageCustom.businessID = "medical_record_msg";

                // The photo step runs only after the card has been sent successfully.
                MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(messageCustom), MessageInfo.MSG_TYPE_CUSTOM, "[咨询小结卡]");
                senMessage(messageInfo, orderDetailObj.doctorId, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        sendPhotoMessage(orderDetailObj);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        } else {
            sendPhotoMessage(orderDetailObj);
        }

    }

    private void sendPhotoMessage(OrderDetailObj orderDetailObj) {
        if (orderDetailObj.illness == null) {
            return;
        }
        String illnessImage = orderDetailObj.illness.illnessImage;
        if (TextUtils.isEmpty(illnessImage)) {
            return;
        }
        // illnessImage holds URLs separated by ';', and each one gets its own download thread; for
        // example, "a.jpg;b.jpg" starts two threads, so the photo messages may arrive in either
        // order.
        String[] imageUrls = illnessImage.split(";");
        if (imageUrls.length > 0) {
            for (String uri : imageUrls) {
                photoTransformPath(uri);
            }
        }
    }

    private void photoTransformPath(String uri) {
        mThread = new Thread(() -> {
            try {
                // Glide's get() blocks until the bitmap is ready at original size, which is why
                // this runs on its own thread; any exception drops this photo silently.
                Bitmap bitmap = Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .centerCrop()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                Uri bitmapTurnUri = bitmapTurnUri(bitmap);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bitmapTurnUri;
                // The cache Uri, possibly null, is posted to mHandler with what 0, the code that
                // handleMessage turns into an image message.
                mHandler.sendMessage(msg);
            } catch (Exception e) {
            }
        });
        mThread.start();
    }

    /**
     * Writes a full-quality JPEG into the app cache, named by the current time in milliseconds
     * and the writing thread's id.
     * Returns null on failure, which handleMessage ignores.
     */
    private Uri bitmapTurnUri(Bitmap bitmap) {
        File file = new File(getCacheDir().toString() + File.separator + System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg");
        try {
            OutputStream outputStream = new FileOutputStream(file);
            // Written as JPEG at quality 100, and the stream is closed before the Uri is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}
