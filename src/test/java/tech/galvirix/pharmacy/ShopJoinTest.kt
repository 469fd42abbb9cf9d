/*
 * Walks the shop join flow and the editor for a rejected join under Robolectric. It covers step
 * 2's address and contacts with the map picker, step 3's picture uploads and submit, the
 * failed-join page, and the basic-info and shop-info edit screens. Screens started for a result
 * are opened by the test from the recorded intent, and their result is handed back through
 * ShadowActivity.receiveResult, so the caller's result handling runs. The helpers stepOne, stepTwo
 * and shop build the ShopAddOrEditObj each screen receives. next, submit and commitOne reset
 * ShadowToast before tapping, so a null toast means nothing was refused. Location permission and
 * coordinates are set before each test and cleared afterwards with the shared preferences.
 */
package tech.galvirix.pharmacy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import tech.galvirix.aiinquiry.Ai
import tech.galvirix.aiinquiry.bodies
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj
import tech.galvirix.pharmacy.ui.activity.ShopJoinFailedActivity
import tech.galvirix.pharmacy.ui.activity.edit.ShopJoinOneEditActivity
import tech.galvirix.pharmacy.ui.activity.edit.ShopJoinThreeEditActivity
import tech.galvirix.pharmacy.ui.activity.edit.ShopJoinTwoEditActivity
import tech.galvirix.pharmacy.ui.activity.edit.ShopManageInfoActivity
import tech.galvirix.pharmacy.ui.activity.join.NewLocationSelectActivity
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinFourActivity
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinThreeActivity
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinTwoActivity
import tech.galvirix.pharmacy.ui.activity.join.UploadBusinessLicenseActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ShopJoinTest {

    @Before
    fun setUp() {
        Ai.start()
        // Location permissions are granted up front, so the map screen is not stopped at a
        // permission check.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The amap.location properties give the position that nearby places are listed around.
        System.setProperty("amap.location.latitude", "34.2611")
        System.setProperty("amap.location.longitude", "108.9426")
    }

    @After
    fun tearDown() {
        Ai.finish()
        // Both properties and the USpUtil preferences are cleared, so one test's location or saved
        // values cannot carry into the next.
        listOf("amap.location.latitude", "amap.location.longitude").forEach { System.clearProperty(it) }
        USpUtil.getInstance().clear()
    }

    /** What step 1 hands on: a pharmacy ("0") or a clinic ("1"). */
    private fun stepOne(shopType: String) = ShopAddOrEditObj().apply {
        // The account is the phone number that step 2 prefills as the person's phone.
        name = "仁和堂"; firstCategory = "1"; secondCategory = "12"; shopPicture = "files/shop.jpg"; account = "13800000000"; this.shopType = shopType
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idling after each click lets posted work, such as a dialog or a started activity, run
        // before the next check.
        Ai.idle()
    }

    /** The address is picked on the map (nearby places around the fix), then contacts; Next hands everything to step 3. */
    @Test
    fun stepTwoAddressFromTheMap() {
        val two = Ai.openWith(ShopJoinTwoActivity::class.java, "M_OBJ" to stepOne("0"))
        // The person's phone arrives prefilled from the step-1 account.
        assertEquals("13800000000", two.findViewById<EditText>(R.id.et_chargePersonTel).text.toString())
        two.tap(R.id.ll_shopAddress)
        val pick = shadowOf(two).nextStartedActivityForResult
        assertEquals(NewLocationSelectActivity::class.java.name, pick.intent.component!!.className)

        // The map screen is opened from the intent step 2 started it with, so it gets whatever
        // step 2 passed along.
        val map = Ai.open(NewLocationSelectActivity::class.java, pick.intent)
        val nearby = map.findViewById<LinearLayout>(R.id.ll_locationView)
        // More than one child means nearby places have been added to the list.
        awaitMain { nearby.childCount > 1 }
        assertTrue(Ai.texts(map).toString(), Ai.texts(map).containsAll(listOf("店铺地址", "钟楼", "西安市碑林区东大街与南大街交汇处")))
        // a keyword that matches nothing
        map.type(R.id.et_locationSearch, "火星基地")
        // A keyword with no match gives a toast instead of results.
        awaitMain { latestToastText() == "暂无搜索结果" }
        // The chosen nearby place differs from the configured position, and its address and
        // coordinates are what step 2 must receive.
        Ai.click(nearby, "鼓楼")
        map.tap(R.id.tv_locationSelect)
        assertTrue(map.isFinishing)
        // The map's own result code and intent are handed back to step 2, because Robolectric does
        // not pass results between separately built screens.
        shadowOf(two).receiveResult(pick.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertEquals("西安市莲湖区北院门", two.findViewById<TextView>(R.id.tv_shopAddress).text.toString())

        two.type(R.id.et_BuildingNum, "2号楼101")
        two.type(R.id.et_chargePersonName, "李四")
        two.type(R.id.et_serviceTelephone, "029-88886666")
        two.tap(R.id.tv_shopJoin2_next)
        val three = shadowOf(two).nextStartedActivity
        assertEquals(ShopJoinThreeActivity::class.java.name, three.component!!.className)
        val obj = three.getSerializableExtra("M_OBJ") as ShopAddOrEditObj
        // Province, city and county come from the picked place, while the name still comes from
        // step 1, so the object carries both steps.
        assertEquals(listOf("西安市莲湖区北院门", "2号楼101", "李四", "13800000000", "029-88886666", "陕西省", "西安市", "莲湖区", "仁和堂"),
            listOf(obj.address, obj.addressDetail, obj.principalName, obj.principalPhone, obj.telephone, obj.province, obj.city, obj.county, obj.name))
        // The coordinates are compared as doubles with a tolerance of 1e-6.
        assertEquals(108.939362, obj.longitude.toDouble(), 1e-6)
        assertEquals(34.262552, obj.latitude.toDouble(), 1e-6)
    }

    /** The address row opens the map; it hands back a place. */
    private fun pickAddress(screen: Activity) {
        screen.tap(R.id.ll_shopAddress)
        // Hands back a place as the map would, with the address in M_DES and the coordinates in
        // M_LONGITUDE and M_LATITUDE, without opening the map screen.
        val place = Intent().putExtra("M_DES", "西安市碑林区东大街与南大街交汇处").putExtra("M_LONGITUDE", 108.942557).putExtra("M_LATITUDE", 34.261137)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, place)
    }

    /** Next on step 2 with what is filled so far: the toast, or null when step 3 opened. */
    private fun next(two: Activity): String? {
        // Clearing earlier toasts means a null result can only come from a tap that refused
        // nothing.
        ShadowToast.reset()
        two.tap(R.id.tv_shopJoin2_next)
        return latestToastText()
    }

    /** Taps [row], waits for the clinic types, picks entry [index]; gives the entries offered. */
    private fun chooseClinicType(screen: Activity, row: Int, index: Int): List<Any?> {
        screen.tap(row)
        // The clinic types arrive by request, so this waits until a showing dialog contains the
        // wheel.
        awaitMain { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.v_wheelView) != null } == true }
        val wheel = ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.v_wheelView)
        wheel.currentItem = index
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        Ai.idle()
        // After the pick, every entry is read from the wheel's adapter for comparison with the
        // expected list.
        return (0 until wheel.adapter.itemsCount).map { wheel.adapter.getItem(it) }
    }

    /** Checks (pharmacy): address, detail, person, person's phone, service phone, in this order. */
    @Test
    fun stepTwoChecksForAPharmacy() {
        val two = Ai.openWith(ShopJoinTwoActivity::class.java, "M_OBJ" to stepOne("0"))
        // The prefilled phone is cleared first, so the person's-phone check can be reached.
        two.type(R.id.et_chargePersonTel, "")
        assertEquals("请选择店铺地址", next(two))
        pickAddress(two)
        assertEquals("请输入店铺详细地址", next(two))
        two.type(R.id.et_BuildingNum, "1号")
        assertEquals("请输入负责人姓名", next(two))
        two.type(R.id.et_chargePersonName, "李四")
        assertEquals("请输入负责人手机号码", next(two))
        // 12345 is accepted, so no phone-format check stops step 2 here.
        two.type(R.id.et_chargePersonTel, "12345")
        assertEquals("请输入客服电话", next(two))
        // A one-character service phone is enough to open step 3.
        two.type(R.id.et_serviceTelephone, "1")
        assertEquals(null, next(two))
        assertEquals(ShopJoinThreeActivity::class.java.name, shadowOf(two).nextStartedActivity.component!!.className)
    }

    /** Checks (clinic): manager name, Chinese only, clinic type from the list; an empty list says so. */
    @Test
    fun stepTwoChecksForAClinic() {
        val two = Ai.openWith(ShopJoinTwoActivity::class.java, "M_OBJ" to stepOne("1"))
        // For a clinic, the clinic-type row is shown and the person label changes to the manager
        // label.
        assertEquals(View.VISIBLE, two.findViewById<View>(R.id.ll_clinicType).visibility)
        assertEquals("管理人名称", two.findViewById<TextView>(R.id.tv_chargePerson).text.toString())
        pickAddress(two)
        two.type(R.id.et_BuildingNum, "1号")
        assertEquals("请输入管理人姓名", next(two))
        two.type(R.id.et_chargePersonName, "Li Si")
        // A Latin name is refused for a clinic manager.
        assertEquals("管理人名称只能输入中文", next(two))
        two.type(R.id.et_chargePersonName, "李四")
        assertEquals("请选择诊所类型", next(two))

        // Answering the clinic types with an empty list makes the row's tap show a toast instead
        // of a wheel. After StubServer.clear, the types come back as three entries.
        StubServer.answer("/life-mall-shops/api/shops/queryClinicType", null, """{"code":200,"data":[]}""")
        two.tap(R.id.ll_clinicType)
        awaitMain { latestToastText() == "暂无数据" }
        StubServer.clear()
        // Index 1 picks the second type, which is handed on as clinicTypeId 2 with its name.
        assertEquals(listOf("中医诊所", "口腔诊所", "综合诊所"), chooseClinicType(two, R.id.ll_clinicType, 1))
        assertEquals("口腔诊所", two.findViewById<TextView>(R.id.tv_clinicCategory).text.toString())
        assertEquals(null, next(two))
        val obj = shadowOf(two).nextStartedActivity.getSerializableExtra("M_OBJ") as ShopAddOrEditObj
        assertEquals(listOf("2", "口腔诊所"), listOf(obj.clinicTypeId, obj.clinicTypeName))
    }

    /** A picture file as the album hands it back. */
    private val photo by lazy { java.io.File.createTempFile("shop", ".jpg").apply { writeBytes(ByteArray(64) { 1 }); deleteOnExit() } }

    /** On a picture screen: the add button offers camera or album; the album hands back [photo]. */
    private fun pickPhoto(screen: Activity) {
        screen.tap(R.id.iv_upload_img)
        // tv_selectImage2 is the album choice in the camera-or-album dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_selectImage2).performClick()
        val album = shadowOf(screen).nextStartedActivityForResult
        // The album must be started with request code 5001, and its result is returned for that
        // same started intent.
        assertEquals(5001, album.requestCode)
        // The album's result lists picked paths under M_PIC_PATHS; only the temp photo is given.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("M_PIC_PATHS", arrayListOf(photo.path)))
    }

    /** Taps [row] on [caller], picks and uploads a photo on the picture screen it opens, hands the result back. */
    private fun uploadVia(caller: Activity, row: Int, uploadType: String): Activity {
        caller.tap(row)
        val started = shadowOf(caller).nextStartedActivityForResult
        // UPLOADTYPE is 1 for the licence row, 2 for the ID row and 3 for the permit row in the
        // calls below.
        assertEquals(uploadType, started.intent.getStringExtra("UPLOADTYPE"))
        // The picture screen's class is taken from the started intent, so one helper serves every
        // upload row; the cast is unchecked.
        val upload = Ai.open(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent)
        pickPhoto(upload)
        upload.tap(R.id.tv_shopJoin_upload)
        // The upload screen finishing marks the upload done; its result code and intent are then
        // handed back to the caller.
        awaitMain { upload.isFinishing }
        shadowOf(caller).receiveResult(started.intent, shadowOf(upload).resultCode, shadowOf(upload).resultIntent)
        return upload
    }

    /** Next on step 3: the toast, or null when nothing was refused. */
    private fun submit(three: Activity): String? {
        ShadowToast.reset()
        three.tap(R.id.tv_shopJoin3_next)
        return latestToastText()
    }

    /** What step 2 hands on. */
    private fun stepTwo(shopType: String) = stepOne(shopType).apply {
        // Every step-2 field is filled, so step 3 only has the papers left to check.
        address = "西安市碑林区东大街"; addressDetail = "1号"; principalName = "李四"; principalPhone = "13800000000"; telephone = "029-88886666"
    }

    /** Licence, ID and permit uploaded in turn (each asked for first), then the join is sent and the confirmation shows the masked phone. */
    @Test
    fun stepThreeUploadsAndSubmits() {
        // Step 2 is opened too, only to check that it finishes together with step 3 after the join
        // is sent.
        val two = Ai.openWith(ShopJoinTwoActivity::class.java, "M_OBJ" to stepTwo("0"))
        val three = Ai.openWith(ShopJoinThreeActivity::class.java, "M_OBJ" to stepTwo("0"))
        assertTrue(Ai.texts(three).containsAll(listOf("商家入驻3/3", "许可证")))
        assertEquals("请上传营业执照", submit(three))
        three.tap(R.id.ll_uploadBusinessLicense)
        val first = Ai.open(UploadBusinessLicenseActivity::class.java, shadowOf(three).nextStartedActivityForResult.intent)
        assertTrue(Ai.texts(first).contains("上传营业执照"))
        // Uploading without a picture is refused with a toast.
        first.tap(R.id.tv_shopJoin_upload)
        assertEquals("请添加图片", latestToastText())

        uploadVia(three, R.id.ll_uploadBusinessLicense, "1")
        assertEquals("已上传", three.findViewById<TextView>(R.id.tv_businessState).text.toString())
        assertEquals("请上传身份信息", submit(three))
        uploadVia(three, R.id.ll_uploadIDCard, "2")
        assertEquals("请上传许可证", submit(three))
        uploadVia(three, R.id.ll_uploadLicense, "3")
        // Three upload requests are recorded, one per paper.
        assertEquals(3, Ai.sent("/file/operate/batchUpload").size)
        assertEquals(null, submit(three))

        awaitMain { three.isFinishing }
        assertTrue(two.isFinishing)
        val sent = bodies("/api/shops/addShop").single()
        // The body here is JSON, unlike the form bodies elsewhere; each picture field holds the
        // same path returned by the uploads.
        assertTrue(sent, listOf("\"businessLicencePicture\":\"files/avatar-large.jpg\"", "\"identityCardPicture\":\"files/avatar-large.jpg\"",
            "\"licencePicture\":\"files/avatar-large.jpg\"", "\"name\":\"仁和堂\"", "\"principalPhone\":\"13800000000\"").all { it in sent })
        val four = Ai.open(ShopJoinFourActivity::class.java, shadowOf(three).nextStartedActivity)
        // The confirmation masks the middle four digits of the principal phone.
        assertTrue(Ai.texts(four).containsAll(listOf("商家入驻", "工作人员会在1-3个工作日内进行审核，审核结果会短信通知(138****0000）手机号码")))
        four.findViewById<View>(R.id.rl_ljtb_left_layout).performClick()
        val home = shadowOf(four).nextStartedActivity
        // The back arrow on the confirmation starts the home activity, matched by class name as a
        // string, with shopJoin set to 1.
        assertEquals("tech.galvirix.biconlife.ui.BoTuActivity", home.component!!.className)
        assertEquals("1", home.getStringExtra("shopJoin"))
    }

    /** Check (clinic): no ID asked; licence then medical permit. */
    @Test
    fun stepThreeForAClinicSkipsTheId() {
        val three = Ai.openWith(ShopJoinThreeActivity::class.java, "M_OBJ" to stepTwo("1"))
        // A clinic hides the ID row and asks for a medical permit in the licence row, so two
        // uploads are enough.
        assertEquals(View.GONE, three.findViewById<View>(R.id.ll_uploadIDCard).visibility)
        assertEquals("医疗机构许可证", three.findViewById<TextView>(R.id.tv_license).text.toString())
        uploadVia(three, R.id.ll_uploadBusinessLicense, "1")
        assertEquals("请上传许可证", submit(three))
        uploadVia(three, R.id.ll_uploadLicense, "3")
        assertEquals(null, submit(three))
        // Waits for both the join request and the screen closing.
        awaitMain { Ai.sent("/api/shops/addShop").isNotEmpty() && three.isFinishing }
    }

    /** The failed review shows its reason; re-edit opens the shop editor for that shop. */
    @Test
    fun failedReviewOpensTheEditor() {
        // M_ID is the shop id, and M_DES the rejection reason shown on the page.
        val failed = Ai.openWith(ShopJoinFailedActivity::class.java, "M_ID" to "1001", "M_DES" to "营业执照照片不清晰")
        assertTrue(Ai.texts(failed).containsAll(listOf("审核结果", "营业执照照片不清晰")))
        failed.tap(R.id.tv_shopFailed_jump)
        val editor = shadowOf(failed).nextStartedActivity
        assertEquals(ShopManageInfoActivity::class.java.name, editor.component!!.className)
        // The editor receives the shop id and JOIN_TYPE failed.
        assertEquals(listOf("1001", "failed"), listOf(editor.getStringExtra("M_ID"), editor.getStringExtra("JOIN_TYPE")))
    }

    /** The shop loads; a new name and photo, a new permit; commit sends the whole shop and closes the join screens. */
    @Test
    fun editShopInfoAndCommit() {
        val failed = Ai.openWith(ShopJoinFailedActivity::class.java, "M_ID" to "1001", "M_DES" to "许可证已过期")
        failed.tap(R.id.tv_shopFailed_jump)
        // The editor is opened from the failed page's intent, so it asks for shop 1001.
        val info = Ai.open(ShopManageInfoActivity::class.java, shadowOf(failed).nextStartedActivity)
        Ai.awaitText(info, "示例药房")
        assertTrue(Ai.texts(info).containsAll(listOf("店铺管理", "医疗健康-药店")))
        assertTrue(Ai.sent("/api/shops/detail").single().query.contains("id=1001"))
        // Commit stays hidden while nothing has been edited.
        assertEquals(View.GONE, info.findViewById<View>(R.id.tv_shopManege_commit).visibility)

        info.tap(R.id.rl_shopIntroduction)
        val basic = shadowOf(info).nextStartedActivityForResult
        val one = Ai.open(ShopJoinOneEditActivity::class.java, basic.intent)
        one.type(R.id.et_shopJoinName, "示例大药房")
        pickPhoto(one)
        one.tap(R.id.tv_shopJoin1_commit)
        awaitMain { one.isFinishing }
        // The edited basic info comes back as a result, and the editor then shows the new name.
        shadowOf(info).receiveResult(basic.intent, shadowOf(one).resultCode, shadowOf(one).resultIntent)
        assertTrue(Ai.texts(info).contains("示例大药房"))

        info.tap(R.id.rl_qualification)
        val papers = shadowOf(info).nextStartedActivityForResult
        val three = Ai.open(ShopJoinThreeEditActivity::class.java, papers.intent)
        assertTrue(Ai.texts(three).containsAll(listOf("资质信息", "许可证", "已上传")))
        // Only the permit is replaced; the business licence keeps its loaded picture, as the body
        // check below shows.
        uploadVia(three, R.id.ll_uploadLicense, "3")
        three.tap(R.id.tv_shopJoin3_commit)
        shadowOf(info).receiveResult(papers.intent, shadowOf(three).resultCode, shadowOf(three).resultIntent)

        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.tv_shopManege_commit).visibility)
        info.tap(R.id.tv_shopManege_commit)
        // Committing closes both the editor and the failed page that opened it.
        awaitMain { info.isFinishing }
        assertTrue(failed.isFinishing)
        // The edit goes to the same addShop path as a new join, with the shop id set.
        val sent = bodies("/api/shops/addShop").single()
        assertTrue(sent, listOf("\"id\":\"1001\"", "\"name\":\"示例大药房\"", "\"shopPicture\":\"files/avatar-large.jpg\"",
            "\"licencePicture\":\"files/avatar-large.jpg\"", "\"businessLicencePicture\":\"files/licence-business.jpg\"", "\"account\":\"13800000000\"").all { it in sent })
    }

    /** The shop as the editor hands it to an edit screen. */
    private fun shop(clinic: Boolean) = ShopAddOrEditObj().apply {
        // No shopPicture is set here, which the basic-info check relies on.
        id = "1001"; name = if (clinic) "伯图诊所" else "示例药房"; firstCategory = "1"; secondCategory = "12"; firstCategoryName = "医疗健康"
        secondCategoryName = if (clinic) "伯图诊所" else "药店"; shopType = if (clinic) "1" else "0"
        address = "西安市碑林区东大街"; addressDetail = "1号"; principalName = "王五"; clinicTypeId = "1"; clinicTypeName = "中医诊所"
    }

    private fun commitOne(one: Activity): String? {
        ShadowToast.reset()
        // Toasts are reset before the tap, so a null result means the commit was accepted.
        one.tap(R.id.tv_shopJoin1_commit)
        return latestToastText()
    }

    private fun leave(screen: Activity, title: Int) {
        // The back area is found inside the given title bar, since each screen has its own title
        // view id.
        screen.findViewById<View>(title).findViewById<View>(R.id.rl_ljtb_left_layout).performClick()
        Ai.idle()
    }

    /** Checks (basic info): a shop without its photo is refused; a clinic's name must be Chinese; leaving unsaved asks first. */
    @Test
    fun basicInfoChecks() {
        val one = Ai.openWith(ShopJoinOneEditActivity::class.java, "M_OBJ" to shop(false), "JOIN_TYPE" to "failed")
        one.type(R.id.et_shopJoinName, "示例大药房")
        // shop(false) has no shopPicture, so the commit is refused even with a name.
        assertEquals("信息不能为空", commitOne(one))
        leave(one, R.id.v_shopJoinOneTitle)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(Ai.texts(ask.window!!.decorView).contains("尚未保存，确认退出？"))
        // tv_leftBtn confirms leaving; tv_rightBtn, used in shopInfoChecks, keeps the screen open.
        ask.findViewById<View>(R.id.tv_leftBtn).performClick()
        assertTrue(one.isFinishing)

        // The clinic is given a picture, so only the name rule can refuse it.
        val clinic = Ai.openWith(ShopJoinOneEditActivity::class.java, "M_OBJ" to shop(true).apply { shopPicture = "files/shop.jpg" }, "JOIN_TYPE" to "failed")
        clinic.type(R.id.et_shopJoinName, "Botu Clinic")
        assertEquals("诊所名称只能输入中文", commitOne(clinic))
        clinic.type(R.id.et_shopJoinName, "伯图诊所西安店")
        assertEquals(null, commitOne(clinic))
        // An accepted commit returns the edited shop in M_OBJ.
        assertEquals("伯图诊所西安店", (shadowOf(clinic).resultIntent.getSerializableExtra("M_OBJ") as ShopAddOrEditObj).name)
    }

    /** Check (basic info): with a new photo picked, an emptied name is still refused and nothing is uploaded. */
    @Test
    fun basicInfoWithANewPhotoNeedsTheName() {
        val one = Ai.openWith(ShopJoinOneEditActivity::class.java, "M_OBJ" to shop(false), "JOIN_TYPE" to "failed")
        pickPhoto(one)
        one.type(R.id.et_shopJoinName, "")
        assertEquals("信息不能为空", commitOne(one))
        assertFalse(one.isFinishing)
        // The name is checked before the new photo is uploaded, so no batch upload is recorded.
        assertTrue(Ai.sent("/file/operate/batchUpload").isEmpty())
    }

    /** A shop detail without data keeps the editor and its shop id when an edit screen is left. */
    @Test
    fun editorWithoutShopData() {
        // The detail request is answered with null data.
        StubServer.answer("/life-mall-shops/api/shops/detail", null, """{"code":200,"data":null}""")
        val info = Ai.openWith(ShopManageInfoActivity::class.java, "M_ID" to "1001", "JOIN_TYPE" to "failed")
        awaitMain { Ai.sent("/api/shops/detail").isNotEmpty() }
        // Ten rounds of idling with short sleeps give the reply time to arrive and be handled on
        // the main looper.
        repeat(10) { Ai.idle(); Thread.sleep(20) }
        info.tap(R.id.rl_shopIntroduction)
        // The edit screen is left with RESULT_CANCELED and no data, which must not clear the
        // editor's shop.
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        info.tap(R.id.rl_shopIntroduction)
        // The second start still carries a shop object with the id that came in as M_ID.
        assertEquals("1001", (shadowOf(info).nextStartedActivityForResult.intent.getSerializableExtra("M_OBJ") as ShopAddOrEditObj).id)
    }

    /** Checks (address and contacts, clinic): the manager's name must be Chinese; no clinic types says so; leaving unsaved asks first; the chosen type goes back. */
    @Test
    fun shopInfoChecks() {
        val two = Ai.openWith(ShopJoinTwoEditActivity::class.java, "M_OBJ" to shop(true), "JOIN_TYPE" to "failed")
        assertTrue(Ai.texts(two).containsAll(listOf("店铺信息", "管理人名称", "中医诊所")))
        // A Latin manager name is refused, with the toast worded for the clinic name.
        two.type(R.id.et_chargePersonName, "Wang")
        ShadowToast.reset()
        two.tap(R.id.tv_shopJoin2_commit)
        assertEquals("诊所名称只能输入中文", latestToastText())

        StubServer.answer("/life-mall-shops/api/shops/queryClinicType", null, """{"code":200,"data":[]}""")
        two.tap(R.id.ll_editClinicType)
        awaitMain { latestToastText() == "暂无数据" }

        leave(two, R.id.v_shopJoinTwoTitle)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(Ai.texts(ask.window!!.decorView).contains("尚未保存，确认退出？"))
        // tv_rightBtn declines leaving, so the screen stays open.
        ask.findViewById<View>(R.id.tv_rightBtn).performClick()
        assertFalse(two.isFinishing)
        StubServer.clear()
        // Index 2 picks the third clinic type, which is returned as id 3.
        chooseClinicType(two, R.id.ll_editClinicType, 2)
        two.type(R.id.et_chargePersonName, "王小五")
        two.tap(R.id.tv_shopJoin2_commit)
        // Commit hands the edited shop back in M_OBJ with the new manager and clinic type.
        val edited = shadowOf(two).resultIntent.getSerializableExtra("M_OBJ") as ShopAddOrEditObj
        assertEquals(listOf("王小五", "3", "综合诊所"), listOf(edited.principalName, edited.clinicTypeId, edited.clinicTypeName))
    }
}
