/*
 * Draws a vertical timeline of logistics tracking entries, one row per entry of the shared list.
 * Each bind splits the entry time onto two lines and passes the entry text through
 * SpannableStringUtil for the station text. It then sets the timeline pieces by position: the
 * first row is highlighted and has no line above its dot, and the last row has no line below and
 * no divider. The row holder is cached in the view tag. The visibility of every timeline piece is
 * set on each bind, so a reused row does not keep another position's state.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.LogisticsObj;
import tech.galvirix.ecommerce.util.SpannableStringUtil;

public class EcoLogisticsAdapter extends LKBaseAdapter<LogisticsObj.DataBean> {
    /**
     * The same object as the activity passed in, kept as a Context for the SpannableStringUtil
     * calls.
     */
    private Context mContext;
    public EcoLogisticsAdapter(ArrayList<LogisticsObj.DataBean> objList, Activity activity) {
        super(objList, activity);
        this.mContext = activity;
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_ecommerce_logistics, null);
        }
        LogisticsObj.DataBean  object = mObjList.get(position);

        VideoHolder  mVideoHolder = VideoHolder.getHolder(convertView);
        String  time = object.ftime;
        // ftime needs a space between its date and time parts. The date goes on the first line and
        // the time two lines below it, with a blank line between.
        String[]  timeParts = time.split(" ");
        mVideoHolder.accept_time_tv.setText(timeParts[0]+"\n\n"+timeParts[1]);
        SpannableStringUtil.setTelUrl(mContext,mVideoHolder.accept_station_tv, object.context);

        mVideoHolder.accept_station_tv.setText(SpannableStringUtil.zhuanHuanTelUrl(mContext, object.context));
        // Position 0 gets orange text and its upper line INVISIBLE rather than GONE, so the dot
        // keeps the same place as in the other rows. Other rows get grey text and show both lines.
        if (position == 0) {
            mVideoHolder.accept_station_tv.setTextColor(Color.parseColor("#FF6A00"));
            mVideoHolder.view_logisticsDot.setBackgroundResource(R.drawable.m_shape_oval_solid_ff6d3d);
            mVideoHolder.time_line_up_view.setVisibility(View.INVISIBLE);
            mVideoHolder.time_line_down_view.setVisibility(View.VISIBLE);
            mVideoHolder.divider_line_view.setVisibility(View.VISIBLE);
        } else {
            mVideoHolder.accept_station_tv.setTextColor(Color.parseColor("#666666"));
            mVideoHolder.view_logisticsDot.setBackgroundResource(R.drawable.m_shape_oval_solid_ff6d3d);
            mVideoHolder.time_line_up_view.setVisibility(View.VISIBLE);
            mVideoHolder.time_line_down_view.setVisibility(View.VISIBLE);
            mVideoHolder.divider_line_view.setVisibility(View.VISIBLE);
        }
        // This runs after the branch above, so the last row always ends up with its lower line and
        // divider hidden. For example, in a one-item list the row ends with its upper line hidden
        // and its lower line hidden.
        if (position==mObjList.size()-1){
            mVideoHolder.time_line_up_view.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            mVideoHolder.time_line_down_view.setVisibility(View.INVISIBLE);
            mVideoHolder.divider_line_view.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class VideoHolder {
        // 竖线以上的布局
        private View time_line_up_view;
        // 园点
        private View view_logisticsDot;
        // 竖线以下的布局
        private View time_line_down_view;
        // 时间日期
        private TextView accept_time_tv;
        // 地址名称
        private TextView accept_station_tv;
        // 虚线
        private View divider_line_view;

        private VideoHolder(View convertView) {
            time_line_up_view = convertView.findViewById(R.id.time_line_up_view);
            view_logisticsDot = convertView.findViewById(R.id.view_logisticsDot);
            time_line_down_view = convertView.findViewById(R.id.time_line_down_view);
            accept_time_tv = (TextView) convertView.findViewById(R.id.accept_time_tv);
            accept_station_tv = (TextView) convertView.findViewById(R.id.accept_station_tv);
            divider_line_view = convertView.findViewById(R.id.divider_line_view);

        }

        /**
         * Returns the tag-cached holder, building and storing it once for a newly inflated row.
         */
        public static VideoHolder getHolder(View convertView) {
            VideoHolder mVideoHolder = (VideoHolder) convertView.getTag();
            if (mVideoHolder == null) {
                mVideoHolder = new VideoHolder(convertView);
                convertView.setTag(mVideoHolder);
            }
            return mVideoHolder;
        }
    }
}
