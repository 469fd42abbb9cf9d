/*
 * Fills a list of physician orders, one row each, and lets the user act on each order. A row shows
 * the doctor's photo, name, department and title, the order time, a status label and the illness
 * description. lpgetView binds a row through a ViewHolder cached in the view's tag. setItemView
 * then picks the label, color and visible buttons from the string orderStatus, and setButtonStatus
 * wires the cancel, complete, chat and record buttons. Cancel and complete post a new status
 * through setOrderStatus, which on an accepted answer stores it in the item, asks for a rebind and
 * updates the holder at once.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.config.ConfigMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.ClinicMyPhysicianObj;
import tech.galvirix.clinic.bean.request.ClinicServiceOrderJavaParamsObj;
import tech.galvirix.clinic.ui.activity.ClinicMyPhysicianInfoActivity;

public class ClinicMyPhysicianAdapter  extends LKBaseAdapter<ClinicMyPhysicianObj> {


    private CountDownTimer timer;
    private int countDown;

    public ClinicMyPhysicianAdapter(ArrayList<ClinicMyPhysicianObj> objs, Activity activity) {
        super(objs,activity);
    }

    /**
     * Builds one order row: it inflates only when no view is given, takes the cached holder, and
     * fills every field from the item at position. Each field is read from mObjList again, so the
     * row always matches the list's current item.
     */
    @Override
    protected View lpgetView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mActivity, R.layout.clinic_adapter_my_physician, null);
        }

        ViewHolder holder = ViewHolder.getHolder(view);

        UImage.getInstance().load(mContext, mObjList.get(position).doctorImage, R.mipmap.img_doctor_def, holder.uiv_doctorImage);
        holder.tv_doctorName.setText(mObjList.get(position).doctorName);
        holder.tv_doctorDepartment.setText(mObjList.get(position).department);
        holder.tv_doctorPostion.setText(mObjList.get(position).doctorTitle);

        //格式化时间
        long timeTemp = mObjList.get(position).orderTime;
        // orderTime is passed to Date as milliseconds. A value of 0 means no time, and then
        // tv_doctorTime is not written at all, so it keeps whatever text the view already held.
        if (0 != timeTemp) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINESE);
            String date = sdr.format(new Date(timeTemp));
            holder.tv_doctorTime.setText(date);
        }


        //状态设置 0:待付款;1:待接诊;2:已接诊[待确认];3:已完成[历史就诊];4:已取消;5:已接诊[咨询中]
        String status = mObjList.get(position).orderStatus;
        // setItemView runs before setButtonStatus. It decides which buttons are visible, while
        // setButtonStatus attaches listeners to every button whatever its visibility.
        setItemView(status, holder);
        holder.tv_contentMessage.setText(mObjList.get(position).illnessDesc);

        ClinicMyPhysicianObj clinicMyPhysicianObj = mObjList.get(position);
        setButtonStatus(clinicMyPhysicianObj, holder);

        final String orderStatus = status;
        final String orderId=mObjList.get(position).orderId;
        // A new listener is set on each bind and captures this position's status and orderId, so a
        // reused row opens its current order. The detail screen starts only when both values are
        // non-null; otherwise the tap does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,ClinicMyPhysicianInfoActivity.class);
                //进入详情界面参数  type:类型 orderId:订单号
                if (orderStatus!=null && orderId !=null){
                    intent.putExtra("Type",orderStatus);
                    intent.putExtra("OrderId",orderId);
                    mActivity.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * 设置按钮状态
     *
     * @param clinicMyPhysicianObj
     */
    private void setButtonStatus(ClinicMyPhysicianObj clinicMyPhysicianObj, final ViewHolder holder) {
        // Runs on every bind and replaces all button handlers. Each handler captures this item and
        // this holder, and the two status changes go through setOrderStatus with "4" and "3".
        final String orderId = clinicMyPhysicianObj.orderId;
        final String orderStatus = clinicMyPhysicianObj.orderStatus;
        //设置按钮点击事件
        holder.tv_orderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindDialogObj obj = new RemindDialogObj();
                // The dialog asks the user to confirm cancelling the order. The left "yes" button
                // is the one that cancels; the right "no" button's handler does nothing.
                obj.initContent("确认取消该订单？", R.color.color_2A2928, 18F, true);
                obj.initLeftBtn("是", R.color.color_777777, 16F, false);
                obj.initRightBtn("否", R.color.color_FE5A00, 16F, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                    // Cancel is sent as status "4", the same code setItemView shows as cancelled.
                    @Override
                    public void leftBtnEvent() {
                        //确认取消按钮事件
                        setOrderStatus(clinicMyPhysicianObj,"4",holder);

                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
            }
        });


        holder.tv_orderSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认按钮
            }
        });

        // Completing the visit is sent as status "3" at once, with no confirmation dialog, unlike
        // cancel.
        holder.tv_sureEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认就诊完成
                setOrderStatus(clinicMyPhysicianObj,"3",holder);
            }
        });

        holder.tv_clilnetDoctore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转聊天界面
                String chatName = clinicMyPhysicianObj.doctorName;
                // The chat opens as a one-to-one conversation keyed by doctorId and titled with
                // the doctor's name.
                String chatId = clinicMyPhysicianObj.doctorId;
                ChatInfo obj = new ChatInfo();
                obj.setType(V2TIMConversation.V2TIM_C2C);
                obj.setChatName(chatName);
                obj.setId(chatId);
                Bundle bundle = new Bundle();
                bundle.putString("M_CLINIC_ORDERID", orderId);

                bundle.putSerializable("M_OBJ", obj);
                // The ConfigMessage values are static, so they are shared across the app and
                // overwritten by each tap. They are set before the route call, which names the
                // chat activity by a class-name string, so renaming that class is not caught at
                // compile time.
                ConfigMessage.isHistoryNews = true;
                ConfigMessage.historyOrderTime = clinicMyPhysicianObj.orderTime;
                ConfigMessage.historyOrderID  = clinicMyPhysicianObj.orderId;

                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity", mActivity);
            }
        });

        // Builds the same bundle and static values as the chat button, so this button also opens
        // the chat screen for this order with history mode on.
        holder.tv_recordWhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看处方与诊断
                String chatName = clinicMyPhysicianObj.doctorName;
                String chatId = clinicMyPhysicianObj.doctorId;
                ChatInfo obj = new ChatInfo();
                obj.setType(V2TIMConversation.V2TIM_C2C);
                obj.setChatName(chatName);
                obj.setId(chatId);
                Bundle bundle = new Bundle();
                bundle.putString("M_CLINIC_ORDERID", orderId);
                bundle.putSerializable("M_OBJ", obj);
                ConfigMessage.isHistoryNews = true;
                ConfigMessage.historyOrderTime = clinicMyPhysicianObj.orderTime;
                ConfigMessage.historyOrderID  = clinicMyPhysicianObj.orderId;
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity", mActivity);
            }
        });

    }

    /**
     * @param clinicMyPhysicianObj
     * @param type    状态设置为取消---4    确认就医完成---3
     * @param holder
     */
    private void setOrderStatus(final ClinicMyPhysicianObj clinicMyPhysicianObj, final String type, final ViewHolder holder) {
        // Sends the new status for one order. On success the order keeps it, and "4" (cancel) and
        // "3" (complete) also change the holder's row.
        ClinicServiceOrderJavaParamsObj clinicServiceOrderJavaParamsObj = new ClinicServiceOrderJavaParamsObj();
        // Only orderId and the new status are sent; the item's other fields stay local until the
        // request succeeds.
        clinicServiceOrderJavaParamsObj.orderId = clinicMyPhysicianObj.orderId;
        clinicServiceOrderJavaParamsObj.orderStatus = type;

        // Start and end are no-ops. On a failed or refused request the row keeps its current label
        // and buttons, and the user is told.
        UNetRequest.getInstance().post(ClinicApi.apiOrderInquiryUpdateStatus, clinicServiceOrderJavaParamsObj, MBaseParseObj.class, false, new UNetInter() {

            @Override
            public void onSuccess(String s, UBaseParseObj ubaseParseObj) {
                // An answer that refuses the change (e.g. code 300, session expired) changes nothing.
                MBaseParseObj<?> result = (MBaseParseObj<?>) ubaseParseObj;
                // && binds tighter than ||, so the answer is refused only when it is null or when
                // both getCode() and getStatusCode() differ from 200. For example, code 200 with
                // status code 0 passes, and code 300 with status code 300 fails.
                if (result == null || result.getCode() != 200 && result.getStatusCode() != 200) {
                    // Calls onFailed directly with a null second argument, so a refused answer
                    // shows the same retry toast as a failed request.
                    onFailed(s, null);
                    return;
                }
                // The item keeps the new orderStatus, so every later bind shows it. The list is
                // bound again as well, since the holder may show another row by now.
                clinicMyPhysicianObj.orderStatus = type;
                notifyDataSetChanged();
                // The direct edits below change only the label and visibility. The text color for
                // the new status is set by setItemView when the row is bound again, and
                // tv_recordWhy stays visible only for "3", as in setItemView.
                if ("4".equals(type)) {
                    holder.tv_statudeDoctore.setText("已取消");
                    holder.ll_buttonLayout.setVisibility(View.GONE);
                    holder.tv_sureEnd.setVisibility(View.GONE);
                    holder.tv_clilnetDoctore.setVisibility(View.GONE);
                    holder.tv_recordWhy.setVisibility(View.GONE);
                } else if ("3".equals(type)) {
                    holder.tv_statudeDoctore.setText("已完成");
                    holder.ll_buttonLayout.setVisibility(View.GONE);
                    holder.tv_sureEnd.setVisibility(View.GONE);
                    holder.tv_clilnetDoctore.setVisibility(View.GONE);
                    holder.tv_recordWhy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                UToastUtil.showToastShort("操作失败，请重试");
            }

            @Override
            public void onStart(String s) {

            }

            @Override
            public void onEnd(String s) {

            }
        });

    }

    //状态设置 0:待付款;1:待接诊;2:已接诊[待确认];3:已完成[历史就诊];4:已取消;5:已接诊[咨询中]
    private void setItemView(String states, ViewHolder holder) {
        // Each known status sets the label, its color and the visibility of the action views. A
        // null or unknown status matches no branch and writes nothing, so the view keeps its
        // previous look. Only "0" and "1" show ll_buttonLayout; "0" shows both cancel and confirm,
        // and "1" shows only cancel.
        if ("0".equals(states)) {
            //待付款
            holder.tv_statudeDoctore.setText("待付款");
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_buttonLayout.setVisibility(View.VISIBLE);
            holder.tv_orderCancel.setVisibility(View.VISIBLE);
            holder.tv_orderSure.setVisibility(View.VISIBLE);
            holder.tv_sureEnd.setVisibility(View.GONE);
            holder.tv_clilnetDoctore.setVisibility(View.GONE);
            holder.tv_recordWhy.setVisibility(View.GONE);
        } else if ("1".equals(states)) {
            //待接诊
            holder.tv_statudeDoctore.setText("待接诊");
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_buttonLayout.setVisibility(View.VISIBLE);
            holder.tv_orderCancel.setVisibility(View.VISIBLE);
            holder.tv_orderSure.setVisibility(View.GONE);
            holder.tv_sureEnd.setVisibility(View.GONE);
            holder.tv_clilnetDoctore.setVisibility(View.GONE);
            holder.tv_recordWhy.setVisibility(View.GONE);
        } else if ("2".equals(states)) {
            //待确认
            holder.tv_statudeDoctore.setText("待确认");
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            // From status "2" on, the cancel and confirm buttons are not set directly; only
            // ll_buttonLayout is hidden.
            holder.ll_buttonLayout.setVisibility(View.GONE);
            holder.tv_sureEnd.setVisibility(View.VISIBLE);
            holder.tv_clilnetDoctore.setVisibility(View.GONE);
            holder.tv_recordWhy.setVisibility(View.GONE);
        } else if ("3".equals(states)) {
            //已完成
            holder.tv_statudeDoctore.setText("已完成");
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_buttonLayout.setVisibility(View.GONE);
            holder.tv_sureEnd.setVisibility(View.GONE);
            holder.tv_clilnetDoctore.setVisibility(View.GONE);
            holder.tv_recordWhy.setVisibility(View.VISIBLE);
        } else if ("4".equals(states)) {
            //已取消
            holder.tv_statudeDoctore.setText("已取消");
            // Cancelled is the only status drawn in color_7A7676; all the others use color_FF3C3C.
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_7A7676));
            holder.ll_buttonLayout.setVisibility(View.GONE);
            holder.tv_sureEnd.setVisibility(View.GONE);
            holder.tv_clilnetDoctore.setVisibility(View.GONE);
            holder.tv_recordWhy.setVisibility(View.GONE);
        } else if ("5".equals(states)) {
            //已接诊
            holder.tv_statudeDoctore.setText("咨询中");
            // Status "5" is labelled 咨询中 and is the only status that shows the chat button.
            holder.tv_statudeDoctore.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_buttonLayout.setVisibility(View.GONE);
            holder.tv_sureEnd.setVisibility(View.GONE);
            holder.tv_clilnetDoctore.setVisibility(View.VISIBLE);
            holder.tv_recordWhy.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views so findViewById runs once per inflated view rather than on every bind.
     */
    static class ViewHolder {
        private UImageView uiv_doctorImage;
        private TextView tv_doctorName;
        private TextView tv_doctorDepartment;
        private TextView tv_doctorPostion;
        private TextView tv_doctorTime;
        private TextView tv_statudeDoctore;
        private TextView tv_contentMessage;

        private LinearLayout ll_buttonLayout;
        private TextView tv_orderCancel;
        private TextView tv_orderSure;
        private TextView tv_sureEnd;
        private TextView tv_clilnetDoctore;
        private TextView tv_recordWhy;

        private ViewHolder(View view) {
            uiv_doctorImage = view.findViewById(R.id.uiv_doctorImage);
            tv_doctorName = view.findViewById(R.id.tv_doctorName);
            tv_doctorDepartment = view.findViewById(R.id.tv_doctorDepartment);
            tv_doctorPostion = view.findViewById(R.id.tv_doctorPostion);
            tv_doctorTime = view.findViewById(R.id.tv_doctorTime);
            tv_statudeDoctore = view.findViewById(R.id.tv_statudeDoctore);
            tv_contentMessage = view.findViewById(R.id.tv_contentMessage);

            ll_buttonLayout = view.findViewById(R.id.ll_buttonLayout);
            tv_orderCancel = view.findViewById(R.id.tv_orderCancel);
            tv_orderSure = view.findViewById(R.id.tv_orderSure);
            tv_sureEnd = view.findViewById(R.id.tv_sureEnd);
            tv_clilnetDoctore = view.findViewById(R.id.tv_clilnetDoctore);
            tv_recordWhy = view.findViewById(R.id.tv_recordWhy);

        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one on the first call
         * for a newly inflated view. The constructor is private, so holders come only from this
         * method.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

}
