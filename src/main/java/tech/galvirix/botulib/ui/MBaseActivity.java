/*
 * Base for Java screens that ties together layout, view binding, request callbacks and window
 * styling. onCreate sets the layout, which also fills subclass View fields by id, and then calls
 * initView, initData and initEvent in that order with the launch extras. The UNetInter callbacks
 * show and hide a lazily added loading overlay. They also send each parsed response to a protected
 * onSuccess or onFailed overload, which hides or shows the MNoNetOrDataView found in the window. A
 * receiver registered through initReceiver is unregistered in onDestroy.
 */
package tech.galvirix.botulib.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.handler.UHandler;
import com.android.baselib.ui.inter.WeakHandlerInter;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.R;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.router.MRouterExtOperate;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;

/**
 * Java的Activity基类（MBaseKtActivity的Java版本）
 * <p>
 * - 布局取自onLayoutResID()；setContentView之后，子类里类型为View、名字与布局中某个id相同的字段
 * 会被自动赋值（字段名即id名），然后依次调用initView/initData/initEvent，参数为启动Intent的extras。
 * - 接口结果：code==200、statusCode==200或status=="true"为成功 -> onSuccess；否则onFailed：
 * 300登录过期（提示并退出登录），602商品不存在，其它提示服务端message；网络失败提示"无网络连接"并显示MNoNetOrDataView。
 */
public abstract class MBaseActivity extends AppCompatActivity implements View.OnClickListener, WeakHandlerInter, UNetInter {

    /**
     * Given this activity as its WeakHandlerInter; subclasses override handleMessage to act on
     * messages.
     */
    protected UHandler mHandler = new UHandler(this);

    /**
     * Set only by initReceiver; onDestroy checks it for null to tell whether anything was
     * registered.
     */
    protected LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Holds the receiver last passed to initReceiver; it is the one unregistered in onDestroy.
     */
    protected BroadcastReceiver mLocalBroadcastReceiver;

    //View树中的NetOrData自定义View
    private MNoNetOrDataView mNoNetOrDataView;

    /**
     * Inflated on the first onStart, added once over the whole decor view at full size, and
     * afterwards only shown or hidden.
     */
    private View mDefLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView runs the field binding here, so bound View fields are
        // already filled when initView runs.
        setContentView(onLayoutResID());
        // getExtras() is null when the launch intent carries no extras, and each init method
        // receives that null as is.
        initView(getIntent().getExtras());
        initData(getIntent().getExtras());
        initEvent(getIntent().getExtras());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The scan stops at MBaseActivity, so only fields declared in subclasses are filled; the
        // decor view root lets ids anywhere in the window match.
        MViewInject.inject(this, getWindow().getDecorView(), MBaseActivity.class);
    }

    /**
     * 获取委托自定义的布局文件
     */
    protected abstract int onLayoutResID();

    /**
     * 初始化提示框布局，返回0时使用默认布局
     */
    protected int initLoadingView() {
        // Zero selects the library's u_view_loading layout in onStart.
        return 0;
    }

    /**
     * Subclasses that override this should call super to keep the enter animation.
     */
    protected void initView(Bundle savedInstanceState) {
        //设置默认Activity跳转动画
        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_1);
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initEvent(Bundle savedInstanceState) {
    }

    /**
     * The status bar is reset to style 0 on every resume, so a subclass that wants another style
     * must set it after super.onResume().
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置默认状态栏风格：白底黑字
        setStatusStype(0);
    }

    @Override
    public void finish() {
        // The animation is applied after super.finish() so that it replaces the default exit
        // transition.
        super.finish();
        //设置默认Activity结束动画
        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_1);
    }

    /**
     * 重写Resources，禁止应用字体大小受用户设置的文字大小影响
     */
    @Override
    public Resources getResources() {
        // The default Configuration has a fontScale of 1, and it is applied on every call, so text
        // sizes ignore the user's system font setting.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The url is not used; every request shows the same overlay.
     */
    @Override
    public void onStart(String url) {
        if (mDefLoadingView == null) {
            int layoutId = initLoadingView();
            // If a subclass returns a layout id, that layout replaces the default loading view,
            // and this happens only once, at the first inflate.
            mDefLoadingView = View.inflate(this, layoutId == 0 ? com.android.baselib.R.layout.u_view_loading : layoutId, null);
            ((ViewGroup) getWindow().getDecorView()).addView(mDefLoadingView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mDefLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String url) {
        // This is safe before any onStart, because the overlay is still null then.
        if (mDefLoadingView != null && mDefLoadingView.getVisibility() == View.VISIBLE) {
            mDefLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Final so subclasses cannot skip the routing. Responses that are not MBaseParseObj reach
     * neither callback.
     */
    @Override
    public final void onSuccess(String jsonStr, UBaseParseObj uBaseParseObj) {
        // Example: code 0 with statusCode 200 counts as success. A response with code 300,
        // statusCode 0 and status "false" goes to onFailed, which shows the login-expired toast.
        if (uBaseParseObj instanceof MBaseParseObj) {
            MBaseParseObj<?> mBaseParseObj = (MBaseParseObj<?>) uBaseParseObj;
            if (mBaseParseObj.getCode() == 200 || mBaseParseObj.getStatusCode() == 200 || TextUtils.equals(mBaseParseObj.getStatus(), "true")) {
                onSuccess(jsonStr, mBaseParseObj);
            } else {
                onFailed(jsonStr, mBaseParseObj);
            }
        }
    }

    /**
     * 接口请求成功；子类应调用super以隐藏无网络View
     */
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        //成功后自动隐藏无网络或数据显示View
        MNoNetOrDataView view = findMNoNetOrDataView(getWindow().getDecorView());
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 接口返回失败码
     */
    protected void onFailed(String jsonStr, MBaseParseObj<?> baseParseObj) {
        // Only code is checked for 300 and 602; a reply with neither and an empty message shows no
        // toast.
        if (baseParseObj.getCode() == 300) {
            UToastUtil.showToastShort("登录过期，请重新登录！");
            MRouterExtOperate.Companion.getInstance().closeAppAndClearData(false);
        } else if (baseParseObj.getCode() == 602) {
            UToastUtil.showToastShort("抱歉，您选择的宝贝不存在，请继续浏览其他商品。");
        } else if (!TextUtils.isEmpty(baseParseObj.getMessage())) {
            UToastUtil.showToastShort(baseParseObj.getMessage());
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onFailed(String url, String faileStr) {
        // This overload, with two strings, is the transport failure from UNetInter, unlike the
        // parsed-reply overload above.
        UToastUtil.showToastShort("无网络连接");
        //显示无网络View
        MNoNetOrDataView view = findMNoNetOrDataView(getWindow().getDecorView());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.initNoNetView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    /**
     * 遍历ViewTree查找MNoNetOrDataView，找到后不再查找
     */
    private MNoNetOrDataView findMNoNetOrDataView(View v) {
        // Once found, the cached view is returned whatever root is passed in. The search is
        // depth-first and keeps the first match in child order, and a root that is itself the view
        // is returned but not cached.
        if (mNoNetOrDataView != null) {
            return mNoNetOrDataView;
        }
        if (v instanceof MNoNetOrDataView) {
            return (MNoNetOrDataView) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                MNoNetOrDataView childResult = findMNoNetOrDataView(group.getChildAt(i));
                if (childResult != null) {
                    mNoNetOrDataView = childResult;
                    return childResult;
                }
            }
        }
        return null;
    }

    /**
     * 注册本地广播接收器
     */
    protected void initReceiver(BroadcastReceiver broadcastReceiver, String... actions) {
        // Each call registers one receiver for all given actions; a null actions array registers
        // it with an empty filter.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastReceiver = broadcastReceiver;
        IntentFilter filter = new IntentFilter();
        if (actions != null) {
            for (String action : actions) {
                filter.addAction(action);
            }
        }
        mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes after super.onDestroy() and only happens when initReceiver ran.
        if (mLocalBroadcastManager != null && mLocalBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
        }
    }

    /**
     * 外部实现的二级事件
     */
    public void onExtEvent(int extEventType) {
    }

    /**
     * 外部事件实现方法二级事件
     */
    public <T> void onExtEvent(int extEventType, T obj) {
    }

    /**
     * 定制沉浸栏样式
     *
     * @param statusType [0:白底黑字,1:透明底白字,2:全屏透明]
     */
    protected void setStatusStype(int statusType) {
        // Style 0 needs API 23 for the light status bar flag, so older devices keep their bar as
        // it is. Styles 1 and 2 draw content under a transparent bar from API 21, with a
        // translucent bar on API 19–20. Style 2 adds dark icons on API 23 and up. Any other value
        // changes nothing.
        if (statusType == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (statusType == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (statusType == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
