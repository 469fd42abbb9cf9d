/*
 * Provides a base activity whose onCreate sets the content from onLayoutView, or from the
 * onLayoutResID resource when that returns null, then calls initView, initData and initEvent in
 * that order. As a UNetInter it shows a full-window loading view in onStart and hides it in onEnd.
 * That view is inflated lazily on the first onStart and added to the window's decor view.
 * Receivers passed to initReceiver are registered with LocalBroadcastManager and kept in a list so
 * onDestroy can unregister them. Subclasses must supply the layout and may override the loading
 * layout and the setup hooks.
 */
package com.android.baselib.ui

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.R
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.ui.handler.UHandler
import com.android.baselib.ui.inter.WeakHandlerInter

/**
 * 基类的Activity
 * 使用Kotlin语言编写
 */
abstract class UBaseKtActivity : AppCompatActivity(), View.OnClickListener, WeakHandlerInter, UNetInter {
    /**
     * 获取到WeakReferenceHandler
     */
    var mHandler: UHandler = UHandler(this)
        /**
         * Subclasses may replace the handler, but outside code can only read it.
         */
        protected set

    /**
     * 本地广播对象
     */
    protected var mLocalBroadcastManager: LocalBroadcastManager? = null

    /**
     * 本地广播接收器
     */
    protected var mLocalBroadcastReceiver: BroadcastReceiver? = null

    /**
     * 加载提示框View
     */
    private var mDefLoadingView: View? = null

    /**
     * 已注册的本地广播接收器
     */
    private val mRegisteredReceivers = mutableListOf<BroadcastReceiver>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null view from onLayoutView takes priority, so onLayoutResID is only consulted
        // when it returns null.
        val view = onLayoutView()
        if (view == null) {
            setContentView(onLayoutResID())
        } else {
            setContentView(view)
        }

        // The hooks receive the launching intent's extras rather than saved state, and they run
        // after the content view is set so views can be looked up.
        initView(intent.extras)
        initData(intent.extras)
        initEvent(intent.extras)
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
     * 初始化提示框布局，返回0时使用默认布局
     * @return
     */
    protected open fun initLoadingView(): Int {
        return 0
    }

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
     */
    protected open fun initEvent(savedInstanceState: Bundle?) {

    }

    override fun onStart(url: String) {
        // setLoadingView ensures the view exists before the non-null assertion below, and repeated
        // starts reuse the same view.
        setLoadingView()
        mDefLoadingView!!.visibility = View.VISIBLE
    }

    override fun onEnd(url: String) {
        // An onEnd that arrives before any onStart finds no view and does nothing.
        if (mDefLoadingView != null) {
            if (mDefLoadingView!!.visibility == View.VISIBLE) {
                mDefLoadingView!!.visibility = View.GONE
            }
        }
    }

    private fun setLoadingView() {
        if (mDefLoadingView == null) {
            val layoutId = initLoadingView()
            // A layout id of 0 from initLoadingView selects the library's default loading layout.
            // The view is inflated without a parent and attached to the decor view at
            // MATCH_PARENT, so it covers the whole window above the content.
            mDefLoadingView = View.inflate(this, if (layoutId == 0) R.layout.u_view_loading else layoutId, null)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val decorView = window.decorView as ViewGroup
            decorView.addView(mDefLoadingView, params)
        }
    }

    /**
     * 注册广播接收器
     */
    protected open fun initReceiver(broadcastReceiver: BroadcastReceiver, vararg actions: String) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        // The latest receiver is exposed here; every registered receiver is unregistered in onDestroy.
        mLocalBroadcastReceiver = broadcastReceiver
        mRegisteredReceivers.add(broadcastReceiver)
        val intentFilter = IntentFilter()
        if (actions.isNotEmpty()) {
            // Each action is added to a single filter, so the receiver gets broadcasts for any of
            // the listed actions.
            for (i in actions.indices) {
                intentFilter.addAction(actions[i])
            }
        }
        mLocalBroadcastManager!!.registerReceiver(mLocalBroadcastReceiver!!, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This block is skipped if initReceiver was never called, because both fields are then
        // still null.
        if (mLocalBroadcastManager != null && mLocalBroadcastReceiver != null) {
            mLocalBroadcastManager!!.unregisterReceiver(mLocalBroadcastReceiver!!)
            for (receiver in mRegisteredReceivers) {
                mLocalBroadcastManager!!.unregisterReceiver(receiver)
            }
            mRegisteredReceivers.clear()
        }
    }
}
