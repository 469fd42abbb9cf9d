/*
 * Binds doctor list items to rows. Each bind loads the avatar from the item's photo and shows a
 * separator line on the first row only. Tapping a row opens the doctor detail activity with a
 * bundle that carries an "M_ID" extra. Rows are recycled, and the nested holder caches its child
 * views in the view's tag.
 */
package tech.galvirix.clinic.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.ClinicDoctorListObj;
import tech.galvirix.clinic.ui.activity.ClinicDoctorDetailActivity;
import tech.galvirix.clinic.ui.activity.ClinicDoctorListActivity;

public class ClinicDoctorListAdapter extends LKBaseAdapter<ClinicDoctorListObj> {

    /**
     * A typed reference to the owning list activity, also passed to the base. It is the context
     * used here for inflating rows and loading images.
     */
    private ClinicDoctorListActivity mActivity;

    public ClinicDoctorListAdapter(ArrayList<ClinicDoctorListObj> mObjList, ClinicDoctorListActivity mActivity) {
        super(mObjList, mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.clinic_adapter_doctor_list, null);
        }

        ClinicDoctorListObj obj = mObjList.get(position);
        ViewHolder holder = ViewHolder.getHolder(convertView);
        // The line must be set in both branches, because a recycled view that last showed row 0
        // would otherwise keep its line on a later row.
        if (position == 0) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }
        // Loads the photo into the avatar, with the default user avatar resource as the
        // placeholder image.
        UImage.getInstance().load(mActivity, obj.photo, R.mipmap.default_user_avatar, holder.iv_doctorHead);

        // A fresh listener is attached on every bind, which replaces the listener left by the
        // view's previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("M_ID", "kkk");
                mContext.startActivity(new Intent(mContext, ClinicDoctorDetailActivity.class).putExtras(bundle));
            }
        });
        return convertView;
    }

    /**
     * Holds the row's separator, avatar and text views, each found once in the constructor.
     */
    static class ViewHolder {
        private View view_line;
        private UImageView iv_doctorHead;
        private TextView tv_doctorName, tv_doctorPosition, tv_clinicName, tv_clinicDay, tv_indications, tv_interrogationPrice, tv_online;

        private ViewHolder(View convertView) {
            view_line = convertView.findViewById(R.id.view_line);
            iv_doctorHead = (UImageView) convertView.findViewById(R.id.iv_doctorHead);
            tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctorName);
            tv_doctorPosition = (TextView) convertView.findViewById(R.id.tv_doctorPosition);
            tv_clinicName = (TextView) convertView.findViewById(R.id.tv_clinicName);
            tv_clinicDay = (TextView) convertView.findViewById(R.id.tv_clinicDay);
            tv_indications = (TextView) convertView.findViewById(R.id.tv_indications);
            tv_interrogationPrice = (TextView) convertView.findViewById(R.id.tv_interrogationPrice);
            tv_online = (TextView) convertView.findViewById(R.id.tv_online);
        }

        /**
         * Creates the holder on a view's first bind and stores it as the tag, so later binds reuse
         * it. Any other object in the tag would make the cast fail.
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
