/*
 * Abstract activity base whose onCreate runs UNPFInject injection on itself and then calls the
 * initView, initData and initEvent hooks, in that order, with the intent extras. Network start and
 * end callbacks show and hide a full-window loading overlay, which is created lazily and added to
 * the window's decor view. One local broadcast receiver can be registered through initReceiver and
 * is unregistered in onDestroy.
 */
package com.android.baselib.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.R;
import com.android.baselib.anno.UNPFInject;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.handler.UHandler;
import com.android.baselib.ui.inter.WeakHandlerInter;

/**
 * Activity基类，下面只是给出示例，需自定义
 *
 * @需要用注解注入需继承该类：若不需要，可根据需求修改
 */
@Deprecated
public abstract class UBaseAnnoActivity extends AppCompatActivity implements WeakHandlerInter, UNetInter {

    protected LocalBroadcastManager mLocalBroadcastManager;
    protected BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Created during construction, before onCreate runs.
     */
    protected UHandler mHandler = new UHandler(this);
    /**
     * Stays null until the first onStart, then is reused for the life of the activity.
     */
    private View mDefLoadingView;

    protected void initView(Bundle parmas) {}

    protected void initData(Bundle parmas) {}

    protected void initEvent(Bundle parmas) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the hooks so they can use what it sets up; getExtras returns null
        // when the intent has no extras, so every hook must accept a null Bundle.
        UNPFInject.getInstance().inject(this);
        initView(getIntent().getExtras());
        initData(getIntent().getExtras());
        initEvent(getIntent().getExtras());
    }

    @Override
    public void onStart(String msg) {
        // Creates the overlay on the first call only; later calls show the same view again.
        setLoadingView();
        mDefLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String msg) {
        // 结束请求
        if (mDefLoadingView != null && mDefLoadingView.getVisibility() == View.VISIBLE) {
            mDefLoadingView.setVisibility(View.GONE);
        }
    }

    private void setLoadingView() {
        if (mDefLoadingView == null) {
            // Returning 0 from initLoadingView selects the library's default loading layout.
            int resId = initLoadingView();
            mDefLoadingView = View.inflate(this, resId == 0 ? R.layout.u_view_loading : resId, null);
            // Match-parent params let the overlay cover the whole window once it is added to the
            // decor view, on top of the content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) this.getWindow().getDecorView()).addView(mDefLoadingView, params);
        }
    }

    /**
     * Override to return a layout resource id for the overlay; 0 means the default.
     */
    protected int initLoadingView() {
        return 0;
    }

    /**
     * Stores the receiver so that onDestroy can unregister it; null or empty actions register it
     * with a filter that has no actions.
     */
    protected void initReceiver(BroadcastReceiver mLocalBroadcastReceiver, String... actions) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.mLocalBroadcastReceiver = mLocalBroadcastReceiver;
        IntentFilter filter = new IntentFilter();
        if (actions != null && actions.length > 0) {
            for (String act : actions) {
                filter.addAction(act);
            }
        }
        mLocalBroadcastManager.registerReceiver(this.mLocalBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if initReceiver has run.
        if (mLocalBroadcastManager != null && mLocalBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
        }
    }

}
