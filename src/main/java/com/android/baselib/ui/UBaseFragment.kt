package com.android.baselib.ui

/**
 * The base fragment as Java screens extend it: UBaseKtFragment's hooks, with mActivity, mHandler
 * and mRootView as fields.
 */
abstract class UBaseFragment : UBaseKtFragment()
