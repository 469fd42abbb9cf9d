/*
 * Shows past medical-description records as cards in a single-layout adapter. Each card shows the
 * description, the patient's name, sex and age, and the creation time. The card's "get record"
 * button returns that record's description and illnessId as an OK result to
 * ClinicMedicalRecordActivity, which it then finishes, so the adapter's context must be that
 * activity. The first card gets its own margins. Every other card restores the layout params
 * captured when its holder was created.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.ui.adapter.RCSingleAdapter;
import com.android.baselib.ui.adapter.viewholder.RCViewHolder;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.List;
import java.util.Locale;

import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.MedicalDescriptionObj;
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordActivity;

/**
 * 历史病例
 */
public class ClinicMedicalDescritionAdapter extends RCSingleAdapter<MedicalDescriptionObj, ClinicMedicalDescritionAdapter.ViewHolder> {


    /**
     * Uses the clinic_adapter_medical_description layout as the default item layout.
     */
    public ClinicMedicalDescritionAdapter(List<MedicalDescriptionObj> data) {
        this(R.layout.clinic_adapter_medical_description, data);
    }

    public ClinicMedicalDescritionAdapter(int layoutResId, List<MedicalDescriptionObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, MedicalDescriptionObj item) {
        super.convert(holder, item);

        // The first card gets FrameLayout params with margins of 10 dp top, 16 dp left and right,
        // and 12 dp bottom.
        if (holder.getLayoutPosition() == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UScreenUtil.dp2px(10);
            layoutParams.leftMargin = UScreenUtil.dp2px(16);
            layoutParams.rightMargin = UScreenUtil.dp2px(16);
            layoutParams.bottomMargin = UScreenUtil.dp2px(12);
            holder.cv_root.setLayoutParams(layoutParams);
        } else if (holder.cv_root_params != null) {
            holder.cv_root.setLayoutParams(holder.cv_root_params);
        }
        holder.tv_description.setText(item.illnessDesc);
        // patientSex "1" prints 男 and any other value prints 女, so sex "1" with age 35 gives the
        // name followed by " 男  35岁". patientSex must not be null, because equals is called on it.
        holder.tv_user.setText(String.format(Locale.CHINA, "%s %s  %d岁", item.patientName, item.patientSex.equals("1") ? "男" : "女", item.patientAge));
        holder.tv_date.setText(UTimeUtil.getTimeStr(item.createDate, "yyyy.MM.dd HH:mm"));

        // The lambda captures this item, so the result always carries the record of the card that
        // was tapped.
        holder.tv_get_record.setOnClickListener(view -> {
            Intent data = new Intent();
            data.putExtra("description", item.illnessDesc);
            data.putExtra("illnessId", item.illnessId);
            ((ClinicMedicalRecordActivity) mContext).setResult(Activity.RESULT_OK, data);
            ((ClinicMedicalRecordActivity) mContext).finish();
        });
    }

    class ViewHolder extends RCViewHolder {

        CardView cv_root;
        /**
         * The card's layout params, captured in the constructor before the first card's params are
         * swapped in, so that other positions can get them back.
         */
        ViewGroup.LayoutParams cv_root_params;
        TextView tv_description;
        TextView tv_user;
        TextView tv_date;
        TextView tv_get_record;

        public ViewHolder(View view) {
            super(view);

            cv_root = (CardView) view.findViewById(R.id.cv_root);
            cv_root_params = cv_root.getLayoutParams();
            tv_get_record = view.findViewById(R.id.tv_get_record);
            tv_description = view.findViewById(R.id.tv_description);
            tv_user = view.findViewById(R.id.tv_user);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
