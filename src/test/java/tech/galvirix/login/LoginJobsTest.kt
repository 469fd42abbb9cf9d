/*
 * Drives the login screens under Robolectric against StubBackend: each test opens an activity,
 * types into and taps its views, then checks the requests StubBackend recorded, the texts and
 * toasts shown, and what MUserManager holds afterwards. setUp clears the recorded requests and
 * grants storage permission before any screen is built. tearDown lets late answers land, puts
 * ShareSDK back to a cancelled sign-in with no user, and clears USpUtil, so no test sees another's
 * state. Main-looper time is moved forward by hand to drive the code button's countdown.
 */
package tech.galvirix.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.login.ui.activity.LoginBindActivity
import tech.galvirix.login.ui.activity.LoginLoginActivity
import tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class LoginJobsTest {

    /**
     * Path prefix shared by every account endpoint checked below, for example
     * "$account/V2.0.0/api/account/phoneLogin".
     */
    private val account = "/life-authority-account"

    @Before
    fun setUp() {
        // The value is discarded; only reading it matters, so the StubBackend object is
        // initialised before StubServer.clear() wipes the request log.
        StubBackend.server
        StubServer.clear()
        trackActivities()
        // Granted before any screen is built, so the storage gate passes;
        // refusedStorageClosesTheLoginScreen denies it again to test the gate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // settle() runs first, so late answers reach the screens before the shared state below is
        // reset.
        settle()
        // weChatSignInOfANewAccountGoesToPhoneBinding switches these to a completed sign-in with a
        // user; putting them back keeps the first tap of later tests a cancel.
        ShareSDK.standInOutcome = ShareSDK.Outcome.CANCEL
        ShareSDK.standInUser.clear()
        USpUtil.getInstance().clear()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and onCreate
     * has run by the time it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Bundle = Bundle()): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The SMS code is asked for, counts down, and phone + code log the user in. */
    @Test
    fun phoneAndSmsCodeLogIn() {
        val login = open(LoginLoginActivity::class.java)
        login.type(R.id.et_phoneNumber, "13800000000")
        login.tap(R.id.tv_getCode)
        // The code request is sent asynchronously, so the test waits for it; single() then fails
        // on zero or on two requests.
        awaitMain { StubBackend.requestsTo("$account/V1.1.0/api/static/account/sendIdentifyingCode").isNotEmpty() }
        val codeRequest = StubBackend.requestsTo("$account/V1.1.0/api/static/account/sendIdentifyingCode").single()
        assertTrue(codeRequest.body, codeRequest.body.contains("account=13800000000"))
        // Moves the main-looper clock one second so the countdown's first tick has updated the
        // button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("60 S", login.text(R.id.tv_getCode))

        login.type(R.id.et_codeNumber, "123456")
        login.tap(R.id.tv_login)
        // The screen finishes only after the login answer and the user-info fetch that follows it,
        // so the asserts below run once both are done.
        awaitMain { login.isFinishing }

        val loginRequest = StubBackend.requestsTo("$account/V2.0.0/api/account/phoneLogin").single()
        assertTrue(loginRequest.body, loginRequest.body.contains("phone=13800000000") && loginRequest.body.contains("code=123456"))
        assertEquals(1, StubBackend.requestsTo("$account/V1.0.0/api/center/getUserInfo").size)
        assertEquals("101", MUserManager.getInstance().getUserId())
        assertEquals("token-101", MUserManager.getInstance().getUserToken())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    /** Checks: empty or malformed phone and an empty code stop before any request. */
    @Test
    fun phoneAndCodeAreCheckedBeforeSending() {
        val login = open(LoginLoginActivity::class.java)
        login.tap(R.id.tv_getCode)
        assertEquals("请输入手机号码", latestToastText())
        // This number has 11 digits yet is refused, so the check is stricter than length alone,
        // while 13800000000 passes.
        login.type(R.id.et_phoneNumber, "12345678901")
        login.tap(R.id.tv_getCode)
        assertEquals("请检查手机号码是否正确", latestToastText())
        login.type(R.id.et_phoneNumber, "13800000000")
        login.tap(R.id.tv_login)
        assertEquals("请输入验证码", latestToastText())
        // No check reached the network: StubServer logged nothing over all three refused taps.
        assertTrue(StubServer.requests().isEmpty())
    }

    /** While the code button counts down its taps are ignored; at 0 it offers 重新获取. */
    @Test
    fun codeButtonIgnoresTapsDuringTheCountdown() {
        val login = open(LoginLoginActivity::class.java)
        login.type(R.id.et_phoneNumber, "13800000000")
        login.tap(R.id.tv_getCode)
        // At five seconds the countdown is still running, so the second tap lands while the button
        // should ignore it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        login.tap(R.id.tv_getCode)
        // 5 + 60 = 65 seconds puts the clock past the 60-second countdown, so the label is back to
        // 重新获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新获取", login.text(R.id.tv_getCode))
        awaitMain { StubBackend.requestsTo("$account/V1.1.0/api/static/account/sendIdentifyingCode").isNotEmpty() }
        // Exactly one code request, the one from the first tap, so the tap during the countdown
        // sent nothing.
        assertEquals(1, StubBackend.requestsTo("$account/V1.1.0/api/static/account/sendIdentifyingCode").size)
    }

    /** Gate: storage refused for good shows the settings prompt; declining it closes the login screen. */
    @Test
    fun refusedStorageClosesTheLoginScreen() {
        // Denied before the screen is built, so its onCreate asks for the permission and shadowOf
        // records the request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val login = open(LoginLoginActivity::class.java)
        val request = shadowOf(login).lastRequestedPermission
        // Robolectric shows no system permission dialog, so the denial is passed straight to the
        // activity under the request code it used.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        // The prompt is the latest AlertDialog; its negative button is the decline.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
    }

    /** A WeChat sign-in of an account the backend does not know (10010) goes on to phone binding. */
    @Test
    fun weChatSignInOfANewAccountGoesToPhoneBinding() {
        val login = open(LoginLoginActivity::class.java)
        login.tap(R.id.iv_loginWechat)
        shadowOf(Looper.getMainLooper()).idle()
        // The default outcome is CANCEL, so this first tap must send nothing.
        assertTrue("sign-in cancelled: nothing sent", StubServer.requests().isEmpty())

        ShareSDK.standInOutcome = ShareSDK.Outcome.COMPLETE
        ShareSDK.standInUser.putAll(mapOf("userId" to "wx-openid-1", "userName" to "Wei", "userGender" to "m", "userIcon" to ""))
        login.tap(R.id.iv_loginWechat)
        awaitMain { login.isFinishing }

        val request = StubBackend.requestsTo("$account/V1.0.0/api/account/thirdPartyLogin/login").single()
        // type=1 matches the M_MOB_PLATTYPE of 1 the binding screen receives below.
        assertTrue(request.body, request.body.contains("thirdPartyAccount=wx-openid-1") && request.body.contains("type=1"))
        val next = shadowOf(login).nextStartedActivity
        assertEquals(LoginBindActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("M_MOB_PLATTYPE", -1))
        assertEquals("wx-openid-1", next.getStringExtra("M_MOB_ID"))
    }

    /** The new account is bound to a phone (raw JSON) and, as a first login, goes to the profile wizard. */
    @Test
    fun bindingAPhoneLogsInAndOpensTheProfileWizard() {
        // These are the extras weChatSignInOfANewAccountGoesToPhoneBinding sees the login screen
        // pass on, plus a nickname and a gender.
        val extras = Bundle().apply {
            putInt("M_MOB_PLATTYPE", 1); putString("M_MOB_ID", "wx-openid-1"); putString("M_MOB_NICKNAME", "Wei"); putInt("M_MOB_GENDER", 1)
        }
        val bind = open(LoginBindActivity::class.java, extras)
        assertEquals("手机号绑定", bind.text(R.id.tv_loginTitle))
        // In binding mode the screen title changes and the ll_mobLogin view is gone.
        assertEquals(View.GONE, bind.findViewById<View>(R.id.ll_mobLogin).visibility)

        bind.type(R.id.et_phoneNumber, "13900000000")
        bind.type(R.id.et_codeNumber, "654321")
        bind.tap(R.id.tv_login)
        awaitMain { bind.isFinishing }

        val body = StubBackend.requestsTo("$account/V1.0.0/api/account/thirdPartyLogin/addLoginDind").single().body
        // This body is checked as JSON text with quoted keys, unlike the form-encoded key=value
        // bodies of the other login requests.
        assertTrue(body, body.contains("\"thirdPartyAccount\":\"wx-openid-1\"") && body.contains("\"phone\":\"13900000000\""))
        assertEquals("token-102", MUserManager.getInstance().getUserToken())
        val next = shadowOf(bind).nextStartedActivity
        assertEquals(LoginPerfectUserInfoActivity::class.java.name, next.component!!.className)
        // M_STATE true is what the wizard tests pass as a first login.
        assertTrue(next.getBooleanExtra("M_STATE", false))
        assertEquals(View.VISIBLE, bind.findViewById<View>(R.id.tv_bindTxt).visibility)
    }
}
