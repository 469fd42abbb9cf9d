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

/** A20: the demo screens' buttons open the main screen and the login screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DemoScreenTest : AppTest() {

    private fun demo(name: String) = AppDriver.open<android.app.Activity>(Intent().setClassName("tech.galvirix.biconlife", name))

    @Test
    fun demoButtonsOpenTheirScreens() {
        val demo = demo(MainActivity::class.java.name)

        AppDriver.tapText(demo.window.decorView, "打开主页")
        assertEquals(BoTuActivity::class.java.name, AppDriver.startedScreens(demo).single().component?.className)
        AppDriver.tapText(demo.window.decorView, "打开登录")
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", AppDriver.startedScreens(demo).single().component?.className)

        val loginDemo = demo("tech.galvirix.login.MainActivity")
        AppDriver.tapText(loginDemo.window.decorView, "完善资料")
        assertEquals("tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity",
            AppDriver.startedScreens(loginDemo).single().component?.className)

        val rnDemo = demo("tech.galvirix.rn.activity.MainActivity") as tech.galvirix.rn.activity.MainActivity
        onMain { rnDemo.switchTabBar(false) }
        assertEquals(View.GONE, onMain { rnDemo.findViewById<View>(R.id.app_mainFTH).visibility })
    }
}
