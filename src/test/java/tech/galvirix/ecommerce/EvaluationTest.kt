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
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.OrderInfoObj
import tech.galvirix.ecommerce.ui.activity.EcommerceEvaluationListActivity
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationEditActivity
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationResultActivity
import tech.galvirix.ecommerce.ui.view.EvaluationImageSelectView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class EvaluationTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    private fun openEdit(): GoodsEvaluationEditActivity {
        val goods = OrderInfoObj.InformationBean().apply { goods_id = "103"; product_id = "1031"; name = "连花清瘟胶囊 0.35g*24粒"; nums = "1" }
        val intent = Intent().putExtra("M_OBJ", goods).putExtra("M_ID", "190320093012001").putExtra("M_DES", "2019-03-20 09:30:12")
        return Eco.open(GoodsEvaluationEditActivity::class.java, intent)
    }

    private fun submit(edit: Activity) = Eco.click(edit, "提交")

    /** A review with stars, anonymity and a photo is uploaded and posted; the result leads to my comments. */
    @Test
    fun reviewIsPostedAndMyCommentsShowIt() {
        val edit = openEdit()
        assertTrue(Eco.texts(edit).containsAll(listOf("连花清瘟胶囊 0.35g*24粒", "2019-03-20 09:30:12")))
        edit.findViewById<android.view.View>(R.id.iv_star4).performClick()
        edit.findViewById<android.view.View>(R.id.ll_goodsAnonymityState).performClick()
        edit.findViewById<EditText>(R.id.et_commentContent).setText("效果不错，会回购")
        val photo = java.io.File.createTempFile("comment", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        edit.findViewById<EvaluationImageSelectView>(R.id.v_imageSelectView)
            .onActivityResult(5001, Activity.RESULT_OK, Intent().putExtra("M_PIC_PATH", photo.path))
        assertTrue(Eco.texts(edit).contains("1/3"))

        submit(edit)
        Eco.await { Eco.calls("", "/index.php/brand-upload_pic.html").isNotEmpty() }
        val sent = Eco.sent("b2c.member.app_add_comments")
        assertTrue(sent, listOf("goods_point=[0,4,4,4,4]", "author_is_hide=1", "comment=效果不错，会回购",
            "pic=upload/2019/03/26/comment-1.jpg", "order_id=190320093012001", "goods_id=103").all { it in sent })
        Eco.await { edit.isFinishing }
        val result = shadowOf(edit).nextStartedActivityForResult
        assertEquals(true, result.intent.getBooleanExtra("M_STATE", false))

        val done = Eco.open(GoodsEvaluationResultActivity::class.java, result.intent)
        assertTrue(Eco.texts(done).containsAll(listOf("评价成功", "查看评价")))
        Eco.click(done, "查看评价")
        val mine = Eco.follow(done, EcommerceEvaluationListActivity::class.java)
        Eco.await { "效果不错，会回购" in Eco.texts(mine) }
        assertTrue(Eco.texts(mine).containsAll(listOf("维生素C片 100片", "4分")))
        assertTrue(Eco.sent("b2c.member.getmycomments_finsh").contains("page=1"))
        mine.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_shopDiscountData).currentItem = 1
        Eco.await { "服务很好" in Eco.texts(mine) }
        assertTrue(Eco.texts(mine).containsAll(listOf("仁和堂药店", "满100减10", "5.0分")))
    }

    /** Check: an empty review is not posted. */
    @Test
    fun emptyReviewIsRefused() {
        val edit = openEdit()
        submit(edit)
        assertEquals("宝贝满足你的期待吗?说说你的使用心得吧!", latestToastText())
        assertTrue(Eco.calls("b2c.member.app_add_comments").isEmpty())
    }
}
