/*
 * Settings screen that shows the cache size, a version label and a new-version marker, and opens
 * other screens from its rows. Clearing the cache and logging out each ask for confirmation in a
 * remind dialog first. The version check runs on load through its own callback and stores the
 * result in mVersion, which the about screen receives. Logout is posted with this activity as
 * callback, and onSuccess closes the app data and finishes when the logout response arrives.
 */
package tech.galvirix.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.UBaseApplication;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UToastUtil;

import java.util.Locale;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.api.MApiConfig;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.router.MRouterExtOperate;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.service.versionmanager.MVersionCheckObj;
import tech.galvirix.botulib.service.versionmanager.MVersionCheckParamsObj;
import tech.galvirix.botulib.service.versionmanager.MVersionCheckParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.request.LoginOutParamObjJava;
import tech.galvirix.mine.bean.response.LoginOutResponseObj;
import tech.galvirix.mine.util.DataCleanManager;


public class SettingsActivity extends MBaseActivity {
    private TextView tv_cache;
    private RelativeLayout rl_family_relation;
    private TextView tv_new_version;
    private TextView tv_version;
    /**
     * "1" when the server reports a higher version code, "0" otherwise; it starts at "0", so the
     * about screen gets "0" if opened before the check returns or after it fails.
     */
    private String mVersion = "0";
    private TextView tv_phone;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        JniTopBar jtb_set = findViewById(R.id.jtb_mf_top_bar);

        jtb_set.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                SettingsActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // The cache size is computed and shown synchronously while the view is set up.
        getTotaCache(tv_cache);
        int netType = MApiConfig.INSTANCE.getNetType();
        String envLabel = "";
        // Only netType 1, 2 and 3 get a label. Any other value leaves envLabel empty, so the text starts
        // directly with "V" and the version name.
        if (netType == 1) {
            envLabel = "(开发环境)";
        } else if (netType == 2) {
            envLabel = "(测试环境)";
        } else if (netType == 3) {
            envLabel = "(预发布环境)";
        }
        // The text is the environment label (possibly empty), then "V" and the app version name, a
        // space and the version message string.
        tv_version.setText(String.format(Locale.CHINA, "%sV%s %s", envLabel, UBaseApplication.getApplication().getAppVersionName(), getString(R.string.str_aua_version_msg)));

        // The check runs on every initView, so the marker reflects the server answer at the time
        // the screen opened.
        checkingApkVersion(this);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        findViewById(R.id.rl_clear_cache).setOnClickListener(view -> {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initTitle("确定清除所有缓存", R.color.color_2A2928, 18f, true);
            remindDialogObj.initContent("系统只会清除不需要的缓存", R.color.color_919090, 16f, false);
            remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
            // In this dialog the left button is the confirming one and the right one cancels, so
            // only leftBtnEvent clears the cache.
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    clearAllCache(tv_cache);
                }

                @Override
                public void rightBtnEvent() {

                }
            });
        });
        findViewById(R.id.tv_logout).setOnClickListener(view -> {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initContent("您确定要退出登录吗？", R.color.color_2A2928, 18f, true);
            remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
            // As above, the left button confirms and triggers loginOut; the right button only
            // closes the dialog.
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    //退出
                    loginOut();
                }

                @Override
                public void rightBtnEvent() {
                }
            });

        });
        findViewById(R.id.rl_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, MyInfoActivity.class));
            }
        });
        findViewById(R.id.rl_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingsActivity.this, AboutUsActivity.class);
                Bundle bundle = new Bundle();
                // Passes the version-check result ("1" or "0") to the about screen under the key
                // M_TAG.
                bundle.putString("M_TAG", mVersion);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rl_family_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is named by its fully qualified class name through the router
                // rather than by a class reference.
                URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicFamilyUserListActivity", SettingsActivity.this);
            }
        });
        findViewById(R.id.rl_feedBack).setOnClickListener(view -> {
            startActivity(new Intent(SettingsActivity.this, MineFeedBackActivity.class));
        });
        findViewById(R.id.rl_safe).setOnClickListener(view -> {
            startActivity(new Intent(SettingsActivity.this, AccountSecurityActivity.class));
        });
        findViewById(R.id.rl_address).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The address list screen gets "query" under M_STATE.
            bundle.putString("M_STATE", "query");
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopAddressListActivity", SettingsActivity.this);
        });
        findViewById(R.id.rl_push).setOnClickListener(view -> {
            startActivity(new Intent(SettingsActivity.this, MinePushSettingActivity.class));
        });
    }

    /**
     * 获取缓存大小
     */
    public void getTotaCache(TextView tv_num) {
        // Any exception while measuring the cache shows "0KB" instead of a size.
        try {
            tv_num.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
            tv_num.setText("0KB");
        }
    }

    /**
     * 清除缓存
     */
    public void clearAllCache(TextView tv_num) {
        // The toast appears only when clearing did not throw; the size is read again afterwards in
        // both cases so the row shows the remaining amount.
        try {
            DataCleanManager.clearAllCache(this);
            UToastUtil.showToastShort("缓存已清除");
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
        }
        getTotaCache(tv_num);
    }

    /**
     * 检查版本
     */
    public void checkingApkVersion(Context context) {

        // Uses an anonymous callback, not the activity, so this response never reaches the
        // activity's onSuccess; onFailed does nothing, which leaves mVersion and the marker as
        // they were.
        UKtNetRequest.Companion.getInstance().post(MApi.INSTANCE.getApiVersionCheckingV100(), new MVersionCheckParamsObj(), MVersionCheckParseObj.class, false, new UNetInter() {

            @Override
            public void onFailed(String url, String faileStr) {

            }

            @Override
            public void onSuccess(String url, UBaseParseObj uBaseParseObj) {
                if(uBaseParseObj instanceof MVersionCheckParseObj){
                    MVersionCheckObj versionCheckObj = ((MVersionCheckParseObj) uBaseParseObj).getData();
                    // Compares integer version codes: a null result, or a server code equal to or
                    // below the installed one, hides the marker and sets "0".
                    if (versionCheckObj != null && versionCheckObj.getVersionCode()>UBaseApplication.getApplication().getAppVersionCode()) {
                        tv_new_version.setVisibility(View.VISIBLE);
                        mVersion = "1";
                    }else {
                        mVersion = "0";
                        tv_new_version.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart(String url) {

            }

            @Override
            public void onEnd(String url) {

            }
        });
    }
    @Override
    protected void onSuccess(String url, MBaseParseObj<?> parseObj) {
        super.onSuccess(url, parseObj);
        // Only the logout response is handled here; other responses go to the base class alone.
        if (parseObj instanceof LoginOutResponseObj) {
            // The local session is cleared only after the server answers the logout successfully.
            MRouterExtOperate.Companion.getInstance().closeAppAndClearData(false);
            finish();
        }
    }

    private void loginOut(){
        LoginOutParamObjJava objJava = new LoginOutParamObjJava();
        objJava.userId = MUserManager.Companion.getInstance().getUserId();
        // The user token is appended to the logout URL while the user id goes in the request body;
        // true is passed as the showFlag argument.
        UNetRequest.getInstance().post(MApi.INSTANCE.getApiLoginOut() + MUserManager.Companion.getInstance().getUserToken(), objJava, LoginOutResponseObj.class, true, this);
    }


}
