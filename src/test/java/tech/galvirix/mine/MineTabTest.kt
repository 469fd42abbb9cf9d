/*
 * Robolectric tests for MineFragment, the mine tab, which MineTesting.host places in an activity.
 * The tab reads the profile, unread messages and pharmacy status from the backend; awaitTabLoaded
 * waits for the last two so later steps do not race them. Some tests call the fragment's onSuccess
 * or onFailed directly to force an approved status or a failure. They then check which views are
 * shown, which screens start and which requests were or were not sent.
 */
package tech.galvirix.mine

import android.Manifest
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.response.PharmacyJoinStatusObj
import tech.galvirix.mine.bean.response.PharmacyJoinStatusParseObj
import tech.galvirix.mine.ui.activity.PrescriptionManageActivity
import tech.galvirix.mine.ui.activity.SettingsActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineTabTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() = MineTesting.tearDown()

    /** The tab's three answers (profile, unread messages, pharmacy status) have arrived. */
    private fun awaitTabLoaded(activity: android.app.Activity) = awaitMain {
        // Ready means the unread count reads 3 and the pharmacy status has been stored under
        // PharmacyJoinStatusParseObj; both arrive from separate requests.
        activity.findViewById<TextView>(R.id.tv_messageNumWhite).text == "3" &&
            USpUtil.getInstance().getString("PharmacyJoinStatusParseObj").isNotEmpty()
    }

    /** The mine tab shows the profile, counts and unread messages from the backend. */
    @Test
    fun mineTabShowsProfileAndCounts() {
        val activity = MineTesting.host(MineFragment())
        // The counts arrive with the profile answer: 120, 2 and 3 in the three count views.
        awaitMain { activity.findViewById<TextView>(R.id.tv_myJinBi).text == "120" }
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_myYouHuiQuan).text)
        assertEquals("3", activity.findViewById<TextView>(R.id.tv_myShouCang).text)
        awaitMain { activity.findViewById<TextView>(R.id.tv_userName).text == "Li Ming" }
        awaitTabLoaded(activity)
        assertEquals("3", activity.findViewById<TextView>(R.id.tv_messageNumRed).text)
        // The profile request carries the logged-in user's id in its body, and the pharmacy status
        // check must have been sent too, which leaves the join view showing.
        assertTrue(MineTesting.sent("/api/account/topAllInfo").single().body.contains("userId=u-1001"))
        assertTrue(MineTesting.sent("/api/shops/checkVerifyStatus").isNotEmpty())
        assertTrue(activity.findViewById<View>(R.id.v_joinRoot).isShown)
    }

    /** Error path: when the profile cannot be read, the last answer is shown again. */
    @Test
    fun failedProfileShowsTheLastAnswer() {
        val fragment = MineFragment()
        val activity = MineTesting.host(fragment)
        awaitTabLoaded(activity)
        val gold = activity.findViewById<TextView>(R.id.tv_myJinBi)
        // The count is blanked first so the test can see the failure handler write the last
        // answer's 120 back.
        gold.text = ""
        fragment.onFailed(MineApis.apiUserInfo, "timeout")
        assertEquals("无网络连接", latestToastText())
        assertEquals("120", gold.text)
    }

    /** Login gate: logged out the tab asks to log in and reads nothing from the backend. */
    @Test
    fun loggedOutTabShowsLoginPrompt() {
        // Runs setup again with no user, replacing the logged-in state from the @Before call.
        MineTesting.setUp(userId = null)
        val activity = MineTesting.host(MineFragment())
        assertEquals("登录/注册", activity.findViewById<TextView>(R.id.tv_userNoLoginStatus).text)
        assertTrue(activity.findViewById<View>(R.id.tv_userNoLoginStatus).isShown)
        assertEquals("0", activity.findViewById<TextView>(R.id.tv_myJinBi).text)
        activity.findViewById<View>(R.id.ll_setOne).performClick()
        // the login screen when the login package is in the build, and never settings
        val next = shadowOf(activity).nextStartedActivity
        // Without a login the settings icon must not open settings; it opens the login screen when
        // the build has one, or nothing.
        assertTrue(next == null || next.component!!.className.endsWith("LoginLoginActivity"))
        // Logged out, the tab must not ask the backend for the profile.
        assertTrue(MineTesting.sent("/api/account/topAllInfo").isEmpty())
    }

    /** The prescription shortcut and the settings icon open their screens. */
    @Test
    fun shortcutsOpenTheirScreens() {
        val activity = MineTesting.host(MineFragment())
        awaitTabLoaded(activity)
        activity.findViewById<View>(R.id.ll_wdcf).performClick()
        // Each click must start exactly its own screen, checked by the started component's class
        // name.
        assertEquals(PrescriptionManageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.ll_setOne).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** An approved pharmacy gets the manager grid; its merchant QR code is saved to the gallery. */
    @Test
    fun approvedPharmacySavesMerchantCode() {
        val fragment = MineFragment()
        val activity = MineTesting.host(fragment)
        awaitTabLoaded(activity)
        // An approved status is built by hand, code 200 with verifyStatus "success", and fed
        // straight to onSuccess so the manager grid replaces the join view.
        val status = PharmacyJoinStatusParseObj().apply {
            code = 200
            data = PharmacyJoinStatusObj().apply { id = "shop-7"; verifyStatus = "success" }
        }
        fragment.onSuccess("{}", status)
        assertTrue(activity.findViewById<View>(R.id.v_managerRoot).isShown)
        assertTrue(!activity.findViewById<View>(R.id.v_joinRoot).isShown)

        activity.findViewById<View>(R.id.ll_shangjiaerweima).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Storage permissions are granted before saving; with them the save button in the QR
        // dialog reports 保存成功.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.tv_saveCode).performClick()
        assertEquals("保存成功", latestToastText())
    }
}
