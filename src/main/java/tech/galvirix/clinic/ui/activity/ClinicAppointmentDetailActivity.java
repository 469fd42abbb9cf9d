/*
 * Shows an appointment detail web page and lets that page call back into the app. initData reads
 * the clinic id, share image URL and appointment type from intent extras. It then wires the top
 * bar and back button, registers a JavaScript bridge and loads the appointment URL built from the
 * type. A scroll monitor on the web view swaps between a floating back button and the full top
 * bar. The bridge's toShare and toAppointment read the same fields initData stored, and onDestroy
 * tears the web view down.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.baselib.log.ULog;
import com.android.baselib.router.URouterOperate;

import java.util.Locale;

import tech.galvirix.botulib.lib.share.MobShareInfoObj;
import tech.galvirix.botulib.lib.share.MobShareOperate;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.ui.ClinicBaseActivity;

/**
 * 预约详情
 */
public class ClinicAppointmentDetailActivity extends ClinicBaseActivity {

    private JniTopBar appointment_jniTopBar;
    private BCWebView appointment_webView;
    private RelativeLayout rl_goBack;
    /**
     * Image URL from the M_URL extra; it is used only as the share card image.
     */
    private String shareImageUrl;
    /**
     * Clinic id from the M_ID extra, passed on unchanged as M_ID to whichever reservation screen
     * toAppointment opens.
     */
    private String mClinicId;
    /**
     * initData overwrites this with the M_TYPE extra when one is given; otherwise the default
     * stays.
     */
    private String appointmentType = "liliao";

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_appointment_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusStype(2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mClinicId = getIntent().getStringExtra("M_ID");
        shareImageUrl = getIntent().getStringExtra("M_URL");
        String type = getIntent().getStringExtra("M_TYPE");
        if (type != null) {
            appointmentType = type;
        }
        appointment_jniTopBar.setTitle("预约详情");
        appointment_jniTopBar.setWhetherShowDividerView(false);
        appointment_jniTopBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        appointment_jniTopBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        rl_goBack.setOnClickListener(view -> finish());
        // Exposes the bridge to page scripts under the name AndroidJs; it is registered before
        // loadUrl so the page being loaded can see it.
        appointment_webView.addJavascriptInterface(new AndroidtoJs(), "AndroidJs");
        appointment_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brackets each page load with the base class's onStart and onEnd hooks, passing
                // empty strings.
                onStart("");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onEnd("");
                super.onPageFinished(view, url);
            }
        });
        // The type is substituted into the appointment URL template; with no M_TYPE extra the
        // default liliao is used, and toShare builds the same URL.
        appointment_webView.loadUrl(String.format(Locale.CHINA, ClinicApi.API_WEBVIEWAPPOINTMENT, appointmentType));

        //其它WebView配置
        appointment_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        appointment_webView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        appointment_webView.getSettings().setSupportZoom(true);//可以缩放
        appointment_webView.getSettings().setUseWideViewPort(true);//自适应屏幕
        appointment_webView.setSlidingMonitor(new BCWebView.SlidingMonitor() {
            @Override
            public void onSChanged(int x, int y, int oldx, int oldy) {
                ULog.INSTANCE.e("AAAAA", "X=" + x + ";y=" + y + ";oldx=" + oldx + ";oldy=" + oldy);
                // Past 200 px of vertical scroll the full top bar replaces the floating back
                // button, so y = 250 shows the bar; at 200 or less the back button returns and the
                // bar hides.
                if (y > 200) {
                    rl_goBack.setVisibility(View.GONE);
                    appointment_jniTopBar.setVisibility(View.VISIBLE);
                } else {
                    rl_goBack.setVisibility(View.VISIBLE);
                    appointment_jniTopBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destructionWebView();
    }

    private void destructionWebView() {
        // The null check, together with nulling the field below, makes a repeated call do nothing.
        if (appointment_webView != null) {
            try {
                // Blanks the page and history first, then detaches the view from its parent before
                // destroy, because Android expects a WebView to be out of the view hierarchy when
                // it is destroyed. Any exception, such as one from a missing parent, is logged
                // rather than thrown.
                appointment_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                appointment_webView.clearHistory();

                ((ViewGroup) appointment_webView.getParent()).removeView(appointment_webView);
                appointment_webView.destroy();
                appointment_webView = null;
            } catch (Exception e) {
                ULog.INSTANCE.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Inner rather than static, so its methods can read the activity's type, image URL and clinic
     * id fields.
     */
    class AndroidtoJs {
        @JavascriptInterface
        public void toShare() {
            //分享标题、副标题、图片、落地连接
            MobShareInfoObj mobShareInfoObj = new MobShareInfoObj();
            mobShareInfoObj.setTitle("预约");
            mobShareInfoObj.setDescription("预约详情");
            // Shares the same URL the page was loaded from.
            mobShareInfoObj.setWebUrl(String.format(Locale.CHINA, ClinicApi.API_WEBVIEWAPPOINTMENT, appointmentType));
            mobShareInfoObj.setImgUrl(shareImageUrl);
            mobShareInfoObj.setShareSource("示例健康-商城");
            MobShareOperate.Companion.getInstance().showShareOperate(mobShareInfoObj, ClinicAppointmentDetailActivity.this);
        }

        /**
         * web跳转下级页面
         *
         * @param type zhenliao:诊疗预约   liliao:理疗预约    tijian:体检预约
         */
        @JavascriptInterface
        public void toAppointment(String type) {
            try {
                // Without a user id, the login screen is opened by class name through the router
                // and no reservation screen starts.
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",ClinicAppointmentDetailActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("M_ID", mClinicId);

                    // The type picks the reservation screen; a type matching none of the three
                    // leaves the intent carrying only the M_ID extra with no target class.
                    if (TextUtils.equals(type, "zhenliao")) {
                        intent.setClass(ClinicAppointmentDetailActivity.this, ClinicReservationZhenLiaoActivity.class);
                    } else if (TextUtils.equals(type, "liliao")) {
                        intent.setClass(ClinicAppointmentDetailActivity.this, ClinicReservationLiLiaoActivity.class);
                    } else if (TextUtils.equals(type, "tijian")) {
                        intent.setClass(ClinicAppointmentDetailActivity.this, ClinicReservationTijianActivity.class);
                    }
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
