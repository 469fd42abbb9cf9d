/*
 * Binds each reminder message to a list row, showing its formatted time, title and content. The
 * detailsType string picks the placeholder image and whether the "more" area shows, and it also
 * picks the screen a tap opens. A row view is inflated only when no recycled view is passed in.
 * The nested holder stores its child lookups in the view's tag, so later binds of the same view
 * skip findViewById. The list, activity and context come from the base adapter.
 */
package tech.galvirix.clinic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.bean.other.OrderRemindObj;
import tech.galvirix.clinic.ui.activity.ClinicMyPhysicianInfoActivity;
import tech.galvirix.clinic.ui.activity.ClinicOrderInfomationActivity;

public class ClicicOrderRemindAdapter extends LKBaseAdapter<OrderRemindObj> {

    public ClicicOrderRemindAdapter(ArrayList<OrderRemindObj> mObjList, Activity mActivity) {
        super(mObjList, mActivity);

    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.clinic_adapter_order_remind, null);
        }
        // The holder is reused across positions, so each bind must set every field again: both
        // branches of the type check set the image and the visibility so that a recycled row never
        // keeps the previous item's state.
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        // Renders messageTime with the pattern year.month.day hour:minute.
        holder.tv_orderTime.setText(UTimeUtil.formatTime("yyyy.MM.dd HH:mm", mObjList.get(position).messageTime));
        holder.tv_oredTitle.setText(mObjList.get(position).messageTitle);
        holder.tv_messageOrder.setText(mObjList.get(position).messageContent);
        // These are copied into final locals so the listener built for this bind keeps this row's
        // id and type, whatever the list holds by the time of the tap.
        final String detailsId = mObjList.get(position).detailsId;
        final String detailsType = mObjList.get(position).detailsType;
        ULog.INSTANCE.e("拿到的id是多少=======" + detailsType);
        // 类型3使用默认logo并隐藏更多检查，其他类型显示更多检查
        if ("3".equals(detailsType)) {
            UImage.getInstance().load(mContext, mObjList.get(position).messageImage, R.mipmap.m_icon_logo, holder.uiv_doctorImage);
            holder.ll_moreChecke.setVisibility(View.INVISIBLE);
        } else {
            UImage.getInstance().load(mContext, mObjList.get(position).messageImage, R.mipmap.icon_default_1_1, holder.uiv_doctorImage);
            holder.ll_moreChecke.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and replaces the one left by the view's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type makes the tap do nothing, and so does any value other than "0", "1",
                // "2" or "4", including "3".
                if (detailsType != null) {
                    // Types "0" and "1" open the same order detail screen, which receives the id
                    // and type under the extra keys "OrderId" and "Type".
                    if ("0".equals(detailsType) || "1".equals(detailsType)) {
                        Intent intent = new Intent(mActivity, ClinicOrderInfomationActivity.class);
                        intent.putExtra("OrderId", detailsId);
                        intent.putExtra("Type", detailsType);
                        mContext.startActivity(intent);
                    } else if ("2".equals(detailsType)) {
                        Intent intent = new Intent(mActivity, ClinicMyPhysicianInfoActivity.class);
                        intent.putExtra("OrderId", detailsId);
                        intent.putExtra("Type", detailsType);
                        mContext.startActivity(intent);

                    } else if ("4".equals(detailsType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("M_ID", detailsId);
                        // Type "4" goes through the router with the target named by a class-name
                        // string, passing the id under "M_ID" in a bundle.
                        URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.InterrogationOrderActivity", mActivity);
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {

        public TextView tv_orderTime;
        public TextView tv_oredTitle;
        public TextView tv_messageOrder;
        public UImageView uiv_doctorImage;
        public LinearLayout ll_moreChecke;

        private ViewHolder(View convertView) {
            tv_orderTime = (TextView) convertView.findViewById(R.id.tv_OrderTime);
            tv_oredTitle = (TextView) convertView.findViewById(R.id.tv_oredTitle);
            tv_messageOrder = (TextView) convertView.findViewById(R.id.tv_messageOrder);
            uiv_doctorImage = (UImageView) convertView.findViewById(R.id.uiv_doctorImage);
            ll_moreChecke = (LinearLayout) convertView.findViewById(R.id.ll_moreChecke);
        }

        /**
         * The first call for a view builds a holder and stores it as the view's tag, and later
         * calls return that holder. The cast requires that the tag was never set to anything but
         * this holder.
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
