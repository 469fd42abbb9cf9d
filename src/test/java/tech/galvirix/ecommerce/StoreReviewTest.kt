/*
 * Robolectric tests of the in-store order review screen. setUp opens the screen for an order with
 * id 9001 and shop 301. Each test fills the form, then checks what is posted to the shop comment
 * path and how the screen ends.
 */
package tech.galvirix.ecommerce

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.EcommerceOrderObj
import tech.galvirix.ecommerce.ui.activity.StoreEvaluationEditActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class StoreReviewTest {

    /**
     * This call is addressed by its path rather than by a b2c method name, so Eco.sent gets an
     * empty method and StubServer.answer gets null.
     */
    private val path = "/life-mall-shops/api/ShopComment/add"
    private lateinit var edit: StoreEvaluationEditActivity

    @Before
    fun setUp() {
        Eco.start()
        val order = EcommerceOrderObj().apply { id = "9001"; shopId = "301"; shopName = "伯图大药房(钟楼店)"; createDate = "2019-03-26 11:25" }
        edit = Eco.open(StoreEvaluationEditActivity::class.java, Intent().putExtra("M_OBJ", order))
    }

    @After
    fun tearDown() = Eco.pause()

    /** An in-store order is reviewed with a score, anonymously; the list hears of it. */
    @Test
    fun inStoreOrderIsReviewed() {
        assertTrue(Eco.texts(edit).containsAll(listOf("伯图大药房(钟楼店)", "2019-03-26 11:25")))
        // With empty content, submit is refused before any request is made.
        Eco.click(edit, "提交")
        assertEquals("请您输入对于商家的服务态度的评价", latestToastText())

        edit.findViewById<EditText>(R.id.et_commentContent).setText("店员很耐心")
        // The third star sets score=3, and the anonymity row sends status=select.
        edit.findViewById<android.view.View>(R.id.iv_star3).performClick()
        edit.findViewById<android.view.View>(R.id.ll_anonymityState).performClick()
        Eco.click(edit, "提交")
        val sent = Eco.sent("", path)
        // shopId comes from the order's shopId (301), not from its id (9001).
        assertTrue(sent, listOf("content=店员很耐心", "score=3", "status=select", "shopId=301").all { it in sent })
        Eco.await { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The order id goes back as M_ID with RESULT_OK.
        assertEquals("9001", shadowOf(edit).resultIntent.getStringExtra("M_ID"))
    }

    /** Check: a reply without data is a failure and the screen stays. */
    @Test
    fun emptyReplyFails() {
        // A 200 reply whose data is null is treated as a failure. No star is picked in this test,
        // yet the failure toast still shows, so content alone is enough to submit.
        StubServer.answer(path, null, """{"code":200,"statusCode":200,"status":"true","message":"success","data":null}""")
        edit.findViewById<EditText>(R.id.et_commentContent).setText("店员很耐心")
        Eco.click(edit, "提交")
        Eco.await { latestToastText() == "发布失败" }
        assertTrue(!edit.isFinishing)
    }
}
