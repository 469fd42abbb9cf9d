/*
 * Tests the shipping address flow around an order: choosing an address for the order, adding one,
 * editing one and deleting one. Each test goes through the Eco helper for setup, screens, visible
 * texts and request bodies matched by method name. Addresses are chosen from the order through
 * startActivityForResult. The test opens the requested screen itself with that intent and hands
 * the result back through receiveResult. Stubbed answers for b2c.member.* methods set what the
 * screens receive.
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
import tech.galvirix.botulib.bean.MLocationMapSelectObj
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.GoodsObj
import tech.galvirix.ecommerce.bean.ShippingAddressObj
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity
import tech.galvirix.ecommerce.ui.activity.ShippingAddressEditActivity
import tech.galvirix.ecommerce.ui.activity.ShippingAddressListActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class AddressTest {

    /**
     * Eco.start runs before every test.
     */
    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    /**
     * Builds an order of a single item, goods 101 and product 1011 at 15.80, passed as the
     * parcelable list M_OBJS.
     */
    private fun confirm(): OrderConfirmationActivity {
        val goods = GoodsObj().apply { goods_id = "101"; product_id = "1011"; price = "15.80"; quantity = "1" }
        return Eco.open(OrderConfirmationActivity::class.java, Intent().putParcelableArrayListExtra("M_OBJS", arrayListOf(goods)))
    }

    /** The order's address opens the list; another address is picked and the order shows it. */
    @Test
    fun anotherAddressIsPickedForTheOrder() {
        val confirm = confirm()
        Eco.await { "张三" in Eco.texts(confirm) }
        Eco.click(confirm, "张三")
        // The address list is requested with request code 5002. The test opens it itself with the
        // same intent and later passes its result back under that code.
        val asked = shadowOf(confirm).nextStartedActivityForResult
        assertEquals(5002, asked.requestCode)
        val list = Eco.open(ShippingAddressListActivity::class.java, asked.intent)
        Eco.await { "李四" in Eco.texts(list) }
        // The list shows the phone number masked as 138****0001, marks the default address and
        // offers the add entry.
        assertTrue(Eco.texts(list).containsAll(listOf("请选择收货地址", "138****0001", "默认", "陕西西安市雁塔区小寨东路5号", "新增收货地址")))

        Eco.click(list, "李四")
        assertTrue(list.isFinishing)
        // Passes the list's result code and intent back to the order screen, which must then show
        // 李四 and the full number.
        shadowOf(confirm).receiveResult(asked.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertTrue(Eco.texts(confirm).containsAll(listOf("李四", "13800000002")))
    }

    /** Check: another account logged in later asks for its own address, not the one kept for the first. */
    @Test
    fun anotherAccountGetsItsOwnAddress() {
        Eco.await { "张三" in Eco.texts(confirm()) }
        // Switching the stored user id to u2 before opening a second order must lead to a second
        // get_address call rather than reuse of the first account's address.
        com.android.baselib.util.USpUtil.getInstance().put("M_USERID_2_1_5", "u2")
        confirm()
        Eco.await { Eco.calls("b2c.member.get_address").size == 2 }
    }

    /** A new address is checked field by field, placed through the map picker, and saved. */
    @Test
    fun newAddressIsCheckedAndSaved() {
        val edit = Eco.open(ShippingAddressEditActivity::class.java)
        // Taps 保存 and checks the toast text, so each missing or wrong field shows its own message,
        // in this order: name, phone, area, street.
        fun save(expect: String) { Eco.click(edit, "保存"); assertEquals(expect, latestToastText()) }
        assertTrue(Eco.texts(edit).contains("新增地址"))
        save("请输入收货人姓名")
        edit.findViewById<EditText>(R.id.et_userName).setText("王五")
        // 12345 is not a valid phone number, so saving is refused.
        edit.findViewById<EditText>(R.id.et_userPhone).setText("12345")
        save("请输入正确的手机号码")
        edit.findViewById<EditText>(R.id.et_userPhone).setText("13800000003")
        save("请选择所在地区")

        edit.findViewById<android.view.View>(R.id.rl_area).performClick()
        val map = shadowOf(edit).nextStartedActivityForResult
        assertEquals("tech.galvirix.botulib.ui.activity.MLocationMapSelectActivity", map.intent.component!!.className)
        // The place the map returns; the province is set separately through provinceName.
        val place = MLocationMapSelectObj(cityName = "西安市", adName = "碑林区", snippet = "南大街", title = "钟楼", longitude = 108.9426, latitude = 34.2611)
            .apply { provinceName = "陕西省" }
        shadowOf(edit).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", place))
        // The area is shown as 陕西西安市碑林区: province without 省, then city and district.
        assertTrue(Eco.texts(edit).contains("陕西西安市碑林区"))
        // The street field is cleared, so saving reaches the street check and shows its message.
        edit.findViewById<EditText>(R.id.et_streetAddress).setText("")
        save("请输入街道地址")
        edit.findViewById<EditText>(R.id.et_streetAddress).setText("南大街 钟楼")

        Eco.click(edit, "保存")
        val sent = Eco.sent("b2c.member.save_address")
        // The saved area is sent as mainland:陕西/西安市/碑林区:2702, together with the name, the mobile
        // number and the street text.
        assertTrue(sent, listOf("ship_area=mainland:陕西/西安市/碑林区:2702", "ship_name=王五", "ship_mobile=13800000003", "ship_addr=南大街 钟楼").all { it in sent })
        Eco.await { edit.isFinishing }
        assertEquals("添加成功", latestToastText())
    }

    /** An address is edited, and another is deleted after the confirmation while an order shows no address yet. */
    @Test
    fun addressIsEditedAndDeleted() {
        // An empty address list leaves the order with no address, so it shows the placeholder
        // 请选择收货地址.
        StubServer.answer(Eco.API, "b2c.member.get_address", """{"code":200,"statusCode":200,"status":"true","message":"success","data":[]}""")
        val order = confirm()
        Eco.sent("b2c.member.get_address")
        Eco.pause()
        assertTrue(Eco.texts(order).contains("请选择收货地址"))
        // Clears the stub, including the empty-list answer, so later address calls get the stub's
        // usual data.
        StubServer.clear()
        // An existing address with ship_id 32; passing it as M_OBJ opens the edit screen in edit
        // mode.
        val old = ShippingAddressObj().apply { ship_id = "32"; name = "李四"; mobile = "13800000002"; area = "mainland:陕西/西安市/雁塔区:2708"; areas = "陕西/西安市/雁塔区"; addr = "小寨东路5号"; is_default = "false" }
        val edit = Eco.open(ShippingAddressEditActivity::class.java, Intent().putExtra("M_OBJ", old))
        assertTrue(Eco.texts(edit).containsAll(listOf("编辑地址", "陕西西安市雁塔区")))
        edit.findViewById<EditText>(R.id.et_streetAddress).setText("小寨东路7号")
        Eco.click(edit, "保存")
        val sent = Eco.sent("b2c.member.modify_address")
        // The modify call carries both the new street and the ship_id 32.
        assertTrue(sent, "小寨东路7号" in sent && "32" in sent)
        Eco.await { edit.isFinishing }
        assertEquals("修改成功", latestToastText())

        val list = Eco.open(ShippingAddressListActivity::class.java)
        Eco.await { "李四" in Eco.texts(list) }
        // Finds the row that holds 李四 and taps its edit icon; Eco.follow then opens the edit
        // screen that the list started.
        Eco.childOf(Eco.viewWithText(list.window.decorView, "李四"), R.id.ll_shippingAddressData).findViewById<android.view.View>(R.id.v_editAddress).performClick()
        val again = Eco.follow(list, ShippingAddressEditActivity::class.java)
        Eco.click(again, "删除")
        // Deleting asks for confirmation in a dialog first; the delete_addr call goes out only
        // after 确定 is tapped.
        assertTrue(Eco.dialogTexts().contains("确定删除该地址？"))
        Eco.clickInDialog("确定")
        assertTrue(Eco.sent("b2c.member.delete_addr").contains("32"))
        Eco.await { again.isFinishing }
        // After the delete, the order that was still open shows 张三.
        assertTrue(Eco.texts(order).contains("张三"))
    }

    /** An address is deleted while no order address is kept yet; the screen closes. */
    @Test
    fun addressIsDeletedWhileNoneIsKept() {
        val old = ShippingAddressObj().apply { ship_id = "32"; name = "李四"; mobile = "13800000002"; area = "mainland:陕西/西安市/雁塔区:2708"; areas = "陕西/西安市/雁塔区"; addr = "小寨东路5号"; is_default = "false" }
        val edit = Eco.open(ShippingAddressEditActivity::class.java, Intent().putExtra("M_OBJ", old))
        Eco.click(edit, "删除")
        // The dialog is confirmed directly here; the delete still carries ship_id 32, and the edit
        // screen closes afterwards.
        Eco.clickInDialog("确定")
        assertTrue(Eco.sent("b2c.member.delete_addr").contains("32"))
        Eco.await { edit.isFinishing }
    }
}
