/*
 * Hosts a React Native screen inside a native activity, with one ReactInstanceManager shared by
 * every subclass through the companion object. initRNParams builds that manager from the bundled
 * index.android.bundle with four packages. getReactRootView then starts the JS app on a new root
 * view and passes it a routeName prop. Lifecycle, back, key and activity-result events are
 * forwarded to the shared manager so the JS side follows this activity.
 */
package tech.galvirix.rn.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View

import com.android.baselib.log.ULog
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage

import tech.galvirix.botulib.MBoTuApplication
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.rn.modules.BTModule
import tech.galvirix.rn.packages.BTPackage

/**
 * Description:RN根Activity
 */
abstract class RNRootActivity : MBaseKtActivity(), DefaultHardwareBackBtnHandler {

    //初始化RN相关参数
    fun initRNParams() {
        // The flag guards the whole setup, so packages are added and the manager is built only on
        // the first call; later calls reuse the existing manager.
        if (MBoTuApplication.hasInit) {
            return
        }
        MBoTuApplication.hasInit = true
        ULog.eT("initRNParams", "initRNParams================")
        // Native libraries are loaded here, before the React instance manager is built below.
        SoLoader.init(this, false)
        reactPackages.add(MainReactPackage())
        reactPackages.add(BTPackage())
        reactPackages.add(RNGestureHandlerPackage())
        reactPackages.add(AsyncStoragePackage())
        // Developer support is off and the initial state is already RESUMED, so the JS code is
        // read from the asset bundle.
        mReactInstanceManager = ReactInstanceManager.builder().setApplication(application)
            .setCurrentActivity(this)
            .setBundleAssetName(
                "index.android.bundle"
            )
            .setJSMainModulePath("index")
            .addPackages(reactPackages)
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED).build()
    }

    fun getReactRootView(routName: String): View? {
        //创建RootView，启动RN
        val reactRootView = ReactRootView(this)
        // Each call creates a new root view, and the route name reaches JS as the routeName
        // initial prop of the RN_BOTU_BaiKe app.
        var bundle = Bundle()
        bundle.putString("routeName", routName)
        reactRootView.startReactApplication(mReactInstanceManager, "RN_BOTU_BaiKe", bundle);
        return reactRootView
    }

    /**
     * React calls this when JS does not handle a back press; calling the activity's super directly
     * keeps it from looping back into onBackPressed below.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        mReactInstanceManager?.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        // This activity is passed both as the host and as the back-button handler.
        mReactInstanceManager?.onHostResume(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mReactInstanceManager?.onHostDestroy(this)
    }

    override fun onBackPressed() {
        // When a manager exists, back presses go to JS first; without one the normal activity
        // behaviour applies.
        if (mReactInstanceManager != null) {
            mReactInstanceManager?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key opens React's developer menu only when dev support is enabled, and the
        // builder above turns dev support off.
        if (mReactInstanceManager?.getDevSupportManager()
                ?.getDevSupportEnabled() == true && keyCode == KeyEvent.KEYCODE_MENU
        ) {
            mReactInstanceManager?.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private val OVERLAY_PERMISSION_REQ_CODE = 19816
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this)
            }
        }
        // Results are forwarded to the React modules, and the intent's extras, which may be null,
        // are also handed to BTModule.
        mReactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
        BTModule.setActivityResultData(data?.extras)
    }

    companion object {
        /**
         * Shared by every RNRootActivity subclass, so all the React screens run on one JS
         * instance.
         */
        var mReactInstanceManager: ReactInstanceManager? = null
        /**
         * Packages are added only inside the guarded block of initRNParams, so that block never
         * adds them twice.
         */
        private val reactPackages: ArrayList<ReactPackage> = ArrayList()
    }
}
