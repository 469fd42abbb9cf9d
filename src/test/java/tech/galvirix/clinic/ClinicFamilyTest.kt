/*
 * Covers the family-member screens: the list with delete, the picker that returns a member, and
 * the two member edit forms. Fields are filled through the helper type, which reaches the EditText
 * inside each ClinicReservationInputView, and forms are submitted through save. Each missing or
 * wrong field stops the save with a toast, so the checks are walked in the order the form applies
 * them. Saved members leave as form fields in replaceInto and deletions in delete, both read back
 * through Clinic.sent.
 */
package tech.galvirix.clinic

import android.app.Activity
import android.widget.EditText
import androidx.core.os.bundleOf
import com.android.baselib.UBaseApplication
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
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.clinic.bean.other.FamilyUserObj
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserEditActivity
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserEditKtActivity
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserListActivity
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserSelectActivity
import tech.galvirix.clinic.ui.view.ClinicGenderSelectView
import tech.galvirix.clinic.ui.view.ClinicReservationInputView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ClinicFamilyTest {

    @Before
    fun setUp() = Clinic.start()

    @After
    fun tearDown() = Clinic.finish()

    /**
     * Every input row holds its own et_inputContent, so the lookup finds the field first, then the
     * shared id inside it.
     */
    private fun type(form: Activity, field: Int, text: String) =
        form.findViewById<ClinicReservationInputView>(field).findViewById<EditText>(R.id.et_inputContent).setText(text)

    /**
     * tv_editOperate is the save action in both forms.
     */
    private fun save(form: Activity) = Clinic.tap(form, R.id.tv_editOperate)

    /** The family list shows each member with the relation; a confirmed long press deletes a member who is not oneself. */
    @Test
    fun familyListAndDelete() {
        val list = Clinic.open(ClinicFamilyUserListActivity::class.java)
        Clinic.awaitText(list, "张父")
        assertTrue(Clinic.texts(list).containsAll(listOf("张三", "本人", "父亲")))
        // The long-pressable row is the name's parent. 张三 is 本人, so this press must not lead to a
        // delete.
        Clinic.viewWithText(list, "张三").parent.let { (it as android.view.View).performLongClick() }
        // Idle lets whatever the first press did settle before the second press.
        Clinic.idle()
        Clinic.viewWithText(list, "张父").parent.let { (it as android.view.View).performLongClick() }
        Clinic.confirmRemind()
        awaitMain { Clinic.sent("/life-authority-account/V1.0.0/api/center/delete").isNotEmpty() }
        // The row leaves the list once the delete has been sent.
        assertFalse(Clinic.texts(list).contains("张父"))
        // single() with m2 shows that the press on oneself sent nothing.
        assertTrue(Clinic.sent("/life-authority-account/V1.0.0/api/center/delete").single().contains("memberId=m2"))
    }

    /** Adding a member: the checks in their order, the ID-card and phone rules, then the member is saved. */
    @Test
    fun addMemberChecks() {
        // A blank form shows the order of checks: name, relation, ID number, phone format,
        // birthday, then phone presence.
        val form = Clinic.open(ClinicFamilyUserEditActivity::class.java)
        save(form)
        assertEquals("请输入姓名", latestToastText())
        type(form, R.id.criv_userName, "张母")
        save(form)
        assertEquals("请选择关系", latestToastText())
        Clinic.tapSelect(form, R.id.crsv_userRelation)
        // Index 1 of the relation picker is sent as relation=2.
        Clinic.pick(1)
        // Eight characters are refused.
        type(form, R.id.criv_userCard, "61010119")
        save(form)
        assertEquals("请输入正确的身份证号", latestToastText())
        // Eighteen characters can still be refused on their content.
        type(form, R.id.criv_userCard, "610101196013011239")
        save(form)
        assertEquals("请输入正确的身份证号", latestToastText())
        // A final X is accepted as the last character.
        type(form, R.id.criv_userCard, "61010119600101123X")
        // 12345 fails the phone format, which is checked before the birthday.
        type(form, R.id.criv_userPhone, "12345")
        save(form)
        assertEquals("请输入正确的手机号码", latestToastText())
        // An empty phone passes the format check, so the birthday check comes next and phone
        // presence only after it.
        type(form, R.id.criv_userPhone, "")
        save(form)
        assertEquals("请添加出生日期", latestToastText())
        Clinic.tapSelect(form, R.id.crsv_birthdaySelect)
        Clinic.pick()
        save(form)
        assertEquals("请输入手机号码", latestToastText())
        type(form, R.id.criv_userPhone, "13700000000")
        save(form)
        // Saving finishes the form with RESULT_OK.
        awaitMain { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val body = Clinic.sent("/life-authority-account/V1.0.0/api/center/replaceInto").single()
        // memberId=& shows that a new member is sent with an empty memberId followed by another
        // field. gender=0 is sent although no gender was touched.
        listOf("relation=2", "gender=0", "idNumber=61010119600101123X", "ownPhone=13700000000", "memberId=&").forEach { assertTrue(body, body.contains(it)) }
    }

    /** The other member form asks for the phone as saving does: its hint does not offer to leave it empty. */
    @Test
    fun memberFormAsksForThePhoneItRequires() {
        // The Kt form is left without a phone so that its required-phone check runs.
        val form = Clinic.open(ClinicFamilyUserEditKtActivity::class.java)
        val phone = form.findViewById<ClinicReservationInputView>(R.id.criv_userPhone).findViewById<EditText>(R.id.et_inputContent)
        type(form, R.id.criv_userName, "张母")
        Clinic.tapSelect(form, R.id.crsv_userRelation)
        Clinic.pick(1)
        Clinic.tapSelect(form, R.id.crsv_birthdaySelect)
        Clinic.pick()
        save(form)
        assertEquals("请输入手机号码", latestToastText())
        // Hint and toast must match, so the form does not suggest the phone is optional.
        assertEquals("请输入手机号码", phone.hint.toString())
    }

    /** Editing oneself keeps the relation and reports "修改成功" with the new name. */
    @Test
    fun editMyself() {
        // relation 0 is oneself, and the birthday millis are expected to show as 1990.01.01.
        val me = FamilyUserObj().apply { memberId = "m1"; username = "张三"; relation = 0; gender = 1; birthday = 631152000000L; ownPhone = "13800000000" }
        val form = Clinic.open(ClinicFamilyUserEditActivity::class.java, bundleOf("M_OBJ" to me))
        // Relation, phone and birthday are filled in from M_OBJ.
        assertTrue(Clinic.texts(form).containsAll(listOf("本人", "13800000000", "1990.01.01")))
        type(form, R.id.criv_userName, "张三丰")
        save(form)
        awaitMain { form.isFinishing }
        assertEquals("修改成功", latestToastText())
        // The new name is returned as name, and the same memberId m1 is sent, so editing replaces
        // the member rather than adding one.
        assertEquals("张三丰", shadowOf(form).resultIntent.getStringExtra("name"))
        assertTrue(Clinic.sent("/life-authority-account/V1.0.0/api/center/replaceInto").single().contains("memberId=m1"))
    }

    /** The member picker preselects oneself; 添加 opens the member form; 确定 returns the chosen member, another row changes the choice. */
    @Test
    fun memberPicker() {
        val picker = Clinic.open(ClinicFamilyUserSelectActivity::class.java)
        Clinic.awaitText(picker, "张父")
        Clinic.tapText(picker, "添加")
        // 添加 must start the blank member form.
        assertEquals(ClinicFamilyUserEditActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        Clinic.tapText(picker, "张父")
        // tv_selectOperate is 确定. Tapping 张父 first moves the choice off the preselected self.
        Clinic.tap(picker, R.id.tv_selectOperate)
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        // The member goes back three ways: as curPatientId, as name and as the whole FamilyUserObj
        // in M_OBJ.
        assertEquals("m2", result.getStringExtra("curPatientId"))
        assertEquals("张父", result.getStringExtra("name"))
        assertEquals("m2", (result.getSerializableExtra("M_OBJ") as FamilyUserObj).memberId)
    }

    /** An ID number of 16 characters is refused. */
    @Test
    fun idNumberOfWrongLengthIsRefused() {
        val form = Clinic.open(ClinicFamilyUserEditActivity::class.java)
        type(form, R.id.criv_userName, "张母")
        Clinic.tapSelect(form, R.id.crsv_userRelation)
        Clinic.pick(1)
        // Sixteen characters, two short of the 18 accepted earlier.
        type(form, R.id.criv_userCard, "6101011960010112")
        save(form)
        assertEquals("请输入正确的身份证号", latestToastText())
    }

    /** The gender of an edited 其他 member is not preset for the next member given that relation. */
    @Test
    fun otherRelationGenderIsNotCarriedOver() {
        // The first form opens on an existing 其他 member, relation 7 with gender 1, and is left
        // open.
        Clinic.open(ClinicFamilyUserEditActivity::class.java, bundleOf("M_OBJ" to FamilyUserObj().apply { memberId = "m3"; username = "王五"; relation = 7; gender = 1 }))
        val form = Clinic.open(ClinicFamilyUserEditActivity::class.java)
        Clinic.tapSelect(form, R.id.crsv_userRelation)
        // Index 6 picks the same 其他 relation in a blank form.
        Clinic.pick(6)
        // Gender must be 2 here, not the 1 of the member edited before.
        assertEquals(2, form.findViewById<ClinicGenderSelectView>(R.id.cgsv_userGender).gender)
    }
}
