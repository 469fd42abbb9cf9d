/*
 * Renders the consultation history list. lpgetView inflates adapter_video_interrogation only when
 * no recycled view is given, caches its child views in a ViewHolder stored as the view's tag, then
 * fills the doctor, patient and time text and picks which action panel to show. initEvent rebinds
 * the click handlers on every call so they act on the current bean. The record and prescription
 * buttons open detail screens through URouterOperate when the matching id is present. A tap on the
 * row passes orderId to onItemInterClickListener, which the owner sets with
 * setOnItemInterClickListener.
 */
package tech.galvirix.mine.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.InterrogationBean;

/**
 * @类说明 :问诊记录
 */

public class InterrogationListKtAdapter extends LKBaseAdapter<InterrogationBean> {
    /**
     * Taken from the activity passed to the constructor; used for image loading and for starting
     * screens through the router.
     */
    private Context mContext;
    /**
     * Built from that context; inflates each new row view.
     */
    public LayoutInflater mInflater;

    public InterrogationListKtAdapter(Activity activity, ArrayList<InterrogationBean> objList) {
        super(activity, objList);
        mContext = activity;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Child views of one row, looked up once when the row is inflated and reused each time the
     * list recycles it.
     */
    private static class ViewHolder {
        private UImageView iv_doctorHead;
        private TextView tv_doctorName;//医生名
        private TextView tv_doctorPosition;//医生职称
        private TextView tv_hospital;//医院
        private TextView tv_department;//科室
        private TextView tv_interrogationState;//问诊状态
        private TextView tv_patientInfo;//就诊人信息
        private TextView tv_interrogationTime;//就诊时间
        private TextView tv_myInterrogation;//我的问诊
        private TextView tv_myPrescription;//我的处方
        private LinearLayout ll_interrogationRootView;//问诊Item
        /**
         * Three alternative action panels. At most one ends up visible, chosen by which of
         * medicalHistoryId and recipeId are set.
         */
        private LinearLayout ll_showInterrogation1;
        private LinearLayout ll_showInterrogation2;
        private LinearLayout ll_showInterrogation3;
        /**
         * Second record and prescription buttons, wired in initEvent to the same screens as
         * tv_myInterrogation and tv_myPrescription.
         */
        private TextView tv_myInterrogation1;
        private TextView tv_myPrescription2;
    }

    @Override
    protected View lpgetView(final int position, View convertView, final ViewGroup parent) {
        final InterrogationBean obj = mObjList.get(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are found once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_video_interrogation, null);
            holder = new ViewHolder();
            holder.iv_doctorHead = convertView.findViewById(R.id.iv_doctorHead);
            holder.tv_doctorName = convertView.findViewById(R.id.tv_doctorName);
            holder.tv_doctorPosition = convertView.findViewById(R.id.tv_doctorPosition);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
            holder.tv_department = convertView.findViewById(R.id.tv_department);
            holder.tv_interrogationState = convertView.findViewById(R.id.tv_interrogationState);
            holder.tv_patientInfo = convertView.findViewById(R.id.tv_patientInfo);
            holder.tv_interrogationTime = convertView.findViewById(R.id.tv_interrogationTime);
            holder.tv_myInterrogation = convertView.findViewById(R.id.tv_myInterrogation);
            holder.tv_myPrescription = convertView.findViewById(R.id.tv_myPrescription);
            holder.ll_interrogationRootView = convertView.findViewById(R.id.ll_interrogationRootView);
            holder.ll_showInterrogation1 = convertView.findViewById(R.id.ll_showInterrogation1);
            holder.ll_showInterrogation2 = convertView.findViewById(R.id.ll_showInterrogation2);
            holder.ll_showInterrogation3 = convertView.findViewById(R.id.ll_showInterrogation3);
            holder.tv_myInterrogation1 = convertView.findViewById(R.id.tv_myInterrogation1);
            holder.tv_myPrescription2 = convertView.findViewById(R.id.tv_myPrescription2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_doctorName.setText(obj.doctorName);
        holder.tv_doctorPosition.setText(obj.doctorTitle);
        holder.tv_hospital.setText(obj.company);
        holder.tv_department.setText(obj.department);
        UImage.getInstance().load(mContext, obj.doctorImage, R.mipmap.img_doctor_def, holder.iv_doctorHead);
        // Sex code "0" and "1" map to the two sex labels. Any other value, null included, gets the
        // unknown label.
        String patientSex;
        if (TextUtils.equals(obj.patientSex, "0")) patientSex = "女";
        else if (TextUtils.equals(obj.patientSex, "1")) patientSex = "男";
        else patientSex = "未知";
        // Builds one line from the name, the age followed by the age unit, and the sex label
        // chosen above.
        holder.tv_patientInfo.setText(String.format("咨询人：%s %s岁 %s", obj.patientName, obj.patientAge, patientSex));
        // orderTime is formatted with the year.month.day hours:minutes:seconds pattern before it
        // is put after the visit-time prefix.
        String formatTime = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", obj.orderTime);
        holder.tv_interrogationTime.setText(String.format("就诊时间：%s", formatTime));
        // Statuses "5", "2" and "3" set the state label; any other clears it. The panel visibility set in this
        // chain is always replaced by the next block, which covers every combination of ids.
        if (TextUtils.equals(obj.orderStatus, "5")) {
            holder.tv_interrogationState.setText("咨询中");

        } else if (TextUtils.equals(obj.orderStatus, "2")) {
            holder.tv_interrogationState.setText("待确认");
            holder.ll_showInterrogation1.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(obj.orderStatus, "3")) {
            holder.tv_interrogationState.setText("已完成");
            holder.ll_showInterrogation3.setVisibility(View.VISIBLE);
            holder.ll_showInterrogation1.setVisibility(View.GONE);
            holder.ll_showInterrogation2.setVisibility(View.GONE);
        } else {
            holder.tv_interrogationState.setText("");
        }
        // Both ids set shows panel 3, only medicalHistoryId shows panel 1, only recipeId shows
        // panel 2, and neither hides all three. Each branch sets all three panels, because a
        // recycled row may still carry the visibility of an earlier item.
        if (!TextUtils.isEmpty(obj.medicalHistoryId) && !TextUtils.isEmpty(obj.recipeId)) {
            holder.ll_showInterrogation3.setVisibility(View.VISIBLE);
            holder.ll_showInterrogation1.setVisibility(View.GONE);
            holder.ll_showInterrogation2.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(obj.medicalHistoryId) && TextUtils.isEmpty(obj.recipeId)) {
            holder.ll_showInterrogation3.setVisibility(View.GONE);
            holder.ll_showInterrogation1.setVisibility(View.VISIBLE);
            holder.ll_showInterrogation2.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(obj.medicalHistoryId) && !TextUtils.isEmpty(obj.recipeId)) {
            holder.ll_showInterrogation3.setVisibility(View.GONE);
            holder.ll_showInterrogation1.setVisibility(View.GONE);
            holder.ll_showInterrogation2.setVisibility(View.VISIBLE);
        } else {
            holder.ll_showInterrogation3.setVisibility(View.GONE);
            holder.ll_showInterrogation1.setVisibility(View.GONE);
            holder.ll_showInterrogation2.setVisibility(View.GONE);
        }
        // Runs on every bind, not only on inflate, so the listeners capture this position's bean.
        initEvent(holder, obj);
        return convertView;
    }

    private void initEvent(final ViewHolder viewHolder, final InterrogationBean obj) {
        // Both record buttons open the medical-record detail screen with the id under key "id". An
        // empty medicalHistoryId turns the tap into a no-op.
        viewHolder.tv_myInterrogation.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(obj.medicalHistoryId)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", obj.medicalHistoryId);
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity", mContext);
            }
        });
        viewHolder.tv_myInterrogation1.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(obj.medicalHistoryId)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", obj.medicalHistoryId);
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity", mContext);
            }
        });
        // Both prescription buttons pass recipeId under "M_ID" and likewise ignore taps when it is
        // empty.
        viewHolder.tv_myPrescription.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(obj.recipeId)) {
                Bundle bundle = new Bundle();
                bundle.putString("M_ID", obj.recipeId);
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.PrescriptionDetailActivity", mContext);
            }
        });
        viewHolder.tv_myPrescription2.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(obj.recipeId)) {
                Bundle bundle = new Bundle();
                bundle.putString("M_ID", obj.recipeId);
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.PrescriptionDetailActivity", mContext);
            }
        });
        // Row taps forward only non-empty order ids to the listener.
        viewHolder.ll_interrogationRootView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(obj.orderId)) {
                onItemInterClickListener.onOrderClick(obj.orderId);
            }
        });
    }

    /**
     * Assigned by the owner through setOnItemInterClickListener; it stays null until then.
     */
    public OnItemInterClickListener onItemInterClickListener = null;

    /**
     * 订单点击回调接口
     */
    public interface OnItemInterClickListener {
        void onOrderClick(String orderId);
    }

    /**
     * 订单点击回调
     */
    public void setOnItemInterClickListener(OnItemInterClickListener listener) {
        onItemInterClickListener = listener;
    }
}
