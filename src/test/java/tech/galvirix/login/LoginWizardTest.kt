/*
 * Walks the profile wizard that follows a first login, screen by screen, with each next screen
 * built from the intent the previous one sent. Answers given on steps 1 to 4 are read back from
 * the M_OBJ extra that step 5 receives and from the noviceTask request it sends. setUp and
 * tearDown clear StubServer's log and USpUtil, and settle() drains late answers before the clear.
 * The second test checks that back does not close the intro and that skip does.
 */
package tech.galvirix.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj
import tech.galvirix.login.ui.activity.LoginPerfectUserInfo1Activity
import tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class LoginWizardTest {

    @Before
    fun setUp() {
        StubBackend.server
        StubServer.clear()
        trackActivities()
    }

    @After
    fun tearDown() {
        settle()
        USpUtil.getInstance().clear()
    }

    /** Taps [id] on [screen] and builds the screen it starts, from the intent it sent. */
    private fun next(screen: Activity, id: Int): Activity {
        screen.findViewById<View>(id).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Depth-first in child order; returns the first TextView whose text equals text exactly, or
     * null if none matches.
     */
    private fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
        return null
    }

    /**
     * The !! turns a label missing from the screen into a NullPointerException, which fails the
     * test.
     */
    private fun Activity.tapText(text: String) = window.decorView.withText(text)!!.performClick()

    /** Gender and birthday, body, conditions, goals (控体重 leads to step 5), then the profile is sent. */
    @Test
    fun profileWizardSendsEveryStepsAnswers() {
        val intro = Robolectric.buildActivity(LoginPerfectUserInfoActivity::class.java,
            Intent().putExtra("M_STATE", true)).setup().get()
        val step1 = next(intro, R.id.iv_perfectUserInfoBj)
        assertTrue(step1 is LoginPerfectUserInfo1Activity)
        step1.findViewById<View>(R.id.v_genderSelectTrue).performClick()
        val step2 = next(step1, R.id.tv_next)
        val step3 = next(step2, R.id.tv_next)
        // Together these two choices are expected to arrive as physicalcondition=[3, 11] in the
        // request.
        step3.tapText("头晕")
        step3.tapText("糖尿病")
        val step4 = next(step3, R.id.tv_next)
        // The pregnancy section shows here after the gender choice on step 1.
        assertEquals(View.VISIBLE, step4.findViewById<View>(R.id.ll_pregnancystage).visibility)
        step4.findViewById<View>(R.id.tv_pregnancy).performClick()
        step4.tapText("控体重")
        // With 控体重 chosen the button reads 下一步 and leads on to step 5, as the test expects.
        assertEquals("下一步", step4.findViewById<TextView>(R.id.tv_next).text.toString())
        val step5 = next(step4, R.id.tv_next)
        val sent = step5.intent.getSerializableExtra("M_OBJ") as PerfectUserInfoParamsObj
        assertEquals(0, sent.gender)
        // Only the yyyy-MM-dd form is checked, not a date, because no birthday is picked and the
        // value the screen fills in is not fixed here.
        assertTrue(sent.birthday!!, sent.birthday!!.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))

        step5.findViewById<View>(R.id.tv_next).performClick()
        // The perfect state is awaited rather than the request, so the request asserted below has
        // been answered by then.
        awaitMain { MUserManager.getInstance().getUserInfoPerfectState() }
        // The form body is URL-decoded first, so list values read as [3, 11] and not
        // percent-escaped.
        val body = URLDecoder.decode(StubBackend.requestsTo("/life-authority-account/V1.0.0/api/userinfo/noviceTask").single().body, "UTF-8")
        // No height is entered on any step, so height=170.0 is the value the wizard sends by
        // default.
        assertTrue(body, body.contains("gender=0") && body.contains("physicalcondition=[3, 11]")
                && body.contains("appeal=[3]") && body.contains("pregnancystage=2") && body.contains("height=170.0"))
        // Sending the profile finishes all six screens, the intro included.
        assertTrue(listOf(intro, step1, step2, step3, step4, step5).all { it.isFinishing })
    }

    /** Skipping the intro after a first login closes it (and opens the main tabs when they are in the build). */
    @Test
    fun skippingTheIntroClosesIt() {
        val intro = Robolectric.buildActivity(LoginPerfectUserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginPerfectUserInfoActivity::class.java).putExtra("M_STATE", true)).setup().get()
        intro.onBackPressed()
        // Back is ignored on this screen; only tv_skip closes it.
        assertTrue(!intro.isFinishing)
        intro.findViewById<View>(R.id.tv_skip).performClick()
        assertTrue(intro.isFinishing)
    }
}
