/*
 * Robolectric test of the shipment tracking screen. Opened with an order id, it requests
 * b2c.goods.kuaidi for that order. It then shows the carrier and tracking number above each step,
 * given as a dated line whose phone number becomes a tel: link.
 */
package tech.galvirix.ecommerce

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.galvirix.ecommerce.ui.activity.EcommerceLogisticsActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class LogisticsTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    /** The shipment's number heads a timeline of its steps; a courier's phone number is a link. */
    @Test
    fun shipmentStepsShowAsATimeline() {
        val screen = Eco.open(EcommerceLogisticsActivity::class.java, Intent().putExtra("M_ID", "190320093012001"))
        // The request is read from the stub log right after opening, before the answer is awaited.
        assertTrue(Eco.sent("b2c.goods.kuaidi").contains("order_id=190320093012001"))
        Eco.await { "SF1234567890" in Eco.texts(screen) }
        Eco.settle()
        val texts = Eco.texts(screen)
        // The date and time of a step are one text, with a blank line between them.
        assertTrue(texts.toString(), texts.containsAll(listOf("物流追踪", "顺丰速运", "2019-03-22\n\n10:12:40", "[西安市] 快件已到达碑林营业点，正在派送")))
        val signed = Eco.viewWithText(screen.window.decorView, "[西安市] 已签收，签收人：张三，如有疑问请联系快递员 13900000003") as TextView
        val links = (signed.text as Spanned).getSpans(0, signed.text.length, URLSpan::class.java)
        // Only the phone number becomes a link, so the text holds exactly one URL span, with the
        // tel: scheme.
        assertEquals(listOf("tel:13900000003"), links.map { it.url })
    }
}
