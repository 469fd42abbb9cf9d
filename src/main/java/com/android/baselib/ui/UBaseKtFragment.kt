/*
 * Provides a base fragment that builds its root view once, from onLayoutView or else the
 * onLayoutResID resource, and detaches it from any old parent so it can be returned again. Setup
 * is tied to the user-visible hint. The first time the fragment is both prepared and visible,
 * onFirstVisible runs initView, initData and initEvent with the arguments, and later visible hints
 * call onVisible. onActivityCreated and setUserVisibleHint share isViewPrepare and isFirstVisible,
 * so whichever of them runs last triggers that first setup. Network start and end calls are
 * forwarded to a UNetInter host activity, and one local broadcast receiver can be registered and
 * is released in onDestroy.
 */
package com.android.baselib.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.log.ULog
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.ui.handler.UHandler
import com.android.baselib.ui.inter.WeakHandlerInter

/**
 * 基础Fragment基类  
 */
abstract class UBaseKtFragment : Fragment(), View.OnClickListener, WeakHandlerInter, UNetInter {

    /**
     * 获取到WeakReferenceHandler
     */
    @JvmField
    var mHandler: UHandler = UHandler(this)

    /**
     * 当前Fragment渲染的视图View
     */
    @JvmField
    protected var mRootView: View? = null

    /**
     * 获取运行的Activity环境
     */
    @JvmField
    var mActivity: Activity? = null

    /**
     * 本地广播对象
     */
    protected var mLocalBroadcastManager: LocalBroadcastManager? = null

    /**
     * 本地广播接收器
     */
    protected var mLocalBroadcastReceiver: BroadcastReceiver? = null

    /**
     * 是否第一次加载
     */
    private var isFirstVisible = true

    /**
     * 是否初始化View
     */
    private var isViewPrepare = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            if (mRootView == null) {
                mRootView = onLayoutView()
                if (mRootView == null) {
                    // Inflation uses mActivity, which onCreate sets before the view is created.
                    mRootView = View.inflate(mActivity, onLayoutResID(), null)
                }
            }
            // mRootView is never cleared here, so later onCreateView calls return the same view.
            // Removing it from its old parent first keeps the container from receiving a view that
            // already has a parent.
            val group = mRootView!!.parent as? ViewGroup
            group?.removeView(mRootView)
        } catch (e: Exception) {
            // Any failure is logged and swallowed. The method may then return null, leaving the
            // fragment without a view.
            e.printStackTrace()
            ULog.eT("UBaseKtFragment", e)
        }
        return mRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mActivity is the host context that inflation and initReceiver depend on. It is captured
        // once here and not refreshed.
        mActivity = activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onFirstVisible already calls initView when it is about to run below.
        if (isViewPrepare || !userVisibleHint || !isFirstVisible) {
            initView(savedInstanceState)
        }
        // For example, in a pager the fragment may be created hidden, with the hint false.
        // initView then runs above with the saved state and isViewPrepare is set, but nothing else
        // happens. When setUserVisibleHint(true) arrives later, onFirstVisible runs initView a
        // second time with the arguments, followed by initData and initEvent.
        if (!isViewPrepare) {
            isViewPrepare = true
            if (userVisibleHint) {
                if (isFirstVisible) {
                    //第一次初始化
                    onFirstVisible()
                    isFirstVisible = false
                } else {
                    //初始化
                    onVisible()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before onActivityCreated is only stored, and the check in
        // onActivityCreated acts on it later.
        if (isViewPrepare && isVisibleToUser) {
            if (isFirstVisible) {
                //第一次初始化
                onFirstVisible()
                isFirstVisible = false
            } else {
                //初始化
                onVisible()
            }
        }
    }

    /**
     * 获取布局View
     * @return 布局View
     */
    protected open fun onLayoutView(): View? {
        return null
    }

    /**
     * 获取委托自定义的布局文件
     * @return
     */
    protected abstract fun onLayoutResID(): Int

    /**
     * 子类复写此方法来初始化视图
     */
    protected open fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * 子类复写此方法来初始化数据
     */
    protected open fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * 子类复写此方法来设置事件
     * @param savedInstanceState
     */
    protected open fun initEvent(savedInstanceState: Bundle?) {

    }

    /**
     * 第一次显示时初始化数据
     */
    protected open fun onFirstVisible() {
        initView(arguments)
        initData(arguments)
        initEvent(arguments)
    }

    /**
     * 要转去显示当前fragment时调用此方法
     */
    protected open fun onVisible() {
    }

    override fun onStart(url: String) {
        // Without a UNetInter host these calls are dropped, so a fragment shows no loading view on
        // its own.
        if (mActivity != null && mActivity!! is UNetInter) {
            (mActivity!! as UNetInter).onStart(url)
        }
    }

    override fun onEnd(url: String) {
        if (mActivity != null && mActivity!! is UNetInter) {
            (mActivity!! as UNetInter).onEnd(url)
        }
    }

    /**
     * 注册广播接收器
     */
    protected open fun initReceiver(broadcastReceiver: BroadcastReceiver, vararg actions: String) {
        // The non-null assertion requires onCreate to have run, so calling this earlier throws.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity!!)
        // A second call overwrites this field, so only the most recent receiver is unregistered in
        // onDestroy.
        mLocalBroadcastReceiver = broadcastReceiver
        val intentFilter = IntentFilter()
        if (actions.isNotEmpty()) {
            for (i in actions.indices) {
                intentFilter.addAction(actions[i])
            }
        }
        mLocalBroadcastManager!!.registerReceiver(mLocalBroadcastReceiver!!, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mLocalBroadcastManager != null && mLocalBroadcastReceiver != null) {
            mLocalBroadcastManager!!.unregisterReceiver(mLocalBroadcastReceiver!!)
        }
    }
}
