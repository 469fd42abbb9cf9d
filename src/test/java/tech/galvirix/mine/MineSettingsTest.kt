/*
 * Robolectric tests for the settings screens: cache clearing, logout, third-party account binding,
 * about-us, feedback and the push switch. Tests start activities with MineTesting.start, click
 * views and confirm dialogs through latestDialogTexts and confirmLatestDialog. They then wait with
 * awaitMain for requests recorded by path in MineTesting.sent and check their query and body.
 * StubServer.answer swaps the backend answer for one path when a test needs another list or a
 * refusal. Tests change global state (ShareSDK.standInOutcome, ShareSDK.standInUser,
 * MConfig.isPush), so tearDown restores all three before MineTesting.tearDown.
 */
package tech.galvirix.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.ShareSDK
import com.android.baselib.UBaseApplication
import java.io.File
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.config.MConfig
import tech.galvirix.botulib.lib.jpush.MJpushManager
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.ui.activity.AboutUsActivity
import tech.galvirix.mine.ui.activity.AccountSecurityActivity
import tech.galvirix.mine.ui.activity.MineFeedBackActivity
import tech.galvirix.mine.ui.activity.MinePushSettingActivity
import tech.galvirix.mine.ui.activity.SettingsActivity
import tech.galvirix.mine.ui.adapter.MinePhotoAdapter
import tech.galvirix.mine.util.MChooserHeadImg

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineSettingsTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() {
        // The outcome, the user fields and the push flag are global, so a binding or push test
        // would otherwise leak COMPLETE, a QQ user or push off into the next test.
        ShareSDK.standInOutcome = ShareSDK.Outcome.CANCEL
        ShareSDK.standInUser.clear()
        MConfig.isPush = true
        MineTesting.tearDown()
    }

    /**
     * Reads a view's text as a String, so it can be compared with == and assertEquals against
     * literals.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Settings show the cache and clear it on confirmation; a newer version gets its badge. */
    @Test
    fun settingsClearCacheAndShowNewVersion() {
        // Writing 4096 bytes into the app cache before the screen opens makes the shown size
        // something other than 0KB, so clearing has a visible effect.
        File(RuntimeEnvironment.getApplication().cacheDir, "img.cache").writeBytes(ByteArray(4096))
        val activity = MineTesting.start(SettingsActivity::class.java)
        assertNotEquals("0KB", text(activity, R.id.tv_cache))
        assertTrue(text(activity, R.id.tv_version).startsWith("V2.7.0"))
        // The new-version badge depends on a backend answer, so it is awaited rather than asserted
        // at once.
        awaitMain { activity.findViewById<View>(R.id.tv_new_version).isShown }

        activity.findViewById<View>(R.id.rl_clear_cache).performClick()
        assertTrue(latestDialogTexts().contains("确定清除所有缓存"))
        // The cache is cleared only on confirmation; afterwards the toast appears and the size
        // label drops back to 0KB.
        confirmLatestDialog()
        assertEquals("缓存已清除", latestToastText())
        assertEquals("0KB", text(activity, R.id.tv_cache))
    }

    /** Logging out tells the backend and clears the user. */
    @Test
    fun logoutClearsTheUser() {
        val activity = MineTesting.start(SettingsActivity::class.java)
        activity.findViewById<View>(R.id.tv_logout).performClick()
        assertTrue(latestDialogTexts().contains("您确定要退出登录吗？"))
        confirmLatestDialog()
        awaitMain { activity.isFinishing }
        // Logout sends the token as a query string, not in the body, and after it the stored user
        // id is empty.
        assertEquals("token=tk-1", MineTesting.sent("/api/account/logout").single().query)
        assertEquals("", MUserManager.getInstance().getUserId())
    }

    /** Bound accounts are listed; WeChat is unbound and QQ bound through the share SDK. */
    @Test
    fun accountsAreUnboundAndBound() {
        val activity = MineTesting.start(AccountSecurityActivity::class.java)
        // The phone is shown masked, with only the first three and last four digits visible.
        assertEquals("138****5678", text(activity, R.id.tv_phone))
        // The bound-account list loads asynchronously; WeChat gets its nickname from it while QQ
        // stays unbound.
        awaitMain { text(activity, R.id.tv_weChat) == "微信昵称" }
        assertEquals("未绑定", text(activity, R.id.tv_qq))

        activity.findViewById<View>(R.id.rl_weChat).performClick()
        assertTrue(latestDialogTexts().contains("确定解绑微信账号？"))
        confirmLatestDialog()
        awaitMain { MineTesting.sent("/thirdPartyLogin/deleteDind").isNotEmpty() }
        val unbind = MineTesting.sent("/thirdPartyLogin/deleteDind").single().body
        // Unbinding posts form fields, with WeChat as type=1 and its openid as thirdPartyAccount.
        assertTrue(unbind, unbind.contains("thirdPartyAccount=wx-openid-1") && unbind.contains("type=1"))

        // COMPLETE plus these user fields make the QQ authorization succeed with a known open id
        // and nickname, which the bind request must then carry.
        ShareSDK.standInOutcome = ShareSDK.Outcome.COMPLETE
        ShareSDK.standInUser["userId"] = "qq-open-1"
        ShareSDK.standInUser["userName"] = "QQ昵称"
        ShareSDK.standInUser["userIcon"] = ""
        ShareSDK.standInUser["userGender"] = "m"
        activity.findViewById<View>(R.id.rl_qq).performClick()
        awaitMain { MineTesting.sent("/thirdPartyLogin/addDind").isNotEmpty() }
        val bind = MineTesting.sent("/thirdPartyLogin/addDind").single()
        assertEquals("token=tk-1", bind.query)
        // Binding sends JSON in the body, unlike the form-encoded unbind, with QQ as type 0 and
        // the token in the query.
        assertTrue(bind.body, bind.body.contains("\"thirdPartyAccount\":\"qq-open-1\"") && bind.body.contains("\"type\":0"))
    }

    /** A list of just the two platforms, QQ then WeChat, shows both bindings. */
    @Test
    fun twoPlatformListIsShown() {
        // The list answer is replaced for this test: QQ (type 0) has a nickname and WeChat (type
        // 1) has empty fields, so only QQ may show as bound.
        StubServer.answer("/life-authority-account/V1.0.0/api/account/thirdPartyLogin/selectThirdPartyInfo", null,
            """{"code":200,"data":{"list":[{"thirdPartyAccount":"qq-open-1","nickName":"QQ昵称","type":0},{"thirdPartyAccount":"","nickName":"","type":1}]}}""")
        val activity = MineTesting.start(AccountSecurityActivity::class.java)
        awaitMain { text(activity, R.id.tv_qq) == "QQ昵称" }
        assertEquals("未绑定", text(activity, R.id.tv_weChat))
    }

    /** About us shows the version, the new-version mark and the service phone, which dials. */
    @Test
    fun aboutUsShowsVersionAndDialsService() {
        // With M_TAG set to "1" the screen is expected to show the new-version mark without
        // waiting for the backend.
        val activity = MineTesting.start(AboutUsActivity::class.java, Bundle().apply { putString("M_TAG", "1") })
        assertEquals("版本号：V2.7.0", text(activity, R.id.tv_aaus_version))
        assertTrue(activity.findViewById<View>(R.id.tv_new_version).isShown)
        // The service phone comes from the backend, so it is awaited before clicking; the click
        // must start a dial intent with a tel: URI, not a call.
        awaitMain { text(activity, R.id.tv_servicePhone) == "客服电话：4001234567" }
        activity.findViewById<View>(R.id.tv_servicePhone).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4001234567", dial.dataString)
    }

    /** A chosen label, a description and an album photo are sent as feedback. */
    @Test
    fun feedbackWithPhotoIsSent() {
        val activity = MineTesting.start(MineFeedBackActivity::class.java)
        val labels = activity.findViewById<ViewGroup>(R.id.fl_label)
        // The three labels come from the backend, so the test waits for them before picking the
        // first.
        awaitMain { labels.childCount == 3 }
        assertTrue(MineTesting.texts(labels).contains("体验问题(卡顿、闪退)"))
        labels.getChildAt(0).performClick()
        activity.findViewById<TextView>(R.id.et_feedback).text = "页面打不开了"
        // The counter counts characters: "页面打不开了" has 6, giving 6/300字.
        assertEquals("6/300字", text(activity, R.id.tv_textNum))

        val photos = activity.findViewById<RecyclerView>(R.id.rv_photo)
        // Measuring and laying out the list makes the RecyclerView create its item views; without
        // this getChildAt(0) would return null.
        photos.measure(0, 0); photos.layout(0, 0, 1080, 400)
        photos.getChildAt(0).findViewById<View>(R.id.iv_camera2).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The chooser dialog opens from the camera tile; with read permission granted, the album
        // option starts an ACTION_PICK for result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_album).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(activity.cacheDir, "album.jpg").apply { writeBytes(ByteArray(64)) }
        // Returning a file URI as the pick result makes the screen upload the picture and add it
        // next to the add-photo tile, giving two items.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        awaitMain { photos.adapter!!.itemCount == 2 }
        assertTrue(MineTesting.sent("/V1.0.0/file/operate/upload").isNotEmpty())

        activity.findViewById<View>(tech.galvirix.botulib.R.id.rl_ljtb_right_layout).performClick()
        awaitMain { activity.isFinishing }
        val sent = MineTesting.sent("/api/opinion/addOpinion").single()
        assertEquals("token=tk-1", sent.query)
        // The submitted JSON must hold the first label's contentId, the text and the uploaded
        // picture path in questionImg, with the token in the query.
        assertTrue(sent.body, sent.body.contains("\"contentId\":\"c1\"") && sent.body.contains("页面打不开了")
            && sent.body.contains("\"questionImg\":[\"files/feedback-1.jpg\"]"))
        assertEquals("提交成功，感谢您对我们的支持！", latestToastText())
    }

    /** Error path: a refused submit keeps the screen and its add-photo tile. */
    @Test
    fun refusedFeedbackKeepsTheAddPhotoTile() {
        // The submit answer is replaced with a code-500 refusal whose message the screen must show
        // as a toast.
        StubServer.answer("/life-component-base/V1.0.0/api/opinion/addOpinion", null,
            """{"code":500,"statusCode":500,"status":"false","message":"稍后再试","data":null}""")
        val activity = MineTesting.start(MineFeedBackActivity::class.java)
        val labels = activity.findViewById<ViewGroup>(R.id.fl_label)
        awaitMain { labels.childCount == 3 }
        labels.getChildAt(0).performClick()
        activity.findViewById<TextView>(R.id.et_feedback).text = "页面打不开了"
        activity.findViewById<View>(tech.galvirix.botulib.R.id.rl_ljtb_right_layout).performClick()
        awaitMain { latestToastText() == "稍后再试" }
        assertFalse(activity.isFinishing)
        val photos = activity.findViewById<RecyclerView>(R.id.rv_photo).adapter as MinePhotoAdapter
        // After the refusal the screen stays open and the photo list still holds only its
        // add-photo tile.
        assertEquals(listOf("camera"), photos.data.toList())
    }

    /** Checks: nothing is sent without a label or with under 5 characters; a bad phone is refused. */
    @Test
    fun feedbackInputChecks() {
        val activity = MineTesting.start(MineFeedBackActivity::class.java)
        val submit = activity.findViewById<View>(tech.galvirix.botulib.R.id.rl_ljtb_right_layout)
        val labels = activity.findViewById<ViewGroup>(R.id.fl_label)
        awaitMain { labels.childCount == 3 }
        activity.findViewById<TextView>(R.id.et_feedback).text = "页面打不开了"
        // Submitting without a label must not send anything.
        submit.performClick()
        labels.getChildAt(1).performClick()
        activity.findViewById<TextView>(R.id.et_feedback).text = "打不开"
        // With a label but only three characters, under the five needed, nothing is sent either.
        submit.performClick()
        // Setting 301 characters is refused with a toast, the text is cut back and the counter
        // stops at 300/300字.
        activity.findViewById<TextView>(R.id.et_feedback).text = "x".repeat(301)
        assertEquals("文字不能超过300字", latestToastText())
        assertEquals("300/300字", text(activity, R.id.tv_textNum))
        // Five digits is not a valid phone, so this submit is refused with a toast and no feedback
        // request is ever recorded.
        activity.findViewById<TextView>(R.id.et_phone).text = "12345"
        submit.performClick()
        assertEquals("请检查手机号码是否正确", latestToastText())
        assertTrue(MineTesting.sent("/api/opinion/addOpinion").isEmpty())
    }

    /** The user's switch turns push off and asks the backend; a change from code does nothing. */
    @Test
    fun pushSwitchFollowsTheUser() {
        val activity = MineTesting.start(MinePushSettingActivity::class.java)
        val switch = activity.findViewById<Switch>(R.id.s_push)
        assertTrue(switch.isChecked)
        // The switch counts a change as the user's only while it is pressed; clicking it turns
        // push off and posts to topAllInfo.
        switch.isPressed = true
        switch.performClick()
        assertEquals(false, MConfig.isPush)
        awaitMain { MineTesting.sent("/api/account/topAllInfo").isNotEmpty() }
        // Released and set back on from code, the switch must leave MConfig.isPush false.
        switch.isPressed = false
        switch.isChecked = true
        assertEquals(false, MConfig.isPush)
    }

    /** The switch, reached from settings, stops push when off and resumes it when on. */
    @Test
    fun pushSwitchStopsAndResumesPush() {
        // The push library is initialized so that stopping and resuming can be read back through
        // MJpushManager.isPushStopped.
        JPushInterface.init(RuntimeEnvironment.getApplication())
        val settings = MineTesting.start(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.rl_push).performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(MinePushSettingActivity::class.java.name, next.component!!.className)
        // The push screen is started with the extras settings put on its intent, so it opens as if
        // reached from settings.
        val activity = MineTesting.start(MinePushSettingActivity::class.java, next.extras)
        val switch = activity.findViewById<Switch>(R.id.s_push)
        switch.isPressed = true
        switch.performClick()
        assertTrue(MJpushManager.isPushStopped(activity))
        switch.performClick()
        assertFalse(MJpushManager.isPushStopped(activity))
    }
}
