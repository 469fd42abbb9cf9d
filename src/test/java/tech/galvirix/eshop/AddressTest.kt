/*
 * Robolectric tests of the e-shop address screens: adding, editing, deleting and picking an
 * address. EShopTesting supplies start, await, texts and EShopServer. EShopServer's recorded
 * requests are read by path and index to check the JSON body or query that was sent. Each screen
 * returns the saved or picked address as an EShopAddressObj in M_OBJ.
 */
package tech.galvirix.eshop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tech.galvirix.botulib.bean.MLocationMapSelectObj
import tech.galvirix.botulib.latestToastText
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.ui.activity.EShopAddressAddActivity
import tech.galvirix.eshop.ui.activity.EShopAddressEditActivity
import tech.galvirix.eshop.ui.activity.EShopAddressListActivity

class AddressTest : EShopTesting() {

    /** A new address is checked field by field in order, then sent with the picked area and returned. */
    @Test
    fun addAddressChecksEachFieldThenSaves() {
        val add = start(EShopAddressAddActivity::class.java)
        val save = add.findViewById<View>(R.id.tv_addAddress)
        // Each save stops at the first bad field, so the test fills the fields one at a time in
        // the order the checks run: name, phone, phone format, detailed address, then area.
        save.performClick()
        assertEquals("请输入收货人姓名", latestToastText())
        add.findViewById<EditText>(R.id.et_addEShopName).setText("王五")
        save.performClick()
        assertEquals("请输入收货人手机号码", latestToastText())
        // A five-digit phone passes the empty check but fails the format check.
        add.findViewById<EditText>(R.id.et_addEShopPhone).setText("12345")
        save.performClick()
        assertEquals("请检查手机号码是否正确", latestToastText())
        add.findViewById<EditText>(R.id.et_addEShopPhone).setText("13900002222")
        save.performClick()
        assertEquals("请输入详细地址", latestToastText())
        add.findViewById<EditText>(R.id.et_addEShopAddress).setText("文一路3号")
        save.performClick()
        assertEquals("请选择地区", latestToastText())
        // The area can only come from the map picker, whose result object fills the area line.
        add.findViewById<View>(R.id.ll_mapAddAddress).performClick()
        val area = MLocationMapSelectObj(provinceCode = "330000", cityCode = "330100", cityName = "杭州市", adCode = "330106", adName = "西湖区", snippet = "文一路", title = "3号")
            .apply { provinceName = "浙江省" }
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("M_OBJ", area))
        // The line joins the province, city and district names, and the province 浙江省 shows as 浙江.
        assertEquals("浙江杭州市西湖区", add.findViewById<TextView>(R.id.tv_addEShopArea).text.toString())
        save.performClick()
        await { add.isFinishing }
        val sent = EShopServer.requests("addr/addOrUpdate")[0].body
        // receiverDistrictCode is the picker's adCode, 330106, and the new address is sent with df
        // 1.
        assertTrue(sent, sent.contains("\"receiverName\":\"王五\"") && sent.contains("\"receiverDistrictCode\":\"330106\"") && sent.contains("\"df\":1"))
        // addrId a3 is not in the form, so it must come from the server's reply.
        assertEquals("a3", (shadowOf(add).resultIntent.getSerializableExtra("M_OBJ") as EShopAddressObj).addrId)
    }

    /** An address is edited and saved, or deleted at once. */
    @Test
    fun editAndDeleteAddress() {
        val obj = EShopAddressObj().apply {
            addrId = "a2"; receiverName = "李四"; receiverMobile = "13900001111"; receiverState = "浙江省"
            receiverCity = "杭州市"; receiverDistrict = "西湖区"; receiverAddress = "学院路2号"; df = 0
        }
        // The edit form is filled from the object passed in M_OBJ.
        val edit = start(EShopAddressEditActivity::class.java, Intent().putExtra("M_OBJ", obj))
        assertEquals("李四", edit.findViewById<EditText>(R.id.et_eShopName).text.toString())
        edit.findViewById<EditText>(R.id.et_eShopAddress).setText("学院路20号")
        edit.findViewById<View>(R.id.tv_editAddress).performClick()
        await { edit.isFinishing }
        assertEquals("修改成功", latestToastText())
        val sent = EShopServer.requests("addr/addOrUpdate")[0].body
        // The update body carries the object's addrId, so the server updates a2 instead of adding
        // a new address.
        assertTrue(sent, sent.contains("\"addrId\":\"a2\"") && sent.contains("学院路20号"))
        // A second edit screen with the same object checks delete, which sends addrIds as a
        // one-element list.
        val again = start(EShopAddressEditActivity::class.java, Intent().putExtra("M_OBJ", obj))
        again.findViewById<View>(R.id.tv_eShopAddressDelete).performClick()
        await { again.isFinishing }
        assertEquals("删除成功", latestToastText())
        assertTrue(EShopServer.requests("addr/deleteAddr")[0].body.contains("\"addrIds\":[\"a2\"]"))
    }

    /** The list masks the phones and marks the default; picking a row returns it. */
    @Test
    fun pickAddressFromList() {
        // M_STATE change puts the list in pick mode, and M_IDS a1 marks that address as selected.
        val list = start(EShopAddressListActivity::class.java, Intent().putExtra("M_STATE", "change").putExtra("M_IDS", "a1"))
        val rows = list.findViewById<ViewGroup>(R.id.ll_eSopAddressData)
        await { rows.childCount == 2 }
        // Only the first three and last four digits of a phone are shown, with the middle four
        // masked as ****.
        assertTrue(texts(rows).containsAll(listOf("张三", "138****5678", "默认", "浙江省杭州市西湖区文三路1号")))
        // The first row is a1, the id given in M_IDS, so only its check mark is selected.
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.iv_select).isSelected)
        rows.getChildAt(1).performClick()
        assertTrue(list.isFinishing)
        assertEquals("a2", (shadowOf(list).resultIntent.getSerializableExtra("M_OBJ") as EShopAddressObj).addrId)
    }

    /** An address kept without a default flag opens for editing and saves as not the default. */
    @Test
    fun editAddressWithoutDefaultFlag() {
        val obj = EShopAddressObj().apply {
            addrId = "a2"; receiverName = "李四"; receiverMobile = "13900001111"; receiverState = "浙江省"
            // A null df must be sent as 0.
            receiverCity = "杭州市"; receiverDistrict = "西湖区"; receiverAddress = "学院路2号"; df = null
        }
        val edit = start(EShopAddressEditActivity::class.java, Intent().putExtra("M_OBJ", obj))
        edit.findViewById<View>(R.id.tv_editAddress).performClick()
        await { edit.isFinishing }
        val sent = EShopServer.requests("addr/addOrUpdate")[0].body
        assertTrue(sent, sent.contains("\"addrId\":\"a2\"") && sent.contains("\"df\":0"))
    }
}
