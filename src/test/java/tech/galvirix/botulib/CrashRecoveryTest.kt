package tech.galvirix.botulib

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPausedLooper
import tech.galvirix.biconlife.AppDriver
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.AppTest
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.botulib.initializer.ExceptionReporter

/** Crash recovery: ExceptionReporter over the screens the app's lifecycle callbacks track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CrashRecoveryTest : AppTest() {

    @After
    fun loopersReportCrashesAgain() {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false)
    }

    /**
     * A crash relaunches the screen; the same crash again closes it. Robolectric's main looper keeps
     * any exception for the test and stops, so ExceptionReporter's catch can't be reached there. The
     * test sets it up the same way on a looper thread of its own: with uncaught exceptions ignored,
     * Robolectric rethrows them there to the caller of Looper.loop() and goes on taking messages.
     * (The thread stays: ExceptionReporter loops for good.)
     */
    @Test
    fun aCrashRelaunchesTheScreenAndTheSameCrashAgainClosesIt() {
        val app = RuntimeEnvironment.getApplication() as MBoTuApplication
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true)
        val looper = Handler(HandlerThread("crashes").apply { start() }.looper)
        looper.post { ExceptionReporter.init(app) }
        val crash = Runnable { throw IllegalStateException("crash") }

        val screen = AppDriver.open<RoutingActivity>(Intent(app, RoutingActivity::class.java).putExtra("M_ID", "7"))
        looper.post(crash)

        assertTrue(AppDriver.await { screen.isFinishing }) // 1 s after the last crash
        val relaunch = AppDriver.waitForStarted(screen)!!
        assertEquals("7", relaunch.getStringExtra("M_ID"))

        val again = AppDriver.open<RoutingActivity>(relaunch)
        looper.post(crash)

        assertTrue(AppDriver.await { again.isFinishing })
        assertNull(AppDriver.waitForStarted(again, 500))
        assertNull(AppDriver.waitForStarted(screen, 500))
    }
}
