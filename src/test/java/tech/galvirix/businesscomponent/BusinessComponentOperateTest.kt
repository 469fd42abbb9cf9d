/*
 * Robolectric tests of BusinessComponentOperate's shared instance: number formatting, image url
 * building and URL encoding. AppServer.start runs before each test because the image url's host is
 * expected to equal the "biconlife.server" property.
 */
package tech.galvirix.businesscomponent

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.galvirix.biconlife.AppServer
import tech.galvirix.businesscomponent.service.BusinessComponentOperate

/** The formatting helpers the mall, health and news screens share. */
@RunWith(RobolectricTestRunner::class)
class BusinessComponentOperateTest {
    private val operate = BusinessComponentOperate.getInstance()

    /** initImageUrl reads MApiConfig, which must first be pointed at this run's backend stand-in. */
    @Before
    fun server() {
        AppServer.start()
    }

    @Test
    fun numbersLoseTrailingZerosOrArePaddedToTheirDecimals() {
        // The String overload drops trailing zeros: "10.50" gives "10.5", "10.0" gives "10", and
        // "100" stays whole.
        assertEquals("10.5", operate.initPointField("10.50"))
        assertEquals("10", operate.initPointField("10.0"))
        assertEquals("100", operate.initPointField("100"))
        // The Double overload pads to the given decimals: 3.1 with 2 gives "3.10".
        assertEquals("3.10", operate.initPointField(3.1, 2))
        assertEquals("3.00", operate.initPointField(3.0, 2))
        assertEquals("1234.5", operate.initPointField(1234.5, 1))
    }

    @Test
    fun decimalsArePaddedInACommaLocaleToo() {
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma, so this checks a point is still used;
        // finally restores the default so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("3.10", operate.initPointField(3.1, 2))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun relativeImagePathsGetTheImageHost() {
        // the image host follows the setting that points the app at the backend stand-in
        assertEquals(System.getProperty("biconlife.server") + "/goods/1.png", operate.initImageUrl("goods/1.png"))
        // An absolute url is returned unchanged and an empty one stays empty.
        assertEquals("http://x/1.png", operate.initImageUrl("http://x/1.png"))
        assertEquals("", operate.initImageUrl(""))
    }

    @Test
    fun chineseSurvivesUrlEncoding() {
        assertEquals("%E5%81%A5%E5%BA%B7", operate.initURLEncoder("健康"))
        assertEquals("健康", operate.initURLDecoder("%E5%81%A5%E5%BA%B7"))
    }
}
