/*
 * Serves as the launch screen: it makes sure the privacy policy is accepted, then starts app
 * initialisation and decides how to enter the main screen. Each resume refreshes mourn mode and
 * checks consent. Agreeing stores the flag and continues, and refusing closes the app entry.
 * onNext runs init and loading at most once per instance, guarded by mThread. With no stored user
 * id it opens BoTuActivity after 1.5 s. Otherwise it posts a token check, and every success or
 * failure callback ends by opening BoTuActivity and finishing.
 */
package tech.galvirix.biconlife.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.android.baselib.net.UKtNetRequest
import tech.galvirix.biconlife.R
import tech.galvirix.biconlife.api.AppApi
import tech.galvirix.biconlife.bean.request.CheckTokenParamsObj
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.StringParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.businesscomponent.view.PrivacyPolicyDialog

class AppLauncherActivity : MBaseKtActivity() {

    /**
     * Set when loadData first runs, and used by onNext as a run-once guard.
     */
    private var mThread: Thread? = null

    private val privacyPolicyDialog by lazy {
        PrivacyPolicyDialog(this)
    }

    override fun onLayoutResID(): Int {
        return R.layout.app_activity_launcher
    }

    /**
     * Because this runs on every resume, coming back while consent is still missing shows the
     * dialog again.
     */
    override fun onResume() {
        super.onResume()
        MournModelUtil.getInstance().updateMournMode()
        checkPrivacyPolicy()
    }

    private fun checkPrivacyPolicy() {
        if (!MUserManager.getInstance().privacyPolicyAgreed()) {
            privacyPolicyDialog.onAgree = {
                MUserManager.getInstance().setPrivacyPolicyAgreed(true)
                onNext()
            }

            privacyPolicyDialog.onRefuse = {
                finish()
            }

            privacyPolicyDialog.show()
        } else {
            onNext()
        }
    }

    private fun onNext() {
        // onResume calls this repeatedly, so without this check init and the token request would
        // repeat.
        if (mThread != null) return
        AppContext.from(this).asyncInit()
        loadData()
    }

    private fun loadData() {
        mThread = Thread {
            // An empty user id means nobody is logged in, so no network call is made and
            // navigation waits 1500 ms.
            if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                mHandler.postDelayed(Runnable {
                    startActivity(Intent(this, BoTuActivity::class.java))
                    finish()
                }, 1500L)
            } else {
                // This activity is the listener, so the result arrives in onSuccess or one of the
                // onFailed overloads.
                UKtNetRequest.getInstance().post(
                    AppApi.apiAccountCheckToken, CheckTokenParamsObj(MUserManager.getInstance().userPhone), StringParseObj::class.java, false, this
                )
            }
        }
        mThread?.start()
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only a StringParseObj result navigates. Its data replaces the stored token, and empty
        // data also wipes the user data, so the user continues as logged out.
        if (mBaseParseObj is StringParseObj) {
            MUserManager.getInstance().userToken = mBaseParseObj.data
            if (TextUtils.isEmpty(mBaseParseObj.data)) {
                MUserManager.getInstance().clearUserData()
            }
            startActivity(Intent(this, BoTuActivity::class.java))
            finish()
        }
    }

    /**
     * A server-reported failure still enters the main screen, keeping the existing user data.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        startActivity(Intent(this, BoTuActivity::class.java))
        finish()
    }

    /**
     * A failed request also falls through to the main screen.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        startActivity(Intent(this, BoTuActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mThread = null
    }
}
