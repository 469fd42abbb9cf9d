/*
 * Base fragment that turns network callbacks into success and failure paths and offers a helper
 * for styling the host activity's status bar. onSuccess(String, UBaseParseObj) is final and is the
 * single entry point for parsed responses. It sorts them by code into the protected onSuccess or
 * onFailed overloads that subclasses override. The failure path handles an expired login by
 * toasting and calling closeAppAndClearData(false); other failures toast the server message. The
 * remaining handlers are empty defaults, so a subclass overrides only the ones it needs.
 */
package tech.galvirix.botulib.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.ui.UBaseFragment;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.router.MRouterExtOperate;

/**
 * 用于Fragment的封装
 *
 */
public abstract class MBaseFragment extends UBaseFragment {

    /**
     * View fields of the subclasses are bound by name from the layout, before initView runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MViewInject.inject(this, view, MBaseFragment.class);
    }

    @Override
    public final void onSuccess(String url, UBaseParseObj response) {
        // Responses of any other parsed type are dropped silently, reaching neither overload.
        if (response instanceof MBaseParseObj) {
            MBaseParseObj mBaseParseObj = (MBaseParseObj) response;
            // Either field equal to 200 counts as success; for example, code 500 with statusCode
            // 200 still goes to onSuccess.
            if (mBaseParseObj.getCode() == 200 || mBaseParseObj.getStatusCode() == 200) {
                onSuccess(url, mBaseParseObj);
            } else {
                // Every non-200 response lands here, including code 300, which the failure
                // overload treats as an expired login.
                onFailed(url,mBaseParseObj);
            }
        }
    }
    /**
     * 接口请求成功
     *
     * @param url
     * @param baseParseObj
     */
    protected void onSuccess(String url, MBaseParseObj<?> baseParseObj) {

    }

    /**
     * The failure text is ignored, so every transport-level failure shows the same no-network
     * toast.
     */
    @Override
    public void onFailed(String url,String faileStr) {
        UToastUtil.showToastShort("无网络连接");
    }
    /**
     * 接口请求失败
     *
     * @param url
     * @param baseParseObj
     */
    protected void onFailed(String url,MBaseParseObj<?> baseParseObj) {
        // Only getCode is checked for 300; a statusCode of 300 falls through to the message toast.
        if (baseParseObj.getCode() == 300) {
            UToastUtil.showToastShort("登录过期，请重新登录！");
            MRouterExtOperate.Companion.getInstance().closeAppAndClearData(false);
        }else{
            // A null or empty server message produces no toast at all.
            if (!TextUtils.isEmpty(baseParseObj.getMessage()))
                UToastUtil.showToastShort(baseParseObj.getMessage());
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 外部实现的二级事件
     *
     * @param event_type
     */
    public void onExtEvent(int event_type) {
    }

    /**
     * 外部事件实现方法二级事件
     *
     * @param event_type
     * @param obj
     * @param <T>        T为对应的model类
     */
    public <T> void onExtEvent(int event_type, T obj) {

    }

    /**
     * type 0 is white with dark text, 1 is transparent, and 2 is transparent with dark text; any
     * other value, or a fragment without an activity, changes nothing.
     */
    protected void setStatusStype(int type) {
        if (mActivity == null) {
            return;
        }
        if (type == 0) { //白底 + 状态栏文字 颜色变黑
            // Dark status-bar icons need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists only from
            // API 23, so below that type 0 does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = mActivity.getWindow().getDecorView();
                mActivity.getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
                // setSystemUiVisibility replaces all flags, so this also drops any
                // layout-fullscreen flags that an earlier type 1 or 2 call set.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (type == 1) { //透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The translucent flag is cleared first, because while it is set the window
                // ignores the color given by setStatusBarColor.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds itself.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 19 and 20 have no status bar color setter, so a translucent bar is the
                // closest match.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (type == 2) { //透明 + 状态栏文字 颜色变黑
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Dark icons are added only on API 23 and up; on 21 and 22, type 2 ends up the
                    // same as type 1.
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
