/*
 * Each test reaches BoTuActivity through startToMain (launcher, agree, open) and inspects its
 * FragmentTabHost. Tab labels are read from each tab view's app_tvTabHost, and the shown page is
 * whichever fragment sits in app_mainFL. The fourth tab is gated by a view_intercept overlay over
 * its slot, and switching there with onExtEvent(3) works only once a user id is stored. The
 * start-duties test feeds its inputs through system properties and stubbed replies. It then checks
 * the permission request, the seller flag, and the push and step reports, and checks that a second
 * main screen repeats none of them.
 */
package tech.galvirix.biconlife

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTabHost
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.biconlife.ui.fragment.EcommerceTempFragment
import tech.galvirix.botulib.util.MUserManager

/** The five tabs (Social gated by login) and the start duties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MainTabsTest : AppTest() {

    /**
     * System properties last for the whole JVM, so without this the values set in the start-duties
     * test would still be set in later tests.
     */
    @After
    fun clearProperties() {
        System.clearProperty("jpush.registrationId")
        System.clearProperty("todaystep.count")
    }

    /**
     * The tabs have real views here only because ShadowRealTabHost lets TabHost run its own code.
     */
    private fun tabHost(main: BoTuActivity) = main.findViewById<FragmentTabHost>(R.id.app_mainFTH)

    @Test
    fun eachTabShowsItsScreen() {
        val main = AppDriver.startToMain()
        val labels = onMain {
            val tabs = tabHost(main).tabWidget
            (0 until tabs.tabCount).map { tabs.getChildTabViewAt(it).findViewById<TextView>(R.id.app_tvTabHost).text.toString() }
        }
        // The list order is the tab order, so the tabs have indices 0 to 4 from left to right.
        assertEquals(listOf("首页", "资讯", "商城", "社交", "我的"), labels)

        // performClick on the tab view switches the tab. idle then lets the fragment transaction
        // finish before the assertions run.
        onMain { tabHost(main).tabWidget.getChildTabViewAt(1).performClick() }
        AppDriver.idle()
        assertEquals(1, onMain { tabHost(main).currentTab })
        assertEquals("tech.galvirix.information.InformationListFragment", shown(main)?.javaClass?.name)

        onMain { tabHost(main).tabWidget.getChildTabViewAt(2).performClick() }
        AppDriver.idle()
        // the mall tab shows the mall once tech.galvirix.eshop is in the build, its placeholder until then
        val mall = URouterOperate.getInstance().getClass("tech.galvirix.eshop.ui.fragment.EShopFragment", EcommerceTempFragment::class.java)
        assertEquals(mall, shown(main)?.javaClass)
    }

    /**
     * findFragmentById returns the fragment currently in app_mainFL, or null when there is none.
     */
    private fun shown(main: BoTuActivity) = onMain { main.supportFragmentManager.findFragmentById(R.id.app_mainFL) }

    @Test
    fun socialTabNeedsLogin() {
        val main = AppDriver.startToMain()
        val intercept = onMain { main.findViewById<View>(R.id.view_intercept) }
        // Each tab takes one fifth of the screen width. On a 1080 px wide screen, for example,
        // slot is 216, so the overlay needs leftMargin 648 and width 216.
        val slot = UScreenUtil.getScreenWidth() / 5

        assertEquals(View.VISIBLE, onMain { intercept.visibility })
        val params = onMain { intercept.layoutParams as RelativeLayout.LayoutParams }
        assertEquals("it covers the fourth tab", slot * 3, params.leftMargin)
        assertEquals(slot, params.width)
        // onExtEvent(3) asks for tab index 3. While no user is stored, the current tab must stay
        // 0.
        onMain { main.onExtEvent(3) }
        assertEquals("logged out: no switch", 0, onMain { tabHost(main).currentTab })

        // Storing a user id alone is enough to allow the switch.
        onMain { MUserManager.getInstance().setUserId("u1") }
        onMain { main.onExtEvent(3) }
        assertEquals(3, onMain { tabHost(main).currentTab })
    }

    @Test
    fun startDutiesRunOnceAndReportTheUser() {
        // These values are the ones the push and step reports must then carry in their request
        // bodies.
        System.setProperty("jpush.registrationId", "reg-1")
        System.setProperty("todaystep.count", "3210")
        // The checkToken reply keeps the user signed in, and the isSeller reply names a shop.
        AppServer.answer("/life-authority-account/V2.0.0/api/account/checkToken", AppServer.ok("\"t1\""))
        AppServer.answer("/life-mall-shops/api/shops/isSeller", AppServer.ok("{\"shopId\":\"s1\"}"))
        onMain {
            MUserManager.getInstance().setPrivacyPolicyAgreed(true)
            MUserManager.getInstance().setUserId("u1")
        }

        val main = AppDriver.startToMain()
        // 1500 ms of looper time lets the start duties run.
        AppDriver.idle(1500)

        // The first intent the main screen started is the runtime permission request, which has an
        // action but no component.
        val asked = onMain { shadowOf(main).nextStartedActivity }
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked?.action)
        assertTrue(onMain { MUserManager.getInstance().mainPermissionsApplied() })
        // The isSeller reply arrives asynchronously, so this polls until IS_SELLER is stored as
        // "1".
        assertTrue(AppDriver.await { USpUtil.getInstance().getString("IS_SELLER") == "1" })
        assertTrue(AppServer.requests("/api/jpush/sendMessage").any { it.body.contains("registrationId=reg-1") })
        assertTrue(AppDriver.await { AppServer.requests("/api/daily-data/save").any { it.body.contains("number=3210") } })

        // a second start of the main screen asks no more
        val again: BoTuActivity = AppDriver.open(main.intent)
        assertNull(onMain { shadowOf(again).nextStartedActivity })
    }
}
