/*
 * Each demo activity is opened by class name. A button is then tapped by its visible text, and the
 * test checks that exactly one screen of the expected class was started. startedScreens empties
 * the started-activity queue, so each assertion sees only the intent from the tap just before it.
 * The rn demo is checked differently: hiding its tab bar must make its tab host GONE.
 */
package tech.galvirix.biconlife

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity

/** The demo screens' buttons open the main screen, the login screens and the clinic, pharmacy and mall screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DemoScreenTest : AppTest() {

    /**
     * The intent carries only a class name and no extras. open creates, resumes and shows the
     * activity, then runs the main looper for 300 ms.
     */
    private fun demo(name: String) = AppDriver.open<android.app.Activity>(Intent().setClassName("tech.galvirix.biconlife", name))

    @Test
    fun demoButtonsOpenTheirScreens() {
        val demo = demo(MainActivity::class.java.name)

        // The Boolean from tapText is ignored. If the text is not found, nothing is started and
        // the following single() fails.
        AppDriver.tapText(demo.window.decorView, "打开主页")
        assertEquals(BoTuActivity::class.java.name, AppDriver.startedScreens(demo).single().component?.className)
        AppDriver.tapText(demo.window.decorView, "打开登录")
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", AppDriver.startedScreens(demo).single().component?.className)

        val loginDemo = demo("tech.galvirix.login.MainActivity")
        AppDriver.tapText(loginDemo.window.decorView, "完善资料")
        assertEquals("tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity",
            AppDriver.startedScreens(loginDemo).single().component?.className)

        // Casting to its own class gives the test access to switchTabBar.
        val rnDemo = demo("tech.galvirix.rn.activity.MainActivity") as tech.galvirix.rn.activity.MainActivity
        onMain { rnDemo.switchTabBar(false) }
        // The view is looked up in the rn demo's layout, and switchTabBar(false) must produce
        // GONE, not INVISIBLE.
        assertEquals(View.GONE, onMain { rnDemo.findViewById<View>(R.id.app_mainFTH).visibility })

        // Each triple holds a demo activity, the text of the button to tap, and the screen class
        // that tap must start. A fresh demo is opened for each triple.
        for ((name, button, screen) in listOf(
            Triple("tech.galvirix.clinic.MainActivity", "系统消息", "tech.galvirix.clinic.ui.activity.ClinicSystemMessageActivity"),
            Triple("tech.galvirix.pharmacy.MainActivity", "店铺入驻", "tech.galvirix.pharmacy.ui.activity.ShopJoinActivity"),
            Triple("tech.galvirix.ecommerce.MainActivity", "购物车", "tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity"))) {
            val moduleDemo = demo(name)
            AppDriver.tapText(moduleDemo.window.decorView, button)
            assertEquals(screen, AppDriver.startedScreens(moduleDemo).single().component?.className)
        }
    }
}
