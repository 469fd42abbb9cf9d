/*
 * Binds medical-institution items into rows showing the name, address, distance, avatar and
 * business hours. A "nearby clinics" heading shows only at adapter position 1. Each bind also
 * wires two buttons. The phone button opens a confirm dialog whose left button opens the dialer
 * with the clinic's number. The address button opens the map navigation activity with the name,
 * address and coordinates. Null or empty name, address, distance and phone become empty strings
 * before use.
 */
package tech.galvirix.clinic.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.adapter.RCSingleAdapter;
import com.android.baselib.ui.adapter.viewholder.RCViewHolder;
import com.android.baselib.ui.view.UImageView;

import java.util.List;

import tech.galvirix.botulib.bean.MLocationMapGoObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.MedicalInstitutionObj;

/**
 * 医疗机构 Adapter
 */
public class ClinicMedicalInstitutionAdapter extends RCSingleAdapter<MedicalInstitutionObj, ClinicMedicalInstitutionAdapter.MedicalInstitutionHolder> {

    /**
     * The caller supplies the item layout. The heading view is optional, and the holder's lookups
     * tolerate a layout without it.
     */
    public ClinicMedicalInstitutionAdapter(int layoutResId, List<MedicalInstitutionObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MedicalInstitutionHolder holder, MedicalInstitutionObj item) {
        super.convert(holder, item);

        // The heading view is null when the layout lacks it, hence the checks. Visibility is set
        // on every bind so that a recycled row only shows the heading at position 1.
        if (holder.tv_nearByClinicTitle != null) {
            holder.tv_nearByClinicTitle.setVisibility(holder.getAdapterPosition() == 1 ? View.VISIBLE : View.GONE);
        }
        if (holder.tv_nearByClinicTitle != null) {
            holder.tv_nearByClinicTitle.setText("附近诊所");
        }
        // 标题
        holder.tv_medicalInstitutionName.setText(TextUtils.isEmpty(item.clinicName) ? "" : item.clinicName);
        holder.tv_medicalInstitutionAddress.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
        // Joins value and unit: "1.2" and "km" give "1.2km", and if either one is missing only the
        // other shows.
        holder.tv_medicalInstitutionDistance.setText(TextUtils.concat(TextUtils.isEmpty(item.value) ? "" : item.value,
                TextUtils.isEmpty(item.unit) ? "" : item.unit));
        UImage.getInstance().load(mContext, item.clinicImageUrl, R.mipmap.icon_default_1_1, holder.uiv_medicalInstitutionAvatar);
        // Produces "营业时间：" followed by start and end joined by a dash, for example 08:00-18:00.
        holder.tv_medicalInstitutionBusinessTime.setText(TextUtils.concat("营业时间：", item.startTime, "-", item.endTime));

        // Listeners are re-attached on every bind so that the buttons act on this row's item
        // rather than on a recycled row's item.
        initMedicalInstitutionEvent(holder, item);
    }

    /**
     * 初始化拨打电话与地图导航事件
     *
     * @param holder
     * @param item
     */
    private void initMedicalInstitutionEvent(MedicalInstitutionHolder holder, MedicalInstitutionObj item) {
        // The dialog shows the phone number as content. Its left button, labelled "呼叫", opens the
        // dialer and its right button, labelled "取消", cancels.
        holder.iv_medicalInstitutionPhone.setOnClickListener(view -> {
            RemindDialogObj obj = new RemindDialogObj();
            obj.initContent(TextUtils.isEmpty(item.phone) ? "" : item.phone, R.color.color_2B2B2B, 20, true);
            obj.initLeftBtn("呼叫", R.color.color_FE5A00, 16, true);
            obj.initRightBtn("取消", R.color.color_777777, 16, false);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. An empty phone yields the bare "tel:" URI.
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(TextUtils.concat("tel:", TextUtils.isEmpty(item.phone) ? "" : item.phone).toString()));
                    mContext.startActivity(intent);
                }

                @Override
                public void rightBtnEvent() {

                }
            });
        });

        holder.iv_medicalInstitutionAddress.setOnClickListener(view -> {
            final Intent intent = new Intent(mContext, MLocationMapGoActivity.class);

            // Both default to 0.0, which is what the map screen gets whenever parsing fails.
            double latitude = 0.0, longitude = 0.0;

            // Double.valueOf throws on null or unparsable text. If latitude fails, longitude is
            // never parsed and stays 0.0. If only longitude fails, the catch resets latitude, so
            // any failure sends 0.0, 0.0.
            try {
                latitude = Double.valueOf(item.latitude);
                longitude = Double.valueOf(item.longitude);
            } catch (Exception e) {
                latitude = 0.0;
            }

            MLocationMapGoObj mapObj = new MLocationMapGoObj(TextUtils.isEmpty(item.clinicName) ? "" : item.clinicName,
                    TextUtils.isEmpty(item.address) ? "" : item.address,
                    latitude, longitude);
            // The map screen receives the name, address and coordinates in one object under the
            // "M_OBJ" extra key.
            intent.putExtra("M_OBJ", mapObj);
            mContext.startActivity(intent);
        });
    }

    /**
     * Holds the row's avatar, texts and the two action icons. Its tv_nearByClinicTitle field may
     * be null.
     */
    class MedicalInstitutionHolder extends RCViewHolder {

        UImageView uiv_medicalInstitutionAvatar;
        TextView tv_medicalInstitutionName;
        TextView tv_medicalInstitutionBusinessTime;
        TextView tv_medicalInstitutionAddress;
        TextView tv_medicalInstitutionDistance;
        ImageView iv_medicalInstitutionPhone;
        ImageView iv_medicalInstitutionAddress;
        TextView tv_nearByClinicTitle;

        public MedicalInstitutionHolder(View view) {
            super(view);

            uiv_medicalInstitutionAvatar = (UImageView) view.findViewById(R.id.uiv_medicalInstitutionAvatar);
            tv_medicalInstitutionName = view.findViewById(R.id.tv_medicalInstitutionName);
            tv_medicalInstitutionBusinessTime = view.findViewById(R.id.tv_medicalInstitutionBusinessTime);
            tv_medicalInstitutionAddress = view.findViewById(R.id.tv_medicalInstitutionAddress);
            tv_medicalInstitutionDistance = view.findViewById(R.id.tv_medicalInstitutionDistance);
            iv_medicalInstitutionPhone = view.findViewById(R.id.iv_medicalInstitutionPhone);
            iv_medicalInstitutionAddress = view.findViewById(R.id.iv_medicalInstitutionAddress);
            // This returns null when the item layout has no heading view. The binding checks for
            // that case.
            tv_nearByClinicTitle = view.findViewById(R.id.tv_nearByClinicTitle);
        }
    }
}
