/*
 * Abstract fragment base that builds its root view through UNPFInject once and caches it across
 * view recreation. The init hooks are deferred until the activity has been created and the
 * user-visible hint is true. The first time both hold, onFirstVisible runs initView, initData and
 * initEvent with the fragment arguments. Every later change to visible calls onVisible instead.
 * Network start and end callbacks are forwarded to the host activity's loading overlay when the
 * host is a UBaseAnnoActivity.
 */
package com.android.baselib.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.anno.UNPFInject;
import com.android.baselib.log.ULog;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.handler.UHandler;
import com.android.baselib.ui.inter.WeakHandlerInter;

/**
 * Fragment基类，下面只是给出示例，需自定义
 *
 * @需要用注解注入需继承该类：若不需要，可根据需求修改
 */
@Deprecated
public abstract class UBaseAnnoFragment extends Fragment
        implements View.OnClickListener, WeakHandlerInter, UNetInter {

    protected UHandler mHandler = new UHandler(this);
    /**
     * Set in onCreate only when the host is a UBaseAnnoActivity; otherwise it stays null and
     * onStart and onEnd do nothing.
     */
    protected UBaseAnnoActivity mActivity;

    protected LocalBroadcastManager mLocalBroadcastManager;
    protected BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Cached, so injection runs once per fragment instance even when the view is recreated.
     */
    protected View mRootView;

    protected void initView(Bundle parmas) {}

    protected void initData(Bundle parmas) {}

    protected void initEvent(Bundle parmas) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On any exception the error is logged, and whatever mRootView holds is returned, which
        // may be null.
        try {
            if (mRootView == null) {
                mRootView = UNPFInject.getInstance().inject(this, inflater, container);
            }
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ULog.INSTANCE.eT("UBaseAnnoFragment", ex);
        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof UBaseAnnoActivity) {
            mActivity = (UBaseAnnoActivity) getActivity();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard lets this block run once; it handles a fragment that is already visible when
        // its activity is created.
        if (!isViewPrepare) {
            isViewPrepare = true;
            // getUserVisibleHint defaults to true, so a fragment whose hint is never changed
            // initializes here.
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFirstVisible();
                    isFirstVisible = false;
                } else {
                    onVisible();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are ignored, and a false hint triggers
        // nothing. For example, in a pager: true arrives early and is ignored; onActivityCreated
        // calls onFirstVisible; swiping away sends false, which does nothing; returning sends
        // true, which calls onVisible.
        if (isViewPrepare && isVisibleToUser) {
            if (isFirstVisible) {
                onFirstVisible();
                isFirstVisible = false;
            } else {
                onVisible();
            }
        }
    }

    /**
     * Runs the init hooks once, with getArguments(), which is null when no arguments were set.
     */
    protected void onFirstVisible() {
        Bundle bundle = getArguments();
        initView(bundle);
        initData(bundle);
        initEvent(bundle);
    }

    /**
     * Hook for each later return to visible; it does nothing by default.
     */
    protected void onVisible() {

    }

    /**
     * Neither flag is ever reset, so onFirstVisible runs at most once per instance.
     */
    private boolean isViewPrepare = false;
    private boolean isFirstVisible = true;

    @Override
    public void onStart(String url) {
        // Delegates to the host activity's loading overlay.
        if (mActivity != null) {
            mActivity.onStart(url);
        }
    }

    @Override
    public void onEnd(String url) {
        if (mActivity != null) {
            mActivity.onEnd(url);
        }
    }

    protected void initReceiver(BroadcastReceiver mLocalBroadcastReceiver, String... actions) {
        // Call only while the fragment is attached, since the manager is obtained from
        // getActivity().
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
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
