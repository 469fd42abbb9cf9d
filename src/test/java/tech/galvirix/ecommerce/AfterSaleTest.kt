package tech.galvirix.ecommerce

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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.OrderInfoObj
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleInfoActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyAfterActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyRefundActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceRefundInfoActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class AfterSaleTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    /** A refund with its reason is submitted; its progress shows and the application is revoked. */
    @Test
    fun refundIsAppliedForFollowedAndRevoked() {
        val apply = Eco.open(EcommerceApplyRefundActivity::class.java, Intent().putExtra("orderId", "190320093012001").putExtra("price", "23.00"))
        assertTrue(Eco.texts(apply).contains("23.00元"))
        Eco.await { "确定" in Eco.dialogTexts() }      // the reasons come with their picker
        Eco.clickInDialog("确定")
        apply.findViewById<EditText>(R.id.et_refundContext).setText("买多了")
        assertTrue(Eco.texts(apply).containsAll(listOf("不想要了", "3/150")))
        Eco.click(apply, "提交申请")
        val sent = Eco.sent("b2c.refund.app_apply_refund")
        assertTrue(sent, listOf("order_id=190320093012001", "reason_type=1", "money=23.00", "reason_detail=买多了").all { it in sent })
        Eco.await { apply.isFinishing }
        assertEquals("提交成功", latestToastText())

        val info = Eco.follow(apply, EcommerceRefundInfoActivity::class.java)
        Eco.await { "¥ 23.00" in Eco.texts(info) }
        assertTrue(Eco.texts(info).containsAll(listOf("审核中", "190320093012001", "不想要了", "买多了", "撤销申请")))
        assertTrue(Eco.texts(info).any { it.startsWith("2019.03.2") })   // the time the refund was asked for
        Eco.click(info, "撤销申请")
        Eco.clickInDialog("确定")
        Eco.await { info.isFinishing }
        assertEquals("撤销成功", latestToastText())
        assertTrue(Eco.sent("b2c.refund.app_refund_del").contains("order_id=190320093012001"))
    }

    /** Check: no refund without a reason. */
    @Test
    fun refundNeedsAReason() {
        val apply = Eco.open(EcommerceApplyRefundActivity::class.java, Intent().putExtra("orderId", "190320093012001").putExtra("price", "23.00"))
        Eco.await { "确定" in Eco.dialogTexts() }
        Eco.clickInDialog("取消")
        Eco.click(apply, "提交申请")
        assertEquals("请选择退款原因!", latestToastText())
        assertTrue(Eco.calls("b2c.refund.app_apply_refund").isEmpty())
    }

    /** An after-sale needs its type, then its reason; it is submitted and followed. */
    @Test
    fun afterSaleIsCheckedSubmittedAndFollowed() {
        val goods = OrderInfoObj.InformationBean().apply { goods_id = "103"; product_id = "1031"; name = "连花清瘟胶囊 0.35g*24粒"; amount = "23.00"; mktprice = "28.00"; nums = "2" }
        val apply = Eco.open(EcommerceApplyAfterActivity::class.java, Intent().putExtra("goodsObj", goods).putExtra("orderId", "190320093012001"))
        Eco.await { Eco.calls("b2c.aftersale.app_aftersale_reason").isNotEmpty() }
        Eco.pause()
        Eco.click(apply, "提交申请")
        assertEquals("请选择售后类型!", latestToastText())
        apply.findViewById<android.view.View>(R.id.rl_afterType).performClick()
        Eco.clickInDialog("确定")                        // 退货, the first type
        Eco.click(apply, "提交申请")
        assertEquals("请选择售后原因!", latestToastText())
        apply.findViewById<android.view.View>(R.id.rl_afterWhy).performClick()
        Eco.clickInDialog("确定")                        // 质量问题
        apply.findViewById<android.view.View>(R.id.iv_addGoods).performClick()   // already all 2 of them
        apply.findViewById<android.view.View>(R.id.iv_minusGoods).performClick()
        apply.findViewById<EditText>(R.id.et_refundContextAfte).setText("胶囊破损")
        assertTrue(Eco.texts(apply).containsAll(listOf("退货", "质量问题", "x1", "4/150")))

        Eco.click(apply, "提交申请")
        val sent = Eco.sent("b2c.aftersale.app_apply_aftersale")
        assertTrue(sent, listOf("order_id=190320093012001", "type=1", "title=质量问题", "content=胶囊破损", "num=1", "product_id=1031").all { it in sent })
        Eco.await { apply.isFinishing }
        val info = Eco.follow(apply, EcommerceAfterSaleInfoActivity::class.java)
        assertEquals("7001", info.intent.getStringExtra("M_IDS"))
        Eco.await { "¥ 23.00" in Eco.texts(info) }
        assertTrue(Eco.texts(info).containsAll(listOf("售后详情", "审核中", "退货", "质量问题", "胶囊破损")))
        Eco.click(info, "撤销申请")
        Eco.clickInDialog("确定")
        Eco.await { info.isFinishing }
        assertEquals("撤销成功", latestToastText())
    }
}
