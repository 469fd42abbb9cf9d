/*
 * Doctor detail screen whose header restyles itself as the page scrolls. initView offsets the top
 * bar below the status bar, sets up a horizontal list with scroll listeners, and ties the outer
 * ScrollView's position to three header styles. initData fills that list with five fixed strings
 * through ClinicInquiryRecordAdapter. initEvent opens ClinicPreInquiryActivity when the start area
 * is tapped. requstDoctorInfo posts a request whose response is parsed into
 * ClinicDoctorDetailParseObj.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.ClinicDoctorDetailObj;
import tech.galvirix.clinic.bean.request.ClinicDoctorDetailJavaParamsObj;
import tech.galvirix.clinic.bean.response.ClinicDoctorDetailParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClinicInquiryRecordAdapter;

public class ClinicDoctorDetailActivity extends ClinicBaseActivity {

    private ArrayList<String> mList = new ArrayList<String>();
    private JniTopBar jni_topBar;
    private LinearLayout ll_tmd;
    private ScrollView sv_doctor;
    private LinearLayout ll_doctorTitle;
    private LinearLayout ll_start_conversion;
    private RecyclerView recyclerView;
    private ClinicInquiryRecordAdapter<String> adapter;
    private ClinicDoctorDetailObj doctorDetailObj;
    /**
     * Direction of the latest horizontal scroll: true after a step toward the list's end (dx > 0),
     * and false otherwise, including dx = 0. It is read when scrolling settles.
     */
    boolean isUpPull = false;
    private String LOG = "CLINIC";

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_doctor_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();

        setStatusStype(2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getStateBar3();
        // Horizontal and not reversed, so the scroll listener's dx follows movement along the
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        jni_topBar.setTitle("医生详情");
        jni_topBar.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
        jni_topBar.setWhetherShowDividerView(false);
        jni_topBar.setLeftBtnImage(R.mipmap.icon_return_white);
        jni_topBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ULog.INSTANCE.e(LOG + "newState=" + newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // These checks run only once scrolling stops, and both only log. Reaching the
                // fully visible last item while the latest scroll went toward the end logs
                // load-more; for example, 5 items with last visible position 4. A fully visible
                // first item while the latest scroll was not toward the end logs refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到最后一项，并且是向末尾滚动
                    int itemCount = layoutManager.getItemCount();
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == (itemCount - 1) && isUpPull) {
                        //加载更多
                        ULog.INSTANCE.e(LOG + "加载更多");
                    }
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isUpPull) {
                        ULog.INSTANCE.e(LOG + "刷新");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ULog.INSTANCE.e(LOG + "dx=" + dx + "==dy=" + dy);
                if (dx > 0) {
                    isUpPull = true;
                } else {
                    isUpPull = false;
                }
            }
        });

        //底层ScrollView滑动监听
        sv_doctor.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ULog.INSTANCE.e("i=" + scrollX + "==i1=" + scrollY + "==i2=" + oldScrollX + "==i3=" + oldScrollY);
                // scrollY is the new vertical scroll. Between 1 and 130 the overlay fades in white:
                // alpha = scrollY / 130 * 255, e.g. scrollY = 65 gives 127.5, drawn as 127. The float cast
                // keeps the division from truncating to 0.
                if (scrollY > 0 && scrollY <= 130) {
                    float alpha = (float) scrollY / 130 * 255;
                    ll_tmd.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    ULog.INSTANCE.e("alpha=" + alpha);
                    // Within the fade band the bar keeps the gradient look, with a white icon and
                    // title and a transparent status bar, the same as at scrollY 0.
                    jni_topBar.setWhetherShowDividerView(false);
                    jni_topBar.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
                    jni_topBar.setLeftBtnImage(R.mipmap.icon_return_white);
                    jni_topBar.setTitleColor(Color.parseColor("#ffffff"));
                    ll_doctorTitle.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
                    getWindow().setStatusBarColor(Color.parseColor("#00000000"));
                } else if (scrollY > 130) {
                    ll_tmd.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    jni_topBar.setWhetherShowDividerView(true);
                    jni_topBar.setBackgroundResource(R.color.color_FFFFFF);
                    jni_topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
                    jni_topBar.setTitleColor(Color.parseColor("#303030"));
                    ll_doctorTitle.setBackgroundResource(R.color.color_F8F8F8);
                    getWindow().setStatusBarColor(Color.parseColor("#55000000"));
                } else if (scrollY == 0) {
                    ll_tmd.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    jni_topBar.setWhetherShowDividerView(false);
                    jni_topBar.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
                    jni_topBar.setLeftBtnImage(R.mipmap.icon_return_white);
                    jni_topBar.setTitleColor(Color.parseColor("#ffffff"));
                    ll_doctorTitle.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
                    getWindow().setStatusBarColor(Color.parseColor("#00000000"));
                }
            }
        });
    }

    private void getStateBar3() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when
        // it is absent, which falls back to 20 dp rounded up; for example, density 2.75 gives 55
        // px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int state_height = 0;
        if (resourceId > 0) {
            state_height = getResources().getDimensionPixelSize(resourceId);
        } else {
            float density = getResources().getDisplayMetrics().density;
            state_height = (int) Math.ceil(density * 20);
        }
        // The status bar height becomes the bar's top margin, and the new WRAP_CONTENT params
        // replace the bar's existing layout params.
        layoutParams.setMargins(0, state_height, 0, 0);
        jni_topBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mList.add("aaa");
        mList.add("bbb");
        mList.add("ccc");
        mList.add("ddd");
        mList.add("eee");
        // The adapter is built over the five strings added above, and the list shows them
        // horizontally.
        adapter = new ClinicInquiryRecordAdapter<String>(mList, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Tapping the start area opens the pre-inquiry screen with no extras.
        ll_start_conversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClinicDoctorDetailActivity.this, ClinicPreInquiryActivity.class));
            }
        });
    }

    @Override
    public void onExtEvent(int extEventTtpe) {
        super.onExtEvent(extEventTtpe);
    }

    /**
     * 请求医生详细信息
     */
    private void requstDoctorInfo() {
        // The request parameters are fixed strings; the body is posted to ClinicApi.apiListMember
        // and the reply is parsed as ClinicDoctorDetailParseObj.
        ClinicDoctorDetailJavaParamsObj paramsObj = new ClinicDoctorDetailJavaParamsObj();
        paramsObj.appClinicId = "11";
        paramsObj.medicId = "22";
        UNetRequest.getInstance().post(ClinicApi.apiListMember, paramsObj, ClinicDoctorDetailParseObj.class, true, this);
    }
}
