/*
 * Robolectric tests for the profile screens: avatar change, nickname editing, the level page and
 * QR-code sharing. Each test starts an activity with MineTesting.start and drives it through its
 * views or lifecycle callbacks. It then waits with awaitMain until the expected request appears in
 * MineTesting.sent, which returns the recorded requests for a path. Finally it checks their bodies
 * and the values held by MUserManager. MineTesting.setUp and tearDown run around every test, so
 * each test starts from the same user.
 */
package tech.galvirix.mine

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import com.android.baselib.UBaseApplication
import java.io.File
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.MNoScrollGridView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.ui.activity.ChangeNameActivity
import tech.galvirix.mine.ui.activity.MyInfoActivity
import tech.galvirix.mine.ui.activity.MyLevelActivity
import tech.galvirix.mine.ui.activity.ShareCodeActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineProfileTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() {
        // One test sets the share outcome to COMPLETE and the field outlives the test, so it goes
        // back to CANCEL before the shared state is torn down.
        ShareSDK.standInOutcome = ShareSDK.Outcome.CANCEL
        MineTesting.tearDown()
    }

    /**
     * Save requests are form-encoded, so bodies are URL-decoded first; that lets assertions match
     * text such as nickName=张三1 rather than its percent-encoded bytes.
     */
    private fun form(body: String) = URLDecoder.decode(body, "UTF-8")

    /** A picked picture is uploaded and becomes the avatar, saved to the profile. */
    @Test
    fun pickedPictureBecomesTheAvatar() {
        val activity = MineTesting.start(MyInfoActivity::class.java)
        assertEquals("Li Ming", activity.findViewById<TextView>(R.id.tv_nick_name).text)
        // A 64-byte file is enough: the test only needs a real path whose name, pick.jpg, can be
        // found later in the upload body.
        val picture = File(activity.cacheDir, "pick.jpg").apply { writeBytes(ByteArray(64)) }
        // Delivers an OK result with request code 5001 and the picture path under M_PIC_PATH, as a
        // finished picker would.
        shadowOf(activity).callOnActivityResult(5001, android.app.Activity.RESULT_OK,
            Intent().putExtra("M_PIC_PATH", picture.path))
        // The upload comes first and the profile save follows it, so waiting for the save means
        // both requests have gone out.
        awaitMain { MineTesting.sent("/api/userinfo/save").isNotEmpty() }
        assertTrue(MineTesting.sent("/V1.0.0/file/operate/batchUpload").single().body.contains("pick.jpg"))
        val saved = form(MineTesting.sent("/api/userinfo/save").single().body)
        // The save must carry the profile id and, as smallImg, the path the upload answered with,
        // and MUserManager must then hold that same path.
        assertTrue(saved, saved.contains("id=info-1") && saved.contains("smallImg=files/avatar-large.jpg"))
        assertEquals("files/avatar-large.jpg", MUserManager.getInstance().getUserAvatar())
    }

    /** A user with neither nickname nor phone still gets the profile screen. */
    @Test
    fun profileWithoutNicknameOrPhoneOpens() {
        // Both values are emptied before the activity starts, so the screen is built from an empty
        // nickname and phone.
        MUserManager.getInstance().setUserNickName("")
        MUserManager.getInstance().setUserPhone("")
        val activity = MineTesting.start(MyInfoActivity::class.java)
        assertEquals("", activity.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }

    /** The new nickname is cleaned of symbols, saved and kept. */
    @Test
    fun nicknameIsCleanedAndSaved() {
        val activity = MineTesting.start(ChangeNameActivity::class.java)
        val input = activity.findViewById<EditText>(R.id.ed_input)
        assertEquals("Li Ming", input.text.toString())
        // The field filters its text as it is set: spaces, underscores and symbols are dropped, so
        // the seven characters "张 三_1!" keep only 张, 三 and 1.
        input.setText("张 三_1!")
        assertEquals("张三1", input.text.toString())
        activity.findViewById<View>(R.id.tv_done).performClick()
        awaitMain { activity.isFinishing }
        // Done finishes the screen only after the save, so once it is finishing the single save
        // request can be checked for the cleaned name.
        assertTrue(form(MineTesting.sent("/api/userinfo/save").single().body).contains("nickName=张三1"))
        assertEquals("张三1", MUserManager.getInstance().getUserNickName())
    }

    /** Checks: an empty name is refused; leaving with a typed name asks first. */
    @Test
    fun emptyNicknameIsRefusedAndLeavingAsks() {
        val activity = MineTesting.start(ChangeNameActivity::class.java)
        activity.findViewById<EditText>(R.id.ed_input).setText("")
        activity.findViewById<View>(R.id.tv_done).performClick()
        // An empty name is stopped with a toast before any request, so no save may be recorded.
        assertEquals("输入昵称不能为空", latestToastText())
        assertTrue(MineTesting.sent("/api/userinfo/save").isEmpty())

        activity.findViewById<EditText>(R.id.ed_input).setText("小明")
        // With typed text, back does not leave at once; the activity stays open until the confirm
        // dialog is accepted.
        activity.onBackPressed()
        assertTrue(latestDialogTexts().contains("您确定要返回吗？"))
        assertTrue(!activity.isFinishing)
        confirmLatestDialog()
        assertTrue(activity.isFinishing)
    }

    /** The level screen shows the level's privileges; a failure leaves the no-network view. */
    @Test
    fun levelShowsPrivilegesAndFailureShowsNoNetwork() {
        val activity = MineTesting.start(MyLevelActivity::class.java)
        // The privilege title arrives asynchronously, so the test waits for it before counting the
        // two grid items.
        awaitMain { activity.findViewById<TextView>(R.id.tv_level_right).text.toString() == "践行者特权" }
        assertEquals(2, activity.findViewById<MNoScrollGridView>(R.id.gv_rights).adapter.count)

        // Any failure works here; the request name "x" is not checked, only that the data view is
        // hidden and the no-network view shown.
        activity.onFailed("x", "timeout")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_rootDataView).visibility)
        assertTrue(activity.findViewById<View>(R.id.view_mnndv_noNetOrData).isShown)
    }

    /** My QR code with avatar and name; a finished share is counted. */
    @Test
    fun shareCodeIsShownAndShareCounted() {
        val activity = MineTesting.start(ShareCodeActivity::class.java)
        assertEquals("我的二维码", activity.findViewById<JniTopBar>(R.id.jtb_shareCodeTitle).title)
        assertEquals("Li Ming", activity.findViewById<TextView>(R.id.tv_userName).text)
        // A background on the code view means the QR image was generated and set.
        assertNotNull(activity.findViewById<View>(R.id.iv_shareCode).background)

        // Storage permissions are granted first because the share goes through them, and COMPLETE
        // makes the share report success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShareSDK.standInOutcome = ShareSDK.Outcome.COMPLETE
        // The share button is the top bar's right layout, whose id lives in the botulib R class,
        // not the module's.
        activity.findViewById<View>(tech.galvirix.botulib.R.id.rl_ljtb_right_layout).performClick()
        awaitMain { MineTesting.sent("/static/statistics/count").isNotEmpty() }
        // Only a completed share is counted, with type=0 in the statistics request.
        assertTrue(MineTesting.sent("/static/statistics/count").single().body.contains("type=0"))
    }
}
