/*
 * A list adapter for service orders. Each row shows the first detail entry of a
 * ServicerOrderListObj, with a state label and action buttons chosen from the order's orderStatus.
 * lpgetView reuses or inflates the row, binds it through setItemData and setView, and attaches
 * click handlers. Tapping the row opens ClinicOrderInfomationActivity for a result. Cancelling
 * asks for confirmation first, while confirming posts at once. Both actions go through checkState,
 * which posts the new status and, on success, writes it back into the order object so later binds
 * show it.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UToastUtil;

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
import tech.galvirix.clinic.bean.other.ServicerOrderListObj;
import tech.galvirix.clinic.bean.request.ClinicServiceOrderJavaParamsObj;
import tech.galvirix.clinic.ui.activity.ClinicOrderInfomationActivity;

public class ClinicServiceReservationAdapter extends LKBaseAdapter<ServicerOrderListObj> {
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    private onListener listener;

    public interface onListener {
        void OnListener();
    }

    public ClinicServiceReservationAdapter(ArrayList<ServicerOrderListObj> mObjList, Activity mActivity) {
        super(mObjList, mActivity);
    }

    /**
     * Runs once per visible row. convertView is null only when no recycled view is available, so
     * the layout is inflated once per new row and its holder is cached in the view's tag.
     */
    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.clinic_adapter_service_reservation, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        ServicerOrderListObj servicerOrderListObj = mObjList.get(position);
        String orderId = servicerOrderListObj.orderId;//订单编号
        ArrayList<ServicerOrderListObj.OrderDetailsListObj> detailsList = servicerOrderListObj.orderDetails;//订单信息

        String finalProductorType = null;
        // Only the first detail entry is shown. When detailsList is null or empty, neither
        // setItemData nor the type assignment runs. The row's views then keep whatever a recycled
        // view last showed, and finalProductorType stays null, so the row click does nothing.
        if (detailsList != null && detailsList.size() > 0) {
            ServicerOrderListObj.OrderDetailsListObj orderDetails = detailsList.get(0);
            setItemData(holder, orderDetails, servicerOrderListObj);

            finalProductorType = orderDetails.productorType;

        }
        // The anonymous listener can only capture effectively final locals. finalProductorType is
        // reassigned above, so its value is copied into a variable that is never reassigned.
        String finalProductorType1 = finalProductorType;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约详情
                Intent intent = new Intent(mActivity, ClinicOrderInfomationActivity.class);
                // Both extras are needed by the detail screen. With orderId "A1" and type "0" it
                // gets Type="0" and OrderId="A1"; if either value is null, the launch is skipped.
                if (finalProductorType1 != null && orderId != null) {
                    intent.putExtra("Type", finalProductorType1);
                    intent.putExtra("OrderId", orderId);

                    // Request code 1 routes the detail screen's result to the hosting activity's
                    // onActivityResult, not to this adapter.
                    mActivity.startActivityForResult(intent, 1);
                }
            }
        });

        // Cancelling asks first. The left "是" (yes) button posts status "4", and the right "否"
        // (no) button does nothing here.
        holder.tv_orderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindDialogObj obj = new RemindDialogObj();
                obj.initContent("确认取消该订单？", R.color.color_2A2928, 18f, true);
                obj.initLeftBtn("是", R.color.color_777777, 16f, false);
                obj.initRightBtn("否", R.color.color_FE5A00, 16f, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        //订单取消
                        checkState(servicerOrderListObj, "4",holder);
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
                //预约付款按钮
                ULog.INSTANCE.e("付款按钮的点击事件");

            }
        });
        // Confirming completion posts status "3" straight away, with no dialog.
        holder.tv_sureOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预约确认按钮
                ULog.INSTANCE.e("确定按钮的点击事件");
                checkState(servicerOrderListObj, "3", holder);
            }
        });

        return convertView;
    }

    /**
     * Posts the new status for the order. type uses the same codes setView reads from orderStatus
     * ("3" completed, "4" cancelled). On success the order keeps type as its orderStatus and the
     * list is bound again; the given holder's state text and action bar change too. A failure, or
     * an answer whose code and statusCode are not 200, leaves the row untouched.
     */
    private void checkState(ServicerOrderListObj order, String type, ViewHolder holder) {
        // The request body carries only the order id and the target status code.
        ClinicServiceOrderJavaParamsObj obj = new ClinicServiceOrderJavaParamsObj();
        obj.orderId = order.orderId;
        obj.type = type;
        // The answer is parsed as MBaseParseObj, which is why onSuccess can cast it.
        UNetRequest.getInstance().post(ClinicApi.apiOrderUpdateStatus, obj, MBaseParseObj.class, false, new UNetInter() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String url, UBaseParseObj uBaseParseObj) {
                // An answer that refuses the change (e.g. code 300, session expired) changes nothing.
                MBaseParseObj<?> result = (MBaseParseObj<?>) uBaseParseObj;
                // && binds tighter than ||, so this branch is taken only when the result is null
                // or both codes differ from 200. For example, code 200 with statusCode 500 counts
                // as success.
                if (result == null || result.getCode() != 200 && result.getStatusCode() != 200) {
                    // Reusing onFailed makes a refused answer show the same toast as a network
                    // failure.
                    onFailed(url, null);
                    return;
                }
                // Writing the status into the list's own object is what keeps the change on later
                // rebinds. notifyDataSetChanged then rebinds the visible rows through setView with
                // the new status.
                order.orderStatus = type;
                notifyDataSetChanged();
                if ("4".equals(type)) {
                    holder.tv_ProjectState.setText("已取消");
                    holder.ll_sureLayout.setVisibility(View.GONE);
                } else if ("3".equals(type)) {
                    holder.tv_ProjectState.setText("已完成");
                    holder.ll_sureLayout.setVisibility(View.GONE);
                    holder.tv_sureOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String url, String errMsg) {
                UToastUtil.showToastShort("操作失败，请重试");
            }

            @Override
            public void onEnd(String url) {

            }
        });
    }

    /**
     * Fills one row from its first detail entry. setView handles the views that depend on type and
     * status, and the rest sets the image, date, price and shop name.
     */
    private void setItemData(ViewHolder holder, ServicerOrderListObj.OrderDetailsListObj orderDetails, ServicerOrderListObj servicerOrderListObj) {
        setView(holder, orderDetails.productorType, servicerOrderListObj.orderStatus, orderDetails);
        UImage.getInstance().load(mContext, orderDetails.productorImage, holder.ui_ivImage);

        // reserveDate is treated as epoch milliseconds. A value of 0 means no date, and the time
        // view is then left as it was, which on a recycled row is the previous row's date. Dates
        // are formatted as a four-digit year, month and day joined by dots.
        long preOrderTime = orderDetails.reserveDate;
        if (0 != preOrderTime) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
            String orderTime = formatter.format(new Date(preOrderTime));
            holder.tv_orderTime.setText(orderTime);
        }
        // The price is appended as is after the yuan sign, with no rounding or formatting.
        holder.tv_orederMoney.setText("¥" + orderDetails.productorPrice);
        holder.tv_clinicAddress.setText(orderDetails.shopName);
    }

    /**
     * Sets the type label and names, then the state text, its colour and the action views for
     * orderStatus. A status outside "0" to "4", or null, matches no branch and leaves the state
     * text and buttons from the last bind.
     */
    private void setView(ViewHolder holder, String productorType, String orderStatus, ServicerOrderListObj.OrderDetailsListObj orderDetails) {
        // Type "0" is a treatment (诊疗) row that names the doctor and department. Any other value,
        // null included, is a physiotherapy (理疗) row that puts the product name in the doctor-name
        // view and hides the department.
        if ("0".equals(productorType)) {
            holder.tv_projectName.setText("诊疗");
            holder.tv_doctorDepartment.setVisibility(View.VISIBLE);
            holder.tv_doctorName.setText(orderDetails.doctorName);
            holder.tv_doctorDepartment.setText(orderDetails.departmentName);
        } else {
            holder.tv_projectName.setText("理疗");
            holder.tv_doctorDepartment.setVisibility(View.GONE);
            holder.tv_doctorName.setText(orderDetails.productorName);
        }

        // "0" awaits payment and shows the pay button. "1" shows the bar without pay or confirm.
        // "2" hides the bar and shows confirm. "3" and "4" hide both.
        if ("0".equals(orderStatus)) {
            holder.tv_ProjectState.setText("待付款");
            holder.tv_ProjectState.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_sureLayout.setVisibility(View.VISIBLE);
            holder.tv_sureOrder.setVisibility(View.GONE);
            holder.ll_sureLayout.setVisibility(View.VISIBLE);
            holder.tv_orderSure.setVisibility(View.VISIBLE);
        } else if ("1".equals(orderStatus)) {
            holder.tv_ProjectState.setText("待服务");
            holder.tv_ProjectState.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_sureLayout.setVisibility(View.VISIBLE);
            holder.tv_sureOrder.setVisibility(View.GONE);
            holder.tv_orderSure.setVisibility(View.GONE);
        } else if ("2".equals(orderStatus)) {
            holder.tv_ProjectState.setText("待确认");
            holder.tv_ProjectState.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.ll_sureLayout.setVisibility(View.GONE);
            holder.tv_sureOrder.setVisibility(View.VISIBLE);
        } else if ("3".equals(orderStatus)) {
            holder.tv_ProjectState.setTextColor(mContext.getResources().getColor(R.color.color_FF3C3C));
            holder.tv_ProjectState.setText("已完成");
            holder.ll_sureLayout.setVisibility(View.GONE);
            holder.tv_sureOrder.setVisibility(View.GONE);
        } else if ("4".equals(orderStatus)) {
            // Only the cancelled state uses a different colour resource for its text; every other
            // state branch uses the same one.
            holder.tv_ProjectState.setText("已取消");
            holder.tv_ProjectState.setTextColor(mContext.getResources().getColor(R.color.color_7A7676));
            holder.ll_sureLayout.setVisibility(View.GONE);
            holder.tv_sureOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's view lookups, so findViewById runs once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        private UImageView ui_ivImage;
        private TextView tv_projectName, tv_ProjectState, tv_orderTime, tv_doctorName, tv_doctorDepartment,
                tv_clinicAddress, tv_orederMoney;//图像-项目名称-预约状态，时间-价格-医生-科室-诊所地址-价格
        private TextView tv_orderCancel, tv_orderSure, tv_sureOrder;
        private LinearLayout ll_sureLayout;

        private ViewHolder(View convertView) {
            ui_ivImage = convertView.findViewById(R.id.ui_ivImage);
            tv_projectName = convertView.findViewById(R.id.tv_projectName);
            tv_ProjectState = convertView.findViewById(R.id.tv_ProjectState);
            tv_orderTime = convertView.findViewById(R.id.tv_orderTime);
            tv_doctorName = convertView.findViewById(R.id.tv_doctorName);
            tv_doctorDepartment = convertView.findViewById(R.id.tv_doctorDepartment);
            tv_clinicAddress = convertView.findViewById(R.id.tv_clinicAddress);
            tv_orederMoney = convertView.findViewById(R.id.tv_orederMoney);
            tv_orderSure = convertView.findViewById(R.id.tv_orderSure);
            tv_orderCancel = convertView.findViewById(R.id.tv_orderCancel);
            ll_sureLayout = convertView.findViewById(R.id.ll_sureLayout);
            tv_sureOrder = convertView.findViewById(R.id.tv_sureOrder);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one the first time a
         * view is seen.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
