/*
 * Shows the details of one clinic booking order and lets the user confirm service or cancel it.
 * The order id and a display type come from the launching intent. The order is fetched by posting
 * the id, and this activity receives the result in onSuccess or onFailed. A successful response
 * swaps the no-network layout for the data layout; setOrderState then picks which action views
 * show, and setInfomtion fills the text and images from the first order detail. Confirming or
 * cancelling posts a status change, and a successful change fetches the order again so the page
 * redraws from the status the server now reports.
 */
package tech.galvirix.clinic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.OrderInfomationObj;
import tech.galvirix.clinic.bean.request.ClinicServiceOrderJavaParamsObj;
import tech.galvirix.clinic.bean.request.OrderInfomationJavaParamsObj;
import tech.galvirix.clinic.bean.response.OrderInfomationParseObj;

public class ClinicOrderInfomationActivity extends MBaseActivity {
    private TextView tv_orderSure, tv_orderCancel;
    private CardView user_infomation, user_infomationPhy;
    private UImageView uiv_doctorImage, ui_ivImage;//用户图片
    private TextView tv_clinicInformation, tv_clinicPhyInformation, tv_clinicTime, tv_clinichyPTime, tv_clinicDepartment, tv_clinicPhyDepartment, tv_illness, tv_orderNumber, tv_orderTime, tv_orderPayTime, tv_payTyper,
            tv_goodsPrice, tv_payPrice, tv_activityPrice, tv_orderState, tv_clinicAddress, tv_orederMoney;
    private RelativeLayout rl_rootDataView, rl_noNetTitle;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private JniTopBar view_jtb_orderTitle, view_jtb_noNetTitle;
    private TextView tv_orderName;
    private LinearLayout ll_payLayout, ll_sureLayout;
    private RelativeLayout rl_sureLayout, rl_doctorCard;
    private TextView tv_doctorName, tv_doctorDepartment, tv_doctorPostion, tv_doctorAddress;
    /**
     * Both come from intent extras in initData. orderId is sent with every fetch and every status
     * change; detailsType "0" or "1" chooses which patient card and whether the doctor card is
     * shown.
     */
    private String orderId, detailsType;
    private TextView tv_sureOrder;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_order_infomation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);
        // Runs on every resume: both title bars, the normal one and the one shown with the
        // no-network view, are pushed down by the status-bar height so they sit below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_jtb_orderTitle.getLayoutParams();
        layoutParams.topMargin = UScreenUtil.getStatusHeight();
        RelativeLayout.LayoutParams layoutParamsNo = (RelativeLayout.LayoutParams) view_jtb_noNetTitle.getLayoutParams();
        layoutParamsNo.topMargin = UScreenUtil.getStatusHeight();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra leaves the field null; a null orderId is still placed in the request,
        // and a null type leaves card visibility as the layout declares it.
        orderId = getIntent().getStringExtra("OrderId");
        detailsType = getIntent().getStringExtra("Type");
        ULog.INSTANCE.e("orderId===" + orderId + "==detailsType==" + detailsType);
        // The result arrives later in onSuccess or onFailed, because this activity is passed as
        // the request callback.
        requestHttp();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        tv_sureOrder.setOnClickListener(this);
        tv_orderCancel.setOnClickListener(this);
        tv_orderSure.setOnClickListener(this);
        // Type "0" shows the first patient card together with the doctor card, and "1" shows the
        // physiotherapy patient card and hides the doctor card. Any other value changes nothing.
        // setInfomtion fills both patient cards with the same text whichever one is visible.
        if (detailsType != null) {
            if ("0".equals(detailsType)) {
                user_infomationPhy.setVisibility(View.GONE);
                user_infomation.setVisibility(View.VISIBLE);
                rl_doctorCard.setVisibility(View.VISIBLE);
            } else if ("1".equals(detailsType)) {
                user_infomationPhy.setVisibility(View.VISIBLE);
                user_infomation.setVisibility(View.GONE);
                rl_doctorCard.setVisibility(View.GONE);
            }
        }

        // On either title bar the left button closes the screen and the right button does nothing.
        view_jtb_orderTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        view_jtb_noNetTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    //订单信息查询
    private void requestHttp() {
        // Only the order id is sent. cheackState also calls this method after every successful
        // status change, so it doubles as the page reload.
        OrderInfomationJavaParamsObj classifyParamsObj = new OrderInfomationJavaParamsObj();
        classifyParamsObj.orderId = orderId;
        UNetRequest.getInstance().post(ClinicApi.apiOrderQueryInfo, classifyParamsObj,
                OrderInfomationParseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // Responses of any other parse type are ignored. If the data object is null, the data
        // layout is still shown, but every field keeps its layout text.
        if (baseParseObj instanceof OrderInfomationParseObj) {
            rl_rootDataView.setVisibility(View.VISIBLE);
            rl_noNetTitle.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            OrderInfomationObj orderInfomationObj = ((OrderInfomationParseObj) baseParseObj).getData();
            if (null != orderInfomationObj) {
                ArrayList<OrderInfomationObj.OrderInfomationDetaObj> orderInfomationSonObjArrayList = orderInfomationObj.orderDetails;

                //订单状态
                String orderStatus = orderInfomationObj.orderStatus;
                // The status is applied before the fields. The two methods set disjoint views, so
                // neither depends on what the other did.
                setOrderState(orderStatus);
                setInfomtion(orderInfomationObj, orderInfomationSonObjArrayList);
            }
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        // Handles failures of the order fetch, including the reload after a status change, which
        // hides data that was already on screen. The status-change request reports its own failure
        // through a toast instead.
        super.onFailed(url, faileStr);
        rl_rootDataView.setVisibility(View.GONE);
        rl_noNetTitle.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
    }

    //设置信息
    private void setInfomtion(OrderInfomationObj orderInfomationObj, ArrayList<OrderInfomationObj.OrderInfomationDetaObj> orderInfomationSonObjArrayList) {
        // Only the first detail entry is displayed. A null or empty list leaves every field as it was.
        if (null == orderInfomationSonObjArrayList || orderInfomationSonObjArrayList.isEmpty())
            return;
        OrderInfomationObj.OrderInfomationDetaObj orderInfomationSonObj = orderInfomationSonObjArrayList.get(0);
        //预约诊疗咨询人信息
        String patientSex = orderInfomationSonObj.patientSex;
        // Sex "0" or "1" adds a gender word; any other value, null included, shows only the name
        // and age. Example: name A, age 30, sex "1" gives A, the male word, then 30 with the age
        // suffix.
        if ("0".equals(patientSex)) {
            tv_clinicInformation.setText(String.format("%s 女  %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
            tv_clinicPhyInformation.setText(String.format("%s 女  %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
        } else if ("1".equals(patientSex)) {
            tv_clinicInformation.setText(String.format("%s 男  %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
            tv_clinicPhyInformation.setText(String.format("%s 男  %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
        } else {
            tv_clinicInformation.setText(String.format("%s %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
            tv_clinicPhyInformation.setText(String.format("%s %s岁", orderInfomationSonObj.patientName, orderInfomationSonObj.patientAge));
        }

        //预约时间
        long reserveDate = orderInfomationSonObj.reserveDate;
        // reserveDate is epoch milliseconds, and 0 counts as unset, leaving both time views
        // unchanged. The pattern shows the day only, with no time of day.
        if (0 != reserveDate) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
            String time = sdf.format(new Date(reserveDate));
            tv_clinicTime.setText(time);
            tv_clinichyPTime.setText(time);
        }
        //预约科室
        tv_clinicDepartment.setText(orderInfomationSonObj.departmentName);
        // The physiotherapy card's department line shows the product name, not a department.
        tv_clinicPhyDepartment.setText(orderInfomationSonObj.productorName);

        //病情描述
        tv_illness.setText(orderInfomationSonObj.remarks);

        //订单编号
        tv_orderNumber.setText(orderInfomationObj.orderNum);
        //下单时间
        long createDate = orderInfomationObj.createDate;
        // Creation and payment times follow the same rule: 0 means not set and the view keeps its
        // old text; otherwise UTimeUtil formats the value down to the second.
        if (0 != createDate) {
            String time = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", createDate);
            tv_orderTime.setText(time);
        }
        //支付时间
        long payTime = orderInfomationObj.payTime;
        if (0 != payTime) {
            String time = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", payTime);
            tv_orderPayTime.setText(time);
        }
        //支付方式
        String payType = orderInfomationObj.payType;
        // Pay-type codes "0" to "3" map to fixed labels; any other code, null included, leaves the
        // previous label in place.
        if ("0".equals(payType)) {
            tv_payTyper.setText("未选择");
        } else if ("1".equals(payType)) {
            tv_payTyper.setText("无");
        } else if ("2".equals(payType)) {
            tv_payTyper.setText("微信");
        } else if ("3".equals(payType)) {
            tv_payTyper.setText("支付宝");
        }

        //商品原价
        tv_goodsPrice.setText("¥" + orderInfomationObj.price);
        //活动价格
        tv_activityPrice.setText("¥" + orderInfomationObj.discountPrice);
        //实付款
        tv_payPrice.setText("¥" + orderInfomationObj.payPrice);

        //加载图片
        UImage.getInstance().load(this, orderInfomationSonObj.productorImage, R.mipmap.icon_default_1_1, ui_ivImage);
        // Each image has its own default drawable. The product image goes to the physiotherapy
        // card and the doctor image to the doctor card.
        UImage.getInstance().load(this, orderInfomationSonObj.doctorImage, R.mipmap.img_doctor_def, uiv_doctorImage);

        //产品名称
        String productorType = orderInfomationSonObj.productorType;
        // Only "0" gets the consultation name; every other value, null included, is labelled as
        // physiotherapy.
        if ("0".equals(productorType)) {
            tv_orderName.setText("预约诊疗");
        } else {
            tv_orderName.setText("预约理疗");

        }
        //预约地点
        tv_clinicAddress.setText(orderInfomationSonObj.shopName);

        //下单金额
        tv_orederMoney.setText("¥" + orderInfomationSonObj.productorPrice);

        //医生信息
        tv_doctorName.setText(orderInfomationSonObj.doctorName);
        // The doctor card repeats the department and shop name that the booking section already
        // shows.
        tv_doctorDepartment.setText(orderInfomationSonObj.departmentName);
        tv_doctorPostion.setText(orderInfomationSonObj.doctorTitle);
        tv_doctorAddress.setText(orderInfomationSonObj.shopName);

    }

    //由订单状态设置
    private void setOrderState(String orderStatus) {
        // Status codes "0" to "4" set the status label and the action area. "0" hides the payment
        // block and shows the row holding tv_orderCancel and tv_orderSure. "1" shows payment
        // details and only tv_orderCancel. "2" hides that row and shows tv_sureOrder. "3" and "4"
        // hide the whole action area. An unknown code changes nothing, and any view a branch does
        // not set keeps whatever an earlier call left.
        if ("0".equals(orderStatus)) {
            tv_orderState.setText("待付款");
            ll_payLayout.setVisibility(View.GONE);
            rl_sureLayout.setVisibility(View.VISIBLE);
            ll_sureLayout.setVisibility(View.VISIBLE);
            tv_orderCancel.setVisibility(View.VISIBLE);
            tv_orderSure.setVisibility(View.VISIBLE);
            tv_sureOrder.setVisibility(View.GONE);

        } else if ("1".equals(orderStatus)) {
            tv_orderState.setText("待服务");
            ll_payLayout.setVisibility(View.VISIBLE);
            rl_sureLayout.setVisibility(View.VISIBLE);
            tv_sureOrder.setVisibility(View.GONE);
            ll_sureLayout.setVisibility(View.VISIBLE);
            tv_orderCancel.setVisibility(View.VISIBLE);
            tv_orderSure.setVisibility(View.GONE);
        } else if ("2".equals(orderStatus)) {
            tv_orderState.setText("待确认");
            ll_payLayout.setVisibility(View.VISIBLE);
            rl_sureLayout.setVisibility(View.VISIBLE);
            ll_sureLayout.setVisibility(View.GONE);
            tv_sureOrder.setVisibility(View.VISIBLE);
        } else if ("3".equals(orderStatus)) {
            tv_orderState.setText("已完成");
            ll_payLayout.setVisibility(View.VISIBLE);
            rl_sureLayout.setVisibility(View.GONE);
        } else if ("4".equals(orderStatus)) {
            tv_orderState.setText("已取消");
            ll_payLayout.setVisibility(View.GONE);
            rl_sureLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        ULog.INSTANCE.e("点击是什么view==========" + view);
        // tv_sureOrder, which only status "2" makes visible, requests status "3". Cancelling asks
        // for confirmation first and sends "4" only from the dialog's left button.
        if (view == tv_sureOrder) {
            cheackState(orderId, "3");
        } else if (view == tv_orderCancel) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initContent("确认取消该订单？", R.color.color_2A2928, 18, true);
            remindDialogObj.initLeftBtn("是", R.color.color_777777, 16, false);
            remindDialogObj.initRightBtn("否", R.color.color_FE5A00, 16, true);
            // The left button carries the affirmative answer; the right button's handler does
            // nothing.
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    cheackState(orderId, "4");
                }

                @Override
                public void rightBtnEvent() {
                }
            });
        }

    }

    //更改订单状态
    private void cheackState(String orderId, String type) {
        // Sends the order id with the target status code. On success the page reloads through
        // requestHttp rather than editing views locally, so it shows the status the server now
        // reports. On failure only a retry toast appears and the page stays as it was.
        ClinicServiceOrderJavaParamsObj classifyParamsObj = new ClinicServiceOrderJavaParamsObj();
        classifyParamsObj.orderId = orderId;
        classifyParamsObj.type = type;
        UNetRequest.getInstance().post(ClinicApi.apiOrderUpdateStatus, classifyParamsObj, MBaseParseObj.class, false,
                new UNetInter() {
                    @Override
                    public void onStart(String address) {
                    }

                    @Override
                    public void onSuccess(String address, UBaseParseObj baseParseObj) {
                        requestHttp();
                    }

                    @Override
                    public void onFailed(String address, String failMsg) {
                        Toast.makeText(ClinicOrderInfomationActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String address) {
                    }
                });
    }

}
