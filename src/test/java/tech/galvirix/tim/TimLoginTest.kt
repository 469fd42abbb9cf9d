package tech.galvirix.tim

import tech.galvirix.botulib.StubBackend
import android.app.NotificationManager
import android.content.Context
import com.android.baselib.UBaseApplication
import com.tencent.imsdk.v2.InMemoryIMServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.ui.activity.TIMChatActivity
import tech.galvirix.timlib.TIMConfigManager
import tech.galvirix.timlib.TManager
import tech.galvirix.timlib.service.TService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimLoginTest {
    private val app get() = UBaseApplication.getApplication()
    private val sigPath = "/life-social-social/static/V1.0.0/api/txim/getUserSig"

    @Before
    fun setUp() = Tim.start()

    /** Lets answers still on their way from the backend stand-in arrive within this test, not the next. */
    @After
    fun tearDown() {
        repeat(3) {
            Thread.sleep(100)
            Tim.idle()
        }
    }

    /** Starts the IM service the way the router does and runs the service it asked for. */
    private fun startIm() {
        MRouterExtOperate.instance.startTService()
        Tim.await { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(TService::class.java.name, intent.component!!.className)
        Robolectric.buildService(TService::class.java, intent).create()
        Tim.await { V2TIMManager.getInstance().loginUser == "u1" }
    }

    /** After app login the signature is fetched, the service logs in to IM and my profile is pushed. */
    @Test
    fun appLoginFetchesSignatureAndLogsInToIm() {
        startIm()
        assertEquals(1, StubBackend.requestsTo(sigPath).size)
        assertEquals("sig-u1", TIMConfigManager.instance.getTIMSigId())
        var nick: String? = null
        Tim.await {
            V2TIMManager.getInstance().getUsersInfo(listOf("u1"), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(p: List<V2TIMUserFullInfo>) { nick = p[0].nickName }
                override fun onError(code: Int, desc: String?) {}
            })
            Tim.idle()
            nick == "我"
        }
        assertEquals("我", TUIKitConfigs.getConfigs().generalConfig.userNickname)
    }

    /** Without an app user nothing is fetched or started. */
    @Test
    fun noAppUserStartsNothing() {
        MUserManager.instance.clearUserData()
        MRouterExtOperate.instance.startTService()
        Tim.idle()
        assertEquals(null, shadowOf(app).peekNextStartedService())
        assertTrue(StubBackend.requestsTo(sigPath).isEmpty())
    }

    /** A failed IM login drops the signature, fetches a new one and tries again 5 s later. */
    @Test
    fun failedLoginRefetchesSignatureAndRetries() {
        InMemoryIMServer.setNetworkConnected(false)
        MRouterExtOperate.instance.startTService()
        Tim.await { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(TService::class.java, shadowOf(app).nextStartedService).create()
        Tim.await { StubBackend.requestsTo(sigPath).size == 2 }
        InMemoryIMServer.setNetworkConnected(true)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Tim.await { V2TIMManager.getInstance().loginUser == "u1" }
    }

    /** Logging out of the app logs out of IM and forgets the signature. */
    @Test
    fun appLogoutLeavesIm() {
        startIm()
        MRouterExtOperate.instance.closeAppAndClearData(false)
        Tim.await { V2TIMManager.getInstance().loginUser == "" }
        assertEquals("", TIMConfigManager.instance.getTIMSigId())
        assertEquals("", MUserManager.instance.userId)
    }

    /** Logging in elsewhere kicks this device: the app's user data is cleared. */
    @Test
    fun kickedOfflineClearsAppUser() {
        startIm()
        InMemoryIMServer.kickOffline("u1")
        Tim.await { MUserManager.instance.userId == "" }
    }

    /** In the background a new message is notified; tapping it opens that chat. */
    @Test
    fun backgroundMessageNotifiesAndOpensChat() {
        startIm()
        val other = Tim.user("u2", "小二")
        MRouterExtOperate.instance.doBackgroundTIM()
        other.messageManager.sendMessage(other.messageManager.createTextMessage("在吗"), "u1", null, 0, false, null, null)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Tim.await { shadowOf(nm).allNotifications.size == 1 }
        val posted = shadowOf(nm).allNotifications
        shadowOf(posted[0].contentIntent).let { posted[0].contentIntent.send() }
        Tim.idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TIMChatActivity::class.java.name, started.component!!.className)
        assertEquals("u2", (started.getSerializableExtra("M_OBJ") as ChatInfo).id)
        MRouterExtOperate.instance.doForegroundTIM()
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}
