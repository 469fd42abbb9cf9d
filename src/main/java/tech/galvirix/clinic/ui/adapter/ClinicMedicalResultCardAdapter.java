/*
 * Shows medical result cards, each with a patient name and a formatted creation time, and lets the
 * user pick one to send back to the screen that opened this list. convert sets the layout of each
 * holder, giving the first card its own margins. It then fills the texts and wires the pick
 * button. The button puts the card's history id, name and shown date into the result of the
 * hosting ClinicMedicalRecordActivity and closes that activity.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.ui.adapter.RCSingleAdapter;
import com.android.baselib.ui.adapter.viewholder.RCViewHolder;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.List;

import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.MedicalResultCardObj;
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordActivity;

public class ClinicMedicalResultCardAdapter extends RCSingleAdapter<MedicalResultCardObj, ClinicMedicalResultCardAdapter.ViewHolder> {
    public ClinicMedicalResultCardAdapter(List<MedicalResultCardObj> medicalResultCardObjs) {
        // Default card layout; the second constructor takes another layout, which must still
        // contain every id the holder looks up.
        this(R.layout.clinic_adapter_medical_result_card, medicalResultCardObjs);
    }

    public ClinicMedicalResultCardAdapter(int layoutResId, List<MedicalResultCardObj> medicalResultCardObjs) {
        super(layoutResId, medicalResultCardObjs);
    }

    @Override
    protected void convert(ViewHolder holder, MedicalResultCardObj item) {
        super.convert(holder, item);
        // Position 0 gets a fresh params object with 10dp top, 16dp left and right, and 12dp
        // bottom. Every other position is set back to the inflated params, so a holder that once
        // showed the first card loses those margins when it is reused.
        if (holder.getLayoutPosition()==0){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = UScreenUtil.dp2px(10);
            params.leftMargin = UScreenUtil.dp2px(16);
            params.rightMargin = UScreenUtil.dp2px(16);
            params.bottomMargin = UScreenUtil.dp2px(12);
            holder.cv_root.setLayoutParams(params);
        } else {
            holder.cv_root.setLayoutParams(holder.cv_root_params);
        }

        holder.tv_name.setText(item.patientName);
        holder.tv_date.setText(UTimeUtil.getTimeStr(item.createDate,"yyyy.MM.dd HH:mm"));

        holder.tv_get_record.setOnClickListener(view -> {
            Intent intent = new Intent();
            // The casts below require the adapter's context to be a ClinicMedicalRecordActivity;
            // any other context throws ClassCastException on tap.
            intent.putExtra("curHistoryId", item.medicalHistoryId);
            intent.putExtra("name",item.patientName);
            // The date is read back from the shown text, so the caller gets it already formatted
            // as yyyy.MM.dd HH:mm, not as the raw createDate.
            intent.putExtra("date", holder.tv_date.getText().toString());
            ((ClinicMedicalRecordActivity) mContext).setResult(Activity.RESULT_OK, intent);
            ((ClinicMedicalRecordActivity) mContext).finish();
        });
    }

    class ViewHolder extends RCViewHolder {
        CardView cv_root;
        ViewGroup.LayoutParams cv_root_params;
        TextView tv_get_record;
        TextView tv_detail;
        ImageView iv_arrow;
        TextView tv_name;
        TextView tv_date;

        public ViewHolder(View convertView) {
            super(convertView);
            cv_root = (CardView) convertView.findViewById(R.id.cv_root);
            // Captured before convert ever replaces the params, so it keeps the inflated object
            // used to restore every card after the first.
            cv_root_params = cv_root.getLayoutParams();
            tv_get_record = (TextView) convertView.findViewById(R.id.tv_get_record);
            tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        }
    }
}
