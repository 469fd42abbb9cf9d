package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tech.galvirix.clinic.R;

/**
 * 问诊记录: one card per record of the list it is given (the list is shared, so changes to it
 * show after a notify call); each card shows its record as text.
 */
public class ClinicInquiryRecordAdapter<T> extends RecyclerView.Adapter<ClinicInquiryRecordAdapter.ViewHolder> {

    private final List<T> mObjList;
    private final Activity mActivity;

    public ClinicInquiryRecordAdapter(List<T> list, Activity activity) {
        this.mObjList = list;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.clinic_adapter_inquiry_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_record.setText(String.valueOf(mObjList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mObjList == null ? 0 : mObjList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_record;

        ViewHolder(View itemView) {
            super(itemView);
            tv_record = itemView.findViewById(R.id.tv_record);
        }
    }
}
