/*
 * Binds doctor items to rows that show the name, title, hospital, department, specialty, the two
 * consultation prices and the online state. Tapping a row routes to the login screen when no user
 * id is stored. Otherwise it posts a doctor-busy query for that doctor. The owning activity also
 * implements UNetInter: it is kept in both fields and is handed to the post call. Rows are
 * recycled, and the nested holder caches the child views in each view's tag.
 */
package tech.galvirix.clinic.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;
import java.util.Objects;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.request.DoctorBusyParamsObj;
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtObj;
import tech.galvirix.clinic.bean.response.DoctorBusyParseObj;
import tech.galvirix.clinic.ui.activity.ClinicDoctorListKtActivity;

public class ClinicDoctorListKtAdapter extends LKBaseAdapter<ClinicDoctorListKtObj> {

    private ClinicDoctorListKtActivity mActivity;
    /**
     * The same activity instance as mActivity, stored under its UNetInter type.
     */
    private UNetInter mUNetInter;

    public ClinicDoctorListKtAdapter(ClinicDoctorListKtActivity mActivity, ArrayList<ClinicDoctorListKtObj> mObjList) {
        // This calls the base constructor that takes the activity first, then the list.
        super(mActivity, mObjList);
        this.mActivity = mActivity;
        this.mUNetInter = mActivity;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.clinic_adapter_doctor_list_kt, null);
        }

        ViewHolder holder = ViewHolder.getHolder(convertView);
        // The item is final so that the click listener built below posts the request for this
        // row's doctor.
        final ClinicDoctorListKtObj clinicDoctorListKtObj = mObjList.get(position);
        holder.tv_doctorName.setText(clinicDoctorListKtObj.getName());
        holder.tv_doctorPosition.setText(clinicDoctorListKtObj.getTitle());
        holder.tv_clinicName.setText(clinicDoctorListKtObj.getHospitalName());
        holder.tv_clinicDepartment.setText(clinicDoctorListKtObj.getDepartmentName());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the "none" specialty
        // text instead of an empty suffix.
        if (TextUtils.isEmpty(clinicDoctorListKtObj.getAdept())) {
            holder.tv_indications.setText("擅长：暂无擅长");
        } else {
            holder.tv_indications.setText("擅长：" + clinicDoctorListKtObj.getAdept());
        }
        // Prices are concatenated exactly as stored: an image price of 30 gives "图文咨询（¥30)", and a
        // null price would print "null".
        holder.tv_imagSpecialMoney.setText("图文咨询（¥" + clinicDoctorListKtObj.getImagePrice() + ")");
        holder.tv_videoSpecialMoney.setText("视话咨询（¥" + clinicDoctorListKtObj.getRadioPrice() + ")");
        // Only the exact string "1" counts as online, and any other value gets the offline text
        // and the grey background. equals is called on the value, so getOnlineState() must not
        // return null here.
        if (clinicDoctorListKtObj.getOnlineState().equals("1")) {
            holder.tv_doctorStatus.setText("在线");
            holder.tv_doctorStatus.setBackground(mActivity.getResources().getDrawable(R.drawable.m_shape_corners_tlbl100_solid_ff6532));
        } else {
            holder.tv_doctorStatus.setText("不在线");
            holder.tv_doctorStatus.setBackground(mActivity.getResources().getDrawable(R.drawable.m_shape_corners_bltl100_solid_cdc8c6_stroke_7a7676));
        }
        // Loads the doctor photo, with img_doctor_def as the placeholder image.
        UImage.getInstance().load(mContext, clinicDoctorListKtObj.getPhotoUrl(), R.mipmap.img_doctor_def, holder.iv_doctorHead);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null stored user id means no login: the login screen is opened by a
                // class-name string through the router, and no request is sent.
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity);
                } else {
                    requestComplaint(clinicDoctorListKtObj);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds the busy-query parameters from the doctor's id, which goes into the params object's
     * userId field. The request is posted to ClinicApi.apiQueryDoctorBusy, to be parsed as
     * DoctorBusyParseObj.
     */
    private void requestComplaint(ClinicDoctorListKtObj clinicDoctorListKtObj) {
        DoctorBusyParamsObj doctorBusyParamsObj = new DoctorBusyParamsObj();
        String doctorId = clinicDoctorListKtObj.getDoctorId();
        // A null doctor id throws NullPointerException here, inside the click handler, before any
        // request is built or posted.
        Objects.requireNonNull(doctorId);
        doctorBusyParamsObj.setUserId(doctorId);
        UKtNetRequest.Companion.getInstance().post(ClinicApi.apiQueryDoctorBusy, doctorBusyParamsObj,
                DoctorBusyParseObj.class, false, mActivity);
    }


    /**
     * Caches the avatar and the eight text views of a row.
     */
    static class ViewHolder {
        private UImageView iv_doctorHead;
        private TextView tv_doctorName, tv_doctorPosition, tv_doctorStatus, tv_clinicName, tv_clinicDepartment,
                tv_indications, tv_imagSpecialMoney, tv_videoSpecialMoney;

        private ViewHolder(View convertView) {
            iv_doctorHead = (UImageView) convertView.findViewById(R.id.iv_doctorHead);
            tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctorName);
            tv_doctorPosition = (TextView) convertView.findViewById(R.id.tv_doctorPosition);
            tv_doctorStatus = (TextView) convertView.findViewById(R.id.tv_doctorStatus);
            tv_clinicName = (TextView) convertView.findViewById(R.id.tv_clinicName);
            tv_clinicDepartment = (TextView) convertView.findViewById(R.id.tv_clinicDepartment);
            tv_indications = (TextView) convertView.findViewById(R.id.tv_indications);
            tv_imagSpecialMoney = (TextView) convertView.findViewById(R.id.tv_imagSpecialMoney);
            tv_videoSpecialMoney = (TextView) convertView.findViewById(R.id.tv_videoSpecialMoney);
        }

        /**
         * Builds the holder once per view and stores it as the tag, so recycled views reuse their
         * lookups.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
