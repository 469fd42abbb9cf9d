/*
 * Holds two alternative placeholder panels, one for an empty list and one for a failed network
 * load, inside a single inflated layout. initNoDataView and initNoNetView each fill in an image,
 * text and click handler, then show their own panel and hide the other. goneView hides both.
 */
package tech.galvirix.pharmacy.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;

import tech.galvirix.pharmacy.R;

public class NoDatNoNetView extends RelativeLayout{

    private ImageView iv_noDataTag;
    private TextView tv_noDataTag;
    private LinearLayout ll_nodata;//无数据的时候展示
    /**
     * Panel shown by initNoNetView; its button text and listener live on tv_reloadTag.
     */
    private LinearLayout ll_noNet;
    private ImageView iv_noNetTag;
    private TextView tv_noNetTag;
    private TextView tv_reloadTag;
    /**
     * Receives the click listener passed to initNoDataView.
     */
    private TextView tv_addEmployeeTag;

    public NoDatNoNetView(Context context) {
        this(context, null);
    }

    public NoDatNoNetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDatNoNetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and added as the only child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_nodata_and_nonet, null);

        ll_nodata = (LinearLayout) rootView.findViewById(R.id.ll_employee_nodata);
        iv_noDataTag = (ImageView) rootView.findViewById(R.id.iv_employee_noDataTag);
        tv_noDataTag = (TextView) rootView.findViewById(R.id.tv_employee_noDataTag);

        ll_noNet = (LinearLayout) rootView.findViewById(R.id.ll_employee_noNet);
        iv_noNetTag = (ImageView) rootView.findViewById(R.id.iv_noNetTag);
        tv_noNetTag = (TextView) rootView.findViewById(R.id.tv_noNetTag);
        tv_reloadTag = (TextView) rootView.findViewById(R.id.tv_employee_reloadTag);

        tv_addEmployeeTag = (TextView) rootView.findViewById(R.id.tv_addEmployeeTag);

        addView(rootView);
    }

    //初始化无数据时对应View和点击事件
    public void initNoDataView(int imgTag, String des, int width, int height, OnClickListener onClickListener) {
        // An empty description or a null listener is logged and ignored, leaving visibility and
        // content as they were.
        if (TextUtils.isEmpty(des) || null == onClickListener) {
            ULog.INSTANCE.e("默认描述不可为空！");
            return;
        }
        ll_noNet.setVisibility(GONE);
        ll_nodata.setVisibility(VISIBLE);

        // The image size is overridden only when both dimensions are positive; passing 0 for
        // either keeps the current size, including one set by an earlier call.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams layoutParams = iv_noDataTag.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            iv_noDataTag.setLayoutParams(layoutParams);
        }
        iv_noDataTag.setImageResource(imgTag);
        tv_noDataTag.setText(des);

        // Replaces any listener set by an earlier call.
        tv_addEmployeeTag.setOnClickListener(onClickListener);
    }

    public void initNoNetView(int imgTag, String des, String btn_des, int width, int height, OnClickListener onClickListener) {
        // Same check as initNoDataView plus a non-empty button text; any failure returns without
        // changing the view.
        if (TextUtils.isEmpty(des) || TextUtils.isEmpty(btn_des) || null == onClickListener) {
            ULog.INSTANCE.e("默认描述、按钮描述、事件回调不可为空！");
            return;
        }
        ll_nodata.setVisibility(GONE);
        ll_noNet.setVisibility(VISIBLE);

        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams layoutParams = iv_noNetTag.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            iv_noNetTag.setLayoutParams(layoutParams);
        }
        iv_noNetTag.setImageResource(imgTag);
        tv_noNetTag.setText(des);
        tv_reloadTag.setText(btn_des);

        // Replaces any listener set by an earlier call.
        tv_reloadTag.setOnClickListener(onClickListener);
    }

    /**
     * Hides both panels but keeps their content and listeners, so a later init call can show one
     * again.
     */
    public void goneView() {
        ll_nodata.setVisibility(GONE);
        ll_noNet.setVisibility(GONE);
    }
}
