/*
 * Robolectric tests of goods comments. The first test reaches the comment list through the goods
 * page's bridge call goGoodsCommentList, checks the request, the rendered rows and a photo strip,
 * and then follows a photo tap to the image viewer. The second test replaces the stub's comment
 * answer and opens the list directly. Each comment's row is found from a text it shows and walked
 * up to its list item view, so star visibility and photos are read for that comment only.
 */
package tech.galvirix.ecommerce

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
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
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.ecommerce.ui.activity.GoodsCommentImageDisplayActivity
import tech.galvirix.ecommerce.ui.activity.GoodsCommentListActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class GoodsCommentsTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    /** The goods page opens its comments (rating, stars, hidden names) and a comment's photos full screen. */
    @Test
    fun goodsCommentsAndTheirPhotos() {
        val page = Eco.open(GoodDetailActivity::class.java, Intent().putExtra("M_ID", "101").putExtra("M_IDS", "1011").putExtra("M_TYPE", "3"))
        // The rating text passed through the bridge is carried into the list screen and shown
        // there, as asserted below.
        Eco.bridge(page, "goGoodsCommentList", "好评率98%")
        val list = Eco.follow(page, GoodsCommentListActivity::class.java)
        // The comment request goes to the no-login API with goods id 101 and product id 1011,
        // which come from the page's M_ID and M_IDS.
        assertTrue(Eco.sent("b2c.goods.comment", Eco.API_NOLOGIN).let { "goods_id=101" in it && "product_id=1011" in it })
        Eco.await { "用户评论(2)" in Eco.texts(list) }
        Eco.settle()
        // "***" is the masked name of an author marked hidden.
        assertTrue(Eco.texts(list).containsAll(listOf("好评率98%", "李四", "发货快，包装完好", "***", "一般")))
        val hidden = Eco.childOf(Eco.viewWithText(list.window.decorView, "一般"), R.id.bsv_goodsCommentListView)
        // The comment with text "一般" has its fourth star hidden, so it shows fewer than four
        // stars.
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.iv_goodsCommentStar4).visibility)

        val photos = Eco.childOf(Eco.viewWithText(list.window.decorView, "发货快，包装完好"), R.id.bsv_goodsCommentListView)
            .findViewById<LinearLayout>(R.id.ll_commentPicList)
        assertEquals(2, photos.childCount)
        // Taps the second of the two photos. The viewer's counter then reads position over total,
        // "2/2".
        photos.getChildAt(1).performClick()
        val viewer = Eco.follow(list, GoodsCommentImageDisplayActivity::class.java)
        assertEquals("2/2", viewer.findViewById<TextView>(R.id.bc_tv_image_count).text.toString())
    }

    /** Check: a comment without a time, scored "4", shows with four stars. */
    @Test
    fun commentWithoutTimeShowsItsFourStars() {
        // Set before the list opens, so its first request gets one comment with an empty time,
        // score "4" and no photos.
        stubserver.StubServer.answer(Eco.API_NOLOGIN, "b2c.goods.comment", """{"code":200,"statusCode":200,"status":"true","message":"success","data":[
            {"nickname":"赵六","avatar":"","goods_point":"4","author_is_hide":"false","comment":"还不错","time":"","comment_pic":[]}]}""")
        // Opened directly, the list takes the product id as M_ID_STANDBY, not as M_IDS the way the
        // goods page passes it.
        val list = Eco.open(GoodsCommentListActivity::class.java, Intent().putExtra("M_ID", "101").putExtra("M_ID_STANDBY", "1011"))
        Eco.await { "用户评论(1)" in Eco.texts(list) }
        Eco.settle()
        val row = Eco.childOf(Eco.viewWithText(list.window.decorView, "还不错"), R.id.bsv_goodsCommentListView)
        // Score "4" shows the fourth star and hides the fifth, even though the time is empty.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_goodsCommentStar4).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.iv_goodsCommentStar5).visibility)
    }
}
