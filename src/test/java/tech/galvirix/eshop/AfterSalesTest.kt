/*
 * Robolectric tests of the e-shop after-sales flow: applying for a refund, the after-sales list,
 * refund progress with revoke and phone service, and shipping goods back. receivedOrder builds a
 * received order with one item of two units at 39.90; its total of 79.80 and postage of 10.00 set
 * the refund limits. Screens are started with EShopTesting's start, and their requests are read
 * from EShopServer by path. Amounts on screen are in yuan, while the refund request carries fen.
 */
package tech.galvirix.eshop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.galvirix.botulib.nextStartedByEShopDialog
import tech.galvirix.eshop.bean.other.EShopOrderDetailObj
import tech.galvirix.eshop.bean.other.OrderGoodsItem
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceBean
import tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity
import tech.galvirix.eshop.ui.activity.EShopApplyRefundActivity
import tech.galvirix.eshop.ui.activity.EShopLogisticsChoiceActivity
import tech.galvirix.eshop.ui.activity.EShopRefundDetailActivity
import tech.galvirix.eshop.ui.activity.EShopRefundReturnDetailActivity

class AfterSalesTest : EShopTesting() {

    /**
     * payment 89.8 equals the item total 79.8 plus postage 10.0. A single-item refund is limited
     * by the item's totalFee, not by payment.
     */
    private fun receivedOrder() = EShopOrderDetailObj().apply {
        orderId = "o3004"; status = "4"; payment = 89.8; postFee = 10.0
        orderItemList = arrayListOf(OrderGoodsItem().apply {
            id = "oio3004"; title = "维生素C咀嚼片"; picPath = ""; spec = "{\"颜色\":\"红\"}"; num = 2; price = 39.9; totalFee = 79.8
        })
    }

    /** A refund of one item keeps the count within the item, needs a reason over 4 characters, takes photos and is sent in fen. */
    @Test
    fun applyRefundChecksReasonAndSendsInFen() {
        val apply = start(EShopApplyRefundActivity::class.java, Intent().putExtra("M_OBJ", receivedOrder())
            .putExtra("M_STATE", "single").putExtra("M_TYPE", "refund"))
        // For one item the shown maximum is the item's totalFee, and postage is named in the text
        // but left out of the amount.
        assertEquals("￥79.80", apply.findViewById<TextView>(R.id.tv_refundPrice).text.toString())
        assertEquals("不可修改，最多￥79.80，不含发货邮费¥10.00", apply.findViewById<TextView>(R.id.tv_refundDisc).text.toString())
        // After add the count shows 2, and two reduces end at 1, not 0, so the count never drops
        // below 1.
        apply.findViewById<View>(R.id.tv_refundNumAdd).performClick()
        assertEquals("2", apply.findViewById<TextView>(R.id.tv_refundGoodsNum).text.toString())
        apply.findViewById<View>(R.id.tv_refundNumReduce).performClick()
        apply.findViewById<View>(R.id.tv_refundNumReduce).performClick()
        assertEquals("1", apply.findViewById<TextView>(R.id.tv_refundGoodsNum).text.toString())
        val commit = apply.findViewById<View>(R.id.tv_refundCommit)
        // The reason is trimmed before its length is checked. 不要了 has 3 characters and keeps
        // submit disabled, while 商品不想要了 has 6 and enables it.
        apply.findViewById<EditText>(R.id.et_refund).setText("  不要了  ")
        assertFalse(commit.isEnabled)
        apply.findViewById<EditText>(R.id.et_refund).setText("商品不想要了")
        assertTrue(commit.isEnabled)
        // a photo from the gallery is uploaded and added before the camera slot
        val photos = apply.findViewById<RecyclerView>(R.id.rv_refundPhoto)
        // With no photos yet, position 0 is the camera tile, and the dialog option picks an image
        // from the gallery.
        photos.getChildAt(0).findViewById<View>(R.id.iv_camera2).performClick()
        dialogView().findViewById<View>(R.id.tv_selectImage2).performClick()
        // A real PNG is written so that the picked file can be read and uploaded.
        val picked = File(apply.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(apply).receiveResult(shadowOf(apply).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // An item count of 2 means the uploaded photo plus the camera tile.
        await { photos.adapter!!.itemCount == 2 }
        commit.performClick()
        await { EShopServer.requests("refund/addRefund").isNotEmpty() }
        val sent = EShopServer.requests("refund/addRefund")[0].body
        // refundFee 3990 is one unit at 39.90 yuan, expressed in fen. applyType 0 follows M_TYPE
        // refund, and the picture path comes from the upload reply, not from the local file.
        assertTrue(sent, sent.contains("\"refundFee\":3990") && sent.contains("\"refundNum\":1") && sent.contains("\"applyType\":\"0\"")
            && sent.contains("\"orderItemId\":\"oio3004\"") && sent.contains("\"refundPics\":[\"files/feedback-1.jpg\"]"))
        // The refund detail screen starts only after the reply arrives, so the test waits for it
        // instead of reading it at once.
        await { shadowOf(apply).peekNextStartedActivity() != null }
        val next = shadowOf(apply).nextStartedActivity
        assertEquals(EShopRefundDetailActivity::class.java.name, next.component!!.className)
        // r4001 is the refund id from the addRefund reply.
        assertEquals("r4001", next.getStringExtra("M_ID"))
    }

    /** The after-sales list shows refund and return records; deleting sends the record at once. */
    @Test
    fun afterSalesListAndDelete() {
        val list = start(EShopAfterSalesOrderListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv_afterSaleList)
        await { rv.childCount >= 2 }
        val shown = texts(rv)
        assertTrue(shown.toString(), shown.containsAll(listOf("伯图健康", "退款中", "退款成功", "退款成功￥79.80")))
        // Deleting the first row sends refund/delete with its refundId in the query, without
        // asking first.
        rv.getChildAt(0).findViewById<View>(R.id.tv_deleteRefundOrder).performClick()
        await { EShopServer.requests("refund/delete").isNotEmpty() }
        assertTrue(EShopServer.requests("refund/delete")[0].query.contains("refundId=r4001"))
    }

    /** The refund waits for the seller with a countdown; revoking asks first and closes the screen. */
    @Test
    fun refundProgressAndRevoke() {
        val detail = start(EShopRefundDetailActivity::class.java, Intent().putExtra("M_ID", "r4001"))
        // The countdown is filled only after the detail reply arrives, so the test waits until it
        // is not empty.
        await { detail.findViewById<TextView>(R.id.tv_refundCountDown).text.isNotEmpty() }
        assertEquals("请等待商家处理", detail.findViewById<TextView>(R.id.tv_refundState).text.toString())
        assertEquals("剩余1天1时1分", detail.findViewById<TextView>(R.id.tv_refundCountDown).text.toString())
        assertEquals("￥79.80", detail.findViewById<TextView>(R.id.tv_refundFee).text.toString())
        detail.findViewById<View>(R.id.tv_revokeApply).performClick()
        assertTrue(texts(dialogView()).contains("确定撤销退款申请？"))
        // The right button confirms. Sending refund/cancel then finishes the screen with
        // RESULT_OK.
        dialogView().findViewById<View>(R.id.tv_rightBtn).performClick()
        await { detail.isFinishing }
        assertTrue(EShopServer.requests("refund/cancel")[0].query.contains("refundId=r4001"))
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    /** The phone button of the refund shows the service number; 拨打 opens the dialer with it. */
    @Test
    fun phoneServiceOpensTheDialer() {
        val detail = start(EShopRefundDetailActivity::class.java, Intent().putExtra("M_ID", "r4001"))
        await { detail.findViewById<TextView>(R.id.tv_refundCountDown).text.isNotEmpty() }
        detail.findViewById<View>(R.id.ll_phoneService).performClick()
        assertTrue(texts(dialogView()).contains("13000000000"))
        dialogView().findViewById<View>(R.id.tv_rightBtn).performClick()
        // The dialer is started from the dialog, so its intent is read through
        // nextStartedByEShopDialog rather than the screen's shadow.
        val dial = nextStartedByEShopDialog()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13000000000", dial.dataString)
    }

    /** An agreed return shows the return address; shipping back needs a courier and a tracking number. */
    @Test
    fun returnGoodsNeedsCourierAndTrackingNumber() {
        val detail = start(EShopRefundReturnDetailActivity::class.java, Intent().putExtra("M_ID", "r4001"))
        await { detail.findViewById<TextView>(R.id.tv_refundReturnState).text.isNotEmpty() }
        assertEquals("卖家已同意退货申请，请尽早退货", detail.findViewById<TextView>(R.id.tv_refundReturnState).text.toString())
        assertEquals("收货人：伯图仓库", detail.findViewById<TextView>(R.id.tv_returnReceiver).text.toString())
        detail.findViewById<EditText>(R.id.et_returnOdd).setText("SF200300")
        // Without a courier, submit sends nothing even though a tracking number is filled in.
        // settle lets any pending request show up before the check.
        detail.findViewById<View>(R.id.rl_refundReturnBtn).performClick()
        settle()
        assertTrue(EShopServer.requests("refund/saveShipInfo").isEmpty())
        // the courier comes from the courier list screen
        detail.findViewById<View>(R.id.rl_logisticsChoice).performClick()
        // The courier screen is run by hand with the intent the detail screen started, and its
        // result is fed back through that same intent.
        val choiceIntent = shadowOf(detail).nextStartedActivity
        val choice = start(EShopLogisticsChoiceActivity::class.java, choiceIntent)
        val couriers = choice.findViewById<RecyclerView>(R.id.mRecyclerView)
        await { couriers.childCount == 2 }
        couriers.getChildAt(0).performClick()
        val picked = shadowOf(choice).resultIntent.getSerializableExtra("M_OBJ") as EShopLogisticsChoiceBean
        shadowOf(detail).receiveResult(choiceIntent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", picked))
        assertEquals("顺丰速运", detail.findViewById<TextView>(R.id.tv_logisticsName).text.toString())
        detail.findViewById<View>(R.id.rl_refundReturnBtn).performClick()
        await { EShopServer.requests("refund/saveShipInfo").isNotEmpty() }
        val sent = EShopServer.requests("refund/saveShipInfo")[0].body
        // The body must carry the refund id r4001, L1 and the typed tracking number.
        assertTrue(sent, sent.contains("r4001") && sent.contains("L1") && sent.contains("SF200300"))
    }

    /** A whole-order refund sends the payment rounded to the fen (19.90 as 1990) and keeps the add-photo tile after sending. */
    @Test
    fun wholeOrderRefundSendsWholeFenAndKeepsPhotoTile() {
        // M_STATE all refunds the order's payment. 19.9 × 100 in double is 1989.999…, so the
        // expected 1990 shows that the fee is rounded, not truncated.
        val apply = start(EShopApplyRefundActivity::class.java, Intent().putExtra("M_OBJ", receivedOrder().apply { payment = 19.9 })
            .putExtra("M_STATE", "all"))
        apply.findViewById<EditText>(R.id.et_refund).setText("商品不想要了")
        apply.findViewById<View>(R.id.tv_refundCommit).performClick()
        await { EShopServer.requests("refund/addRefund").isNotEmpty() }
        val sent = EShopServer.requests("refund/addRefund")[0].body
        assertTrue(sent, sent.contains("\"refundFee\":1990") && sent.contains("\"refundPics\":[]"))
        // With no photos sent, the adapter still holds just the camera tile after sending.
        assertEquals(1, apply.findViewById<RecyclerView>(R.id.rv_refundPhoto).adapter!!.itemCount)
    }
}
