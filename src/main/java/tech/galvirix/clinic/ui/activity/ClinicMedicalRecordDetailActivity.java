/*
 * Shows one consultation summary, loaded by the record id passed in the launching intent. initView
 * styles the gradient top bar and attaches a scroll listener that restyles the top bar, the
 * overlay and the status bar as the content scrolls. initData sends the detail request, and the
 * shared network callbacks switch between two states. onSuccess fills the doctor and patient
 * fields and shows the data view. onFailed hides that view and shows a no-network panel with its
 * own title bar, whose top margin onResume sets to the status bar height.
 */
package tech.galvirix.clinic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.MedicalRecordObj;
import tech.galvirix.clinic.bean.request.QueryMedicalDetailJavaParamsObj;
import tech.galvirix.clinic.bean.response.MedicalRecordParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;

/**
 * Screen state lives in view fields plus the record id; the network callbacks only toggle
 * visibility and text, so the activity itself holds no other model.
 */
public class ClinicMedicalRecordDetailActivity extends ClinicBaseActivity {

    private UImageView iv_head_img;

    boolean isUpPull = false;

    private JniTopBar jni_topBar;
    private LinearLayout ll_tmd;
    private LinearLayout ll_doctorTitle;

    private RelativeLayout rl_rootDataView;

    private TextView tv_doctorName;
    private TextView tv_doctorTitle;
    private TextView tv_date;

    private TextView tv_patient;///患者信息
    private TextView tv_description;///疾病描述
    private TextView tv_result;///初步诊断
    private TextView tv_suggestion;///治疗建议
    private TextView tv_name_title;
    private ScrollView sv_doctor;

    private RelativeLayout rl_noNetTitle;

    private JniTopBar view_jtb_noNetTitle;
    private MNoNetOrDataView view_mnndv_noNetOrData;

    /**
     * Record id from the launching intent's "id" extra; it is sent as medicalHistoryId in the
     * detail request.
     */
    String id;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_medical_record_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);

        // The no-network title bar is edited through its existing layout params, so it must
        // already sit in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view_jtb_noNetTitle.getLayoutParams();
        rlp.topMargin = UScreenUtil.getStatusHeight();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs before the top bar is styled, so the bar is placed below the system status bar
        // before anything is drawn into it.
        getCurruntStateBar();

        jni_topBar.setTitle("我的咨询小结");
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

        view_jtb_noNetTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        // Scroll positions fall into three bands. Zero and values up to the threshold keep the
        // gradient, white-icon top bar. Anything past the threshold switches to a white bar with a
        // divider and dark icons. Negative scrollY matches no branch, so the last style stays as
        // it was.
        sv_doctor.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                ULog.INSTANCE.e("scrollX=" + scrollX + "  scrollY=" + scrollY + "  oldScrollX=" + oldScrollX + "  oldScrollY=" + oldScrollY);

                /*当X，Y轴数字为0的时候，则为最顶端；距离屏幕除状态栏多距离变色*/
                int threshold = UScreenUtil.dp2px(269);

                // Inside the band the overlay's alpha grows with scroll distance. For example,
                // scrollY at half the threshold gives 0.5 * 255 = 127.5, which the int cast
                // truncates to 127. At exactly the threshold it reaches 255, fully opaque white.
                if (scrollY > 0 && scrollY <= threshold) {

                    float alpha = (float) scrollY / threshold * 255;
                    ll_tmd.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    ULog.INSTANCE.e("alpha=" + alpha);

                    jni_topBar.setWhetherShowDividerView(false);
                    jni_topBar.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);
                    jni_topBar.setLeftBtnImage(R.mipmap.icon_return_white);
                    jni_topBar.setTitleColor(Color.parseColor("#ffffff"));
                    ll_doctorTitle.setBackgroundResource(R.drawable.m_shape_gradient_ff6532_ff3c3c_angle_180);

                    getWindow().setStatusBarColor(Color.parseColor("#00000000"));


                } else if (scrollY > threshold) {

                    // Past the threshold the overlay is cleared to fully transparent, and the top
                    // bar's own white background takes over.
                    ll_tmd.setBackgroundColor(Color.argb(0, 0, 0, 0));

                    jni_topBar.setWhetherShowDividerView(true);
                    jni_topBar.setBackgroundResource(R.color.color_FFFFFF);
                    jni_topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
                    jni_topBar.setTitleColor(Color.parseColor("#303030"));

                    ll_doctorTitle.setBackgroundResource(R.color.color_00000000);

                    // Once the bar turns white, a half-transparent dark status bar keeps the
                    // system icons readable against it.
                    getWindow().setStatusBarColor(Color.parseColor("#55000000"));
                } else if (scrollY == 0) {


                    // At the very top the overlay is transparent again, and every element returns
                    // to the same styling that initView sets.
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

    /**
     * Sets the top bar's top margin to the status bar height. The height comes from the platform
     * "status_bar_height" dimen when it exists. Otherwise it falls back to 20dp rounded up, for
     * example density 2.75 gives ceil(55.0) = 55 px.
     */
    private void getCurruntStateBar() {

        // A new LinearLayout params object replaces the bar's params completely, with wrap_content
        // on both axes and only the top margin set.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = (int) Math.ceil((this.getResources().getDisplayMetrics().density) * 20f);//单位：px
        }

        lp.setMargins(0, statusBarHeight, 0, 0);
        jni_topBar.setLayoutParams(lp);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without an intent there is no record id to load, so the screen closes instead of showing
        // empty fields.
        if (null == getIntent()) {
            finish();
            return;
        }

        id = getIntent().getStringExtra("id");///病历id
        // An empty or missing id sends no request, so the views keep whatever the layout shows at
        // start.
        if (!TextUtils.isEmpty(id)) {
            queryMedicalDetail();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

    }

    private void queryMedicalDetail() {
        QueryMedicalDetailJavaParamsObj paramsObj = new QueryMedicalDetailJavaParamsObj();
        paramsObj.medicalHistoryId = this.id;
        // Posts the request with this activity as the callback, so the reply arrives in onSuccess
        // or onFailed below.
        UNetRequest.getInstance().post(ClinicApi.apiQueryMedicalDetail, paramsObj, MedicalRecordParseObj.class, true, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // The callbacks are shared by every request from this activity, so only the detail
        // response type is handled here.
        if (baseParseObj instanceof MedicalRecordParseObj) {/// 病历详情回参
            rl_noNetTitle.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            rl_rootDataView.setVisibility(View.VISIBLE);

            MedicalRecordObj data = ((MedicalRecordParseObj) baseParseObj).getData();
            if (null != data) {


                tv_name_title.setText(data.patientName + "的咨询小结");
                UImage.getInstance().load(this, data.doctorImage, R.mipmap.img_doctor_def, iv_head_img);
                tv_doctorName.setText(data.doctorName);
                tv_doctorTitle.setText(data.doctorTitle);
                tv_date.setText(UTimeUtil.getTimeStr(data.createDate, "yyyy.MM.dd HH:mm"));
                String name = data.patientName;
                // An empty name is normalised to "" so the patient line does not print "null". The
                // title above still uses patientName unchanged.
                if (TextUtils.isEmpty(name))
                    name = "";

                String sex = "";
                // Maps the sex code: "0" gives 女, "1" gives 男 and "2" gives 未知. Any other value,
                // including null, leaves the sex part empty.
                if (("0").equals(data.patientSex)) {
                    sex = "女";
                } else if (("1").equals(data.patientSex)) {
                    sex = "男";
                } else if (("2").equals(data.patientSex)) {
                    sex = "未知";
                }

                // The line is joined as name, sex and age with single spaces. For example, name ""
                // with code "1" and age 30 gives " 男 30岁 ".
                String patient = name + " " + sex + " " + data.patientAge + "岁 ";
                tv_patient.setText(patient);
                tv_description.setText(data.illnessDesc);
                tv_result.setText(data.firstDiagnose);
                tv_suggestion.setText(data.treatmentSuggestion);


            }

        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // On failure the data view is always hidden, even if an earlier response filled it, and
        // the separate no-network title bar is shown so the user can still go back.
        rl_rootDataView.setVisibility(View.GONE);
        rl_noNetTitle.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des);
    }

}
