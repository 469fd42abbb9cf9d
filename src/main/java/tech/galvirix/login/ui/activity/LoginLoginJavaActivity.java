/*
 * Login screen that posts a phone-login request when tv_login is clicked, using a fixed phone
 * number and an empty code, and logs the parsed LoginParseObj when it arrives. Each resume passes
 * the window's decor view to MournModelUtil. Failures are only passed on to the base class.
 */
package tech.galvirix.login.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.login.R;
import tech.galvirix.login.api.LoginApi;
import tech.galvirix.login.bean.request.LoginJavaParamsJavaObj;
import tech.galvirix.login.bean.response.LoginParseObj;

public class LoginLoginJavaActivity extends MBaseActivity {

    private EditText et_phoneNumber;
    private TextView tv_login;

    @Override
    protected int onLayoutResID() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the treatment is reapplied whenever the screen comes back to
        // the front.
        MournModelUtil.Companion.getInstance().initMournModelUI(getWindow().getDecorView());
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);
    }

    @Override
    protected void initEvent(Bundle data) {
        super.initEvent(data);
        // The activity itself is the listener, and onClick tells views apart by id.
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks on any other view get only the base class handling.
        if (v.getId() == R.id.tv_login) {
            String phone = "10000000000";
            LoginJavaParamsJavaObj loginJavaParamsJavaObj = new LoginJavaParamsJavaObj(phone,"");
            UNetRequest.getInstance().post(LoginApi.INSTANCE.getApiAcountPhoneLogin(), loginJavaParamsJavaObj,
                    LoginParseObj.class, true, this);
        }
    }


    @Override
    protected void onSuccess(String result, MBaseParseObj<?> obj) {
        super.onSuccess(result, obj);

        // Responses of any other type fall through without action.
        if (obj instanceof LoginParseObj) {
            LoginParseObj loginParseObj = (LoginParseObj) obj;
            ULog.INSTANCE.e("=====Java======" + loginParseObj.toString());
        }

    }

    @Override
    public void onFailed(String failUrl, String failStr) {
        super.onFailed(failUrl, failStr);
    }
}
