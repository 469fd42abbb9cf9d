package tech.galvirix.biconlife

import org.junit.Before
import org.junit.BeforeClass

/**
 * Base of the tests that start the app (subclasses add @RunWith(RobolectricTestRunner::class),
 * @Config(application = AppContext::class) and @LooperMode(INSTRUMENTATION_TEST)): the backend
 * stand-in runs, and each test starts from a fresh install with no requests seen.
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
}
