/*
 * Each test starts from AppLauncherActivity with preferences cleared and follows what it does with
 * the stored consent and user. With no consent stored, it shows the privacy dialog, and the tests
 * press its buttons by their text. With consent stored, it goes straight on to BoTuActivity. A
 * stored user makes the launcher post to the checkToken path, and each test sets that path's reply
 * with AppServer.answer. The returned token is kept, or, when empty, the user id is cleared. Those
 * replies arrive on other threads, so token and user assertions poll with AppDriver.await.
 */
package tech.galvirix.biconlife

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.util.MUserManager

/** Launch (consent, token check, main tabs) and the privacy dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class LaunchTest : AppTest() {

    /**
     * This is the full request path. AppServer.requests matches requests by the end of their path,
     * and answer stores its reply in a file named after this path plus .json.
     */
    private val checkToken = "/life-authority-account/V2.0.0/api/account/checkToken"

    @Test
    fun agreeingOpensTheMainScreen() {
        // launcher() binds TodayStepService first, then creates the launcher and runs the looper
        // for 300 ms, so the dialog is already showing.
        val launcher = AppDriver.launcher()
        val dialog = AppDriver.shownDialog()
        assertNotNull("the privacy dialog shows on first start", dialog)

        // The tap goes to the text view or its nearest clickable parent. true only means a visible
        // view with exactly this text was found.
        assertTrue(AppDriver.tapText(dialog!!.window!!.decorView, "同意"))

        // tapText runs the main looper after the click, so the consent flag is already stored
        // here.
        assertTrue(onMain { MUserManager.getInstance().privacyPolicyAgreed() })
        val next = AppDriver.waitForStarted(launcher)
        assertEquals(BoTuActivity::class.java.name, next?.component?.className)
        // The launcher finishes itself once it has started the main screen.
        assertTrue(onMain { launcher.isFinishing })
        // With no user id stored, no checkToken request is sent.
        assertTrue("no user: no token check", AppServer.requests(checkToken).isEmpty())
    }

    @Test
    fun returningToTheLauncherOpensTheMainScreenOnce() {
        // With consent already stored, no dialog shows and the launcher moves on by itself.
        onMain { MUserManager.getInstance().setPrivacyPolicyAgreed(true) }
        val launcher = AppDriver.launcher()

        // the user leaves and comes back while the launcher waits
        onMain { InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(launcher); callActivityOnResume(launcher) } }
        // 2000 ms of looper time covers the launcher's wait. The pause and resume must not
        // schedule a second start, so exactly one BoTuActivity intent is expected.
        AppDriver.idle(2000)

        assertEquals(listOf(BoTuActivity::class.java.name), AppDriver.startedScreens(launcher).map { it.component!!.className })
    }

    @Test
    fun refusingClosesTheApp() {
        val launcher = AppDriver.launcher()

        // A tap on the refuse button must finish the launcher and leave consent unset.
        assertTrue(AppDriver.tapText(AppDriver.shownDialog()!!.window!!.decorView, "不同意"))

        assertTrue(onMain { launcher.isFinishing })
        assertFalse(onMain { MUserManager.getInstance().privacyPolicyAgreed() })
        // Within a second of real time, nothing may be started after refusing.
        assertNull(AppDriver.waitForStarted(launcher, 1000))
    }

    @Test
    fun storedLoginIsCheckedAndTheNewTokenKept() {
        // The reply is a success envelope whose data is the JSON string token-2.
        AppServer.answer(checkToken, AppServer.ok("\"token-2\""))
        onMain {
            MUserManager.getInstance().setPrivacyPolicyAgreed(true)
            MUserManager.getInstance().setUserId("u1")
            // The stored phone number is what the request body must carry as account.
            MUserManager.getInstance().setUserPhone("13800000000")
        }

        val launcher = AppDriver.launcher()

        assertNull("consent is stored: no dialog", AppDriver.shownDialog())
        assertEquals(BoTuActivity::class.java.name, AppDriver.waitForStarted(launcher)?.component?.className)
        // single() also proves the token was checked exactly once.
        assertTrue(AppServer.requests(checkToken).single().body.contains("account=13800000000"))
        // The reply is handled off the main thread, so this polls for up to 5 s.
        assertTrue(AppDriver.await { MUserManager.getInstance().getUserToken() == "token-2" })
        // A new token leaves the stored user id unchanged.
        assertEquals("u1", onMain { MUserManager.getInstance().getUserId() })
    }

    @Test
    fun anEmptyTokenSignsTheUserOut() {
        // The data here is an empty JSON string.
        AppServer.answer(checkToken, AppServer.ok("\"\""))
        onMain {
            MUserManager.getInstance().setPrivacyPolicyAgreed(true)
            MUserManager.getInstance().setUserId("u1")
        }

        val launcher = AppDriver.launcher()

        assertNotNull(AppDriver.waitForStarted(launcher))
        // Signing out sets the user id to an empty string, not null.
        assertTrue(AppDriver.await { MUserManager.getInstance().getUserId() == "" })
    }

    @Test
    fun privacyDialogLinksOpenTheAgreements() {
        val launcher = AppDriver.launcher()
        // The dialog's content text is found as the first TextView containing the first
        // agreement's title.
        val content = onMain {
            AppDriver.find(AppDriver.shownDialog()!!.window!!.decorView) {
                it is TextView && it.text.toString().contains("《用户协议》")
            } as TextView
        }
        val text = onMain { content.text as Spanned }
        // The assertion below fixes both the number of links, two, and their order as getSpans
        // returns them.
        val links = onMain { text.getSpans(0, text.length, ClickableSpan::class.java) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        // Calling the first span's onClick directly stands in for a tap on that link, and it must
        // start the web view screen.
        onMain { links[0].onClick(content) }

        val page = AppDriver.waitForStarted(launcher)
        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", page?.component?.className)
        // Opening an agreement must leave the dialog showing.
        assertNotNull("the dialog stays until answered", AppDriver.shownDialog())
    }
}
