/*
 * Asks the server whether a newer app version exists and hands any qualifying result to
 * MVersionManagerUI to show. checkVersion runs under a class-wide lock and applies gates in order:
 * a once-a-day reminder gate, an in-flight gate, a 50-second throttle and a download-status check.
 * Only then does it post the request. Passing false for isCheckTimeInterval skips both time gates
 * but not the in-flight one. The flags mLoading and mLastCheckTime live in the companion, so every
 * instance shares them.
 */
package tech.galvirix.botulib.service.versionmanager

import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.api.MApi

class MVersionManager {

    /**
     * @Desc 版本检查
     * @param isCheckTimeInterval 是否需要检查时间间隔
     */
    fun checkVersion(isCheckTimeInterval: Boolean = true) {
        synchronized(MVersionManager::class.java) {
            val componentSp = USpUtil.getInstance(MVersionManager.VERSION_FILE_NAME_FOR_SP)
            // The key joins code and name, e.g. "12_1.2.0"; a missing key gives 0, so the day gate
            // passes.
            val lastUpdateVersionTime = componentSp.getLong(
                UBaseApplication.getApplication().appVersionCode.toString() + "_"
                        + UBaseApplication.getApplication().appVersionName, 0
            )
            ULog.eT("DOWNLOAD", "$lastUpdateVersionTime=======$isCheckTimeInterval")
            // 24*60*60*1000 is 86,400,000 ms, which fits in Int.
            if (isCheckTimeInterval &&
                (System.currentTimeMillis() - lastUpdateVersionTime <= 24 * 60 * 60 * 1000)
            ) {
                // 距离上次提示时间间隔没有超过1天就不提示
                return
            }
            // mLoading blocks a second request even for manual checks.
            if (mLoading || (isCheckTimeInterval && ((System.currentTimeMillis() - mLastCheckTime) <
                        CHECK_TIME_INTERVAL))
            ) {
                return
            }
            if (MVersionManagerUI.DOWNLOAD_STATUS != 1) {
                // The throttle counts from the moment the request starts, not from the reply.
                mLastCheckTime = System.currentTimeMillis()
                mLoading = true
                UKtNetRequest.getInstance().post(
                    MApi.apiVersionCheckingV100,
                    MVersionCheckParamsObj(),
                    MVersionCheckParseObj::class.java, false,
                    object : UNetInter {
                        override fun onEnd(url: String) {
                            // onEnd is the one place mLoading is reset, reopening later checks.
                            mLoading = false
                        }

                        override fun onFailed(url: String, faileStr: String) {

                        }

                        override fun onStart(url: String) {
                        }

                        override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                            if (uBaseParseObj is MVersionCheckParseObj) {
                                val data = uBaseParseObj.data ?: return
                                // E.g. server code 13, installed 12, state "1" shows the dialog;
                                // state "0" or null shows nothing.
                                if (data.versionCode.toLong() > UBaseApplication.getApplication().appVersionCode &&
                                    TextUtils.equals("1", data.state)
                                ) {
                                    //有新版本 并且state == 1需要升级
                                    MVersionManagerUI.getInstance().showVersionInfo(data)
                                }
                            }
                        }
                    }
                )

            } else {
                // Only manual checks show this toast; timed checks stay silent.
                if (!isCheckTimeInterval){
                    UToastUtil.showToastShort("下载最新版本中...")
                }
            }
        }
    }

    companion object {
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MVersionManager() }
        /**
         * JvmName exposes this to Java as instanceOf().
         */
        @JvmName("instanceOf") fun getInstance(): MVersionManager {
            return instance
        }

        private var mLastCheckTime = 0L
        /**
         * 50,000 ms, i.e. 50 seconds between timed checks.
         */
        private const val CHECK_TIME_INTERVAL = 50000L
        private var mLoading = false
        const val VERSION_FILE_NAME_FOR_SP = "versionRemind"
    }
}
