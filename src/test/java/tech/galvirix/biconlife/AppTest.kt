package tech.galvirix.biconlife

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass

/**
 * Base of the tests that start the app (subclasses add @RunWith(RobolectricTestRunner::class),
 * @Config(application = AppContext::class) and @LooperMode(INSTRUMENTATION_TEST)): the backend
 * stand-in runs, each test starts from a fresh install with no requests seen, and what a test
 * changed on the stand-in is put back after it.
 */
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
    }

    @After
    fun restoreServerData() {
        AppServer.reset()
    }
}
