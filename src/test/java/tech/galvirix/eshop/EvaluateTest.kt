/*
 * Drives the evaluation screens: publishing ratings for the goods of an order, the user's own
 * evaluation list with its detail, and one goods' review list with its filters. Each test starts a
 * screen with the extras it reads, acts on views by id, and checks the bodies logged for the
 * estimate paths. Publishing builds one row per OrderGoodsItem in ll_publishRoot, and the photo
 * arrives through the result of an activity the screen started. The filters are clicked one at a
 * time, each waiting for its own request, so the logged bodies follow the click order.
 */
package tech.galvirix.eshop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import per.wsj.library.AndRatingBar
import tech.galvirix.eshop.bean.other.EShopEvaluateListObj
import tech.galvirix.eshop.bean.other.OrderGoodsItem
import tech.galvirix.eshop.ui.activity.EShopEvaluateDetailActivity
import tech.galvirix.eshop.ui.activity.EShopEvaluateListActivity
import tech.galvirix.eshop.ui.activity.EShopEvaluatePublishActivity
import tech.galvirix.eshop.ui.activity.EShopGoodsEvaluateLsitActivity

class EvaluateTest : EShopTesting() {

    /**
     * Two goods of the same order o3005 and seller, which give two publish rows and two entries in
     * the sent body.
     */
    private fun orderItems() = arrayListOf(
        OrderGoodsItem().apply { goodsId = "g1001"; itemId = "i1001"; orderId = "o3005"; sellerId = "BotuShop"; title = "维生素C咀嚼片"; picPath = "" },
        OrderGoodsItem().apply { goodsId = "g1002"; itemId = "i2"; orderId = "o3005"; sellerId = "BotuShop"; title = "电子血压计"; picPath = "" })

    /** Untouched goods are rated five stars with the default text; a rating is labelled and kept at least 1; photos go with it. */
    @Test
    fun publishEvaluation() {
        val publish = start(EShopEvaluatePublishActivity::class.java, Intent().putExtra("M_OBJ", orderItems()))
        val first = publish.findViewById<ViewGroup>(R.id.ll_publishRoot).getChildAt(0)
        // A rating of 0 is set directly. The label shows the lowest grade, and the star sent is
        // the later value, never 0.
        first.findViewById<AndRatingBar>(R.id.rb_star).rating = 0f
        assertEquals("非常差", first.findViewById<TextView>(R.id.tv_evaluateStr).text.toString())
        first.findViewById<AndRatingBar>(R.id.rb_star).rating = 4f
        assertEquals("好", first.findViewById<TextView>(R.id.tv_evaluateStr).text.toString())
        // Typing and then clearing the text leaves the row empty, so the default text is sent, as
        // for the untouched second row.
        first.findViewById<EditText>(R.id.et_publish).setText("很好用")
        first.findViewById<EditText>(R.id.et_publish).setText("")
        // rl_picC opens the picture dialog, and tv_selectImage2 starts the picker activity whose
        // result is fed back below.
        first.findViewById<View>(R.id.rl_picC).performClick()
        dialogView().findViewById<View>(R.id.tv_selectImage2).performClick()
        val picked = File(publish.cacheDir, "eval.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the picker with a 4×4 PNG written to cacheDir; receiveResult delivers it as if
        // the picker had returned RESULT_OK.
        shadowOf(publish).receiveResult(shadowOf(publish).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // rl_picA turns visible once the first row holds the photo, so submitting before that
        // would send no file.
        await { publish.findViewById<ViewGroup>(R.id.ll_publishRoot).getChildAt(0).findViewById<View>(R.id.rl_picA).visibility == View.VISIBLE }
        publish.findViewById<View>(R.id.tv_commitPush).performClick()
        await { publish.isFinishing }
        val sent = EShopServer.requests("estimate/addEstimate")[0].body
        // First row: star 4 from the last rating, the default content because the text was
        // cleared, and the stored file path instead of the local file.
        assertTrue(sent, sent.contains("{\"commodityId\":\"g1001\",\"itemId\":\"i1001\",\"orderId\":\"o3005\",\"sellerId\":\"BotuShop\",\"star\":4,\"content\":\"系统默认五星好评\",\"fileList\":[\"files/feedback-1.jpg\"]}"))
        // The untouched second row is sent with five stars and the default content.
        assertTrue(sent, sent.contains("\"commodityId\":\"g1002\"") && sent.contains("\"star\":5,\"content\":\"系统默认五星好评\""))
    }

    /** My evaluations list with date and label opens the detail, which shows the shop's reply. */
    @Test
    fun myEvaluationsAndDetail() {
        val list = start(EShopEvaluateListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv_evaluateList)
        await { rv.childCount == 1 }
        assertTrue(texts(rv).toString(), texts(rv).containsAll(listOf("伯图健康", "2024-01-01", "维生素C咀嚼片", "好", "很好用")))
        // Clicking the row passes the whole list entry as M_OBJ, while the detail screen is then
        // opened with just the id in M_ID.
        rv.getChildAt(0).findViewById<View>(R.id.ll_evaluateItem).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(EShopEvaluateDetailActivity::class.java.name, next.component!!.className)
        assertEquals("e5001", (next.getSerializableExtra("M_OBJ") as EShopEvaluateListObj).estimateId)
        val detail = start(EShopEvaluateDetailActivity::class.java, Intent().putExtra("M_ID", "e5001"))
        await { detail.findViewById<TextView>(R.id.replyContent).visibility == View.VISIBLE }
        assertEquals("商家回复：谢谢支持", detail.findViewById<TextView>(R.id.replyContent).text.toString())
        // The detail asks for the evaluation by id, sent as a form value rather than as JSON.
        assertTrue(EShopServer.requests("estimate/queryOne")[0].body.contains("estimateId=e5001"))
    }

    /** A goods' reviews are filtered by photo, bad and good. */
    @Test
    fun goodsReviewsFilters() {
        val reviews = start(EShopGoodsEvaluateLsitActivity::class.java, Intent().putExtra("M_ID", "g1001"))
        val rv = reviews.findViewById<RecyclerView>(R.id.rv_evaluateList)
        // Two rows show that the unfiltered list has loaded before any filter is clicked.
        await { rv.childCount >= 2 }
        assertTrue(texts(rv).toString(), texts(rv).containsAll(listOf("很好用", "一般")))
        // one filter at a time: each request has a client of its own, so their order is only kept this way
        for ((n, id) in listOf(R.id.rb_evaluate_2, R.id.rb_evaluate_3, R.id.rb_evaluate_4).withIndex()) {
            reviews.findViewById<View>(id).performClick()
            // The opening load is the first request, so after filter n (counting from 0) there are
            // n + 2 requests.
            await { EShopServer.requests("estimate/static/queryBygoodsEstimate").size == n + 2 }
        }
        val bodies = EShopServer.requests("estimate/static/queryBygoodsEstimate").map { it.body }
        // bodies[0] is the opening load: the goods id and no filter field.
        assertTrue(bodies[0], bodies[0].contains("\"commodityId\":\"g1001\"") && !bodies[0].contains("imageCode"))
        // The photo filter sends imageCode "1"; the next two filters send startcode "4" and then
        // "1".
        assertTrue(bodies[1], bodies[1].contains("\"imageCode\":\"1\""))
        assertTrue(bodies[2], bodies[2].contains("\"startcode\":\"4\""))
        assertTrue(bodies[3], bodies[3].contains("\"startcode\":\"1\""))
    }
}
