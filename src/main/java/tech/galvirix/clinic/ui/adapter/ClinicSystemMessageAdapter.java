/*
 * Binds system message topics into list rows, each showing the topic's name, title and image.
 * Tapping a row opens ClinicOrderRemindActivity only when its topicType is "1". Rows reuse a
 * tag-cached ViewHolder, so view lookups run once per inflated row.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.SystemMessageObj;
import tech.galvirix.clinic.ui.activity.ClinicOrderRemindActivity;

public class ClinicSystemMessageAdapter extends LKBaseAdapter<SystemMessageObj.TopicsObj> {
    public ClinicSystemMessageAdapter(ArrayList<SystemMessageObj.TopicsObj> mObjList, Activity mActivity) {
        super(mObjList, mActivity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.clinic_adapter_system_message, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        holder.tv_orderRemind.setText(mObjList.get(position).topicName);
        holder.tv_orderInfo.setText(mObjList.get(position).title);
        UImage.getInstance().load(mContext, mObjList.get(position).topicImage, R.mipmap.icon_default_1_1, holder.iv_systemImag);
        //订单提醒消息的点击事件
        String topicType = mObjList.get(position).topicType;

        // A new listener is set on every bind and captures this row's topicType. A recycled view
        // therefore acts on the topic it currently shows, and any other type, including null,
        // ignores the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("1".equals(topicType)) {
                    Intent it = new Intent(mActivity, ClinicOrderRemindActivity.class);
                    // The screen receives the type under the "Type" extra, which here is always
                    // "1".
                    it.putExtra("Type", topicType);
                    mContext.startActivity(it);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView iv_systemImag;
        public TextView tv_orderRemind, tv_orderInfo;

        private ViewHolder(View convertView) {
            iv_systemImag = convertView.findViewById(R.id.iv_systemImag);
            tv_orderRemind = convertView.findViewById(R.id.tv_orderRemind);
            tv_orderInfo = convertView.findViewById(R.id.tv_orderInfo);
        }

        /**
         * The first call builds the holder and stores it in the view's tag, and later calls for
         * the same view return that stored holder.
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
