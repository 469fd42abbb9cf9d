/*
 * Runs the account screens of the mine module: a phone change in two steps, the input checks of
 * that flow, and an account cancellation. MineTesting provides the shared setUp, tearDown, screen
 * start and the log of sent requests. Each screen is started on its own with MineTesting.start
 * rather than from the previous screen's intent; the tap on the previous screen is only checked
 * for which class it starts. A cleared user id after the last request shows the user was logged
 * out.
 */
package tech.galvirix.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.baselib.UBaseApplication
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.ui.activity.AccountSecurityActivity
import tech.galvirix.mine.ui.activity.MineAccountCancellationActivity
import tech.galvirix.mine.ui.activity.MineChangePhoneCheckNewActivity
import tech.galvirix.mine.ui.activity.MineChangePhoneCheckOldActivity
import tech.galvirix.mine.ui.activity.MinePhoneValidationActivity
import tech.galvirix.mine.ui.activity.MineSecurityCenterActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineAccountTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() = MineTesting.tearDown()

    /**
     * Returns the class name of the started activity and takes its intent off Robolectric's queue,
     * so the next call sees only later starts.
     */
    private fun next(from: android.app.Activity) = shadowOf(from).nextStartedActivity.component!!.className

    /** The old number is proved by a code, the new one is set, and the user is logged out. */
    @Test
    fun phoneNumberIsChanged() {
        val security = MineTesting.start(AccountSecurityActivity::class.java)
        security.findViewById<View>(R.id.ll_changePhone).performClick()
        assertEquals(MineChangePhoneCheckOldActivity::class.java.name, next(security))

        val old = MineTesting.start(MineChangePhoneCheckOldActivity::class.java)
        // The masked number shows the first three and last four digits of 13800005678-style
        // numbers, with four stars between.
        assertEquals("验证码将发送到138****5678", old.findViewById<TextView>(R.id.tv_oldPhone).text)
        old.findViewById<View>(R.id.tv_getCodeOld).performClick()
        awaitMain { MineTesting.sent("/api/accountCheck/sendCode").isNotEmpty() }
        // The old-number request carries "type":"0"; the cancellation flow below sends "type":"2"
        // to the same endpoint.
        assertTrue(MineTesting.sent("/api/accountCheck/sendCode").single().body.contains("\"type\":\"0\""))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second after the tap the old-number label reads 重新发送60 s.
        assertEquals("重新发送60 s", old.findViewById<TextView>(R.id.tv_getCodeOld).text)
        old.findViewById<EditText>(R.id.et_codeNumberOld).setText("123456")
        old.findViewById<View>(R.id.tv_changePhoneNext).performClick()
        // peek leaves the intent queued, so next(old) below can still read it.
        awaitMain { shadowOf(old).peekNextStartedActivity() != null }
        assertTrue(MineTesting.sent("/api/account/checkCode").single().body.contains("code=123456"))
        assertEquals(MineChangePhoneCheckNewActivity::class.java.name, next(old))

        val new = MineTesting.start(MineChangePhoneCheckNewActivity::class.java)
        new.findViewById<EditText>(R.id.et_newPhone).setText("13900000000")
        new.findViewById<View>(R.id.tv_getCodeNew).performClick()
        // The log still holds the old-number request, so the new one makes two.
        awaitMain { MineTesting.sent("/api/accountCheck/sendCode").size == 2 }
        new.findViewById<EditText>(R.id.et_codeNumberNew).setText("654321")
        // 11 digits of phone plus 6 of code have been typed, which is what makes submit clickable.
        assertTrue(new.findViewById<View>(R.id.tv_changePhoneCommit).isClickable)
        new.findViewById<View>(R.id.tv_changePhoneCommit).performClick()
        awaitMain { new.isFinishing }
        val change = MineTesting.sent("/api/accountCheck/updatePhoneNew").single().body
        assertTrue(change, change.contains("\"phone\":\"13900000000\"") && change.contains("\"code\":\"654321\""))
        assertEquals("手机号修改成功", latestToastText())
        // An empty user id after the change is how the test sees the logout.
        assertEquals("", MUserManager.getInstance().getUserId())
    }

    /** Checks: an empty code and a wrong new number are refused; submit waits for 11 + 6 digits. */
    @Test
    fun phoneChangeInputChecks() {
        val old = MineTesting.start(MineChangePhoneCheckOldActivity::class.java)
        old.findViewById<View>(R.id.tv_changePhoneNext).performClick()
        assertEquals("验证码不能为空", latestToastText())

        val new = MineTesting.start(MineChangePhoneCheckNewActivity::class.java)
        // Five digits fail the phone check, so no code is requested.
        new.findViewById<EditText>(R.id.et_newPhone).setText("12345")
        new.findViewById<View>(R.id.tv_getCodeNew).performClick()
        assertEquals("请检查手机号码是否正确", latestToastText())
        new.findViewById<EditText>(R.id.et_codeNumberNew).setText("654321")
        // The code alone is not enough: with the phone still invalid, submit stays unclickable.
        assertFalse(new.findViewById<View>(R.id.tv_changePhoneCommit).isClickable)
        assertTrue(MineTesting.sent("/api/accountCheck/sendCode").isEmpty() && MineTesting.sent("/api/account/checkCode").isEmpty())
    }

    /** After the notice is ticked, a code cancels the account and logs out. */
    @Test
    fun accountIsCancelled() {
        val security = MineTesting.start(AccountSecurityActivity::class.java)
        security.findViewById<View>(R.id.ll_cancelPhone).performClick()
        assertEquals(MineSecurityCenterActivity::class.java.name, next(security))
        val center = MineTesting.start(MineSecurityCenterActivity::class.java)
        center.findViewById<View>(R.id.rl_go_info).performClick()
        assertEquals(MineAccountCancellationActivity::class.java.name, next(center))

        val notice = MineTesting.start(MineAccountCancellationActivity::class.java)
        notice.findViewById<View>(R.id.tv_readingPage).performClick()
        assertEquals(MWebViewActivity::class.java.name, next(notice))
        notice.findViewById<View>(R.id.tv_phoneValidation).performClick()
        // Before the notice is ticked this tap starts nothing; the web view start was already
        // taken off the queue by next(notice).
        assertNull(shadowOf(notice).nextStartedActivity)
        notice.findViewById<View>(R.id.iv_ageCheack).performClick()
        notice.findViewById<View>(R.id.tv_phoneValidation).performClick()
        assertEquals(MinePhoneValidationActivity::class.java.name, next(notice))

        val validation = MineTesting.start(MinePhoneValidationActivity::class.java)
        assertEquals("验证码将发送到138****5678", validation.findViewById<TextView>(R.id.tv_phoneText).text)
        validation.findViewById<View>(R.id.tv_varCode).performClick()
        awaitMain { MineTesting.sent("/api/accountCheck/sendCode").isNotEmpty() }
        assertTrue(MineTesting.sent("/api/accountCheck/sendCode").single().body.contains("\"type\":\"2\""))
        validation.findViewById<EditText>(R.id.et_verCode).setText("12345")
        // Five digits leave the confirm button unclickable; the sixth makes it clickable.
        assertFalse(validation.findViewById<View>(R.id.tv_sureButton).isClickable)
        validation.findViewById<EditText>(R.id.et_verCode).setText("123456")
        validation.findViewById<View>(R.id.tv_sureButton).performClick()
        assertTrue(latestDialogTexts().contains("确定注销账号吗"))
        // The cancellation is only sent once the confirmation dialog is accepted.
        confirmLatestDialog()
        awaitMain { validation.isFinishing }
        assertTrue(MineTesting.sent("/api/accountCheck/removePhoneLogin").single().body.contains("code=123456"))
        // The logout carries the token as its query string rather than in a body.
        assertEquals("token=tk-1", MineTesting.sent("/api/account/logout").single().query)
        assertEquals("", MUserManager.getInstance().getUserId())
    }
}
