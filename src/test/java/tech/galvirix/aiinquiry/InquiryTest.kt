/*
 * Robolectric tests of the inquiry dialogue. They cover choosing a person or giving gender, age
 * and pregnancy, triage through the symptom picker, the symptom questions, the predicted result,
 * saving, restarting and feedback. startInquiry and answerToResult drive the screen in the order
 * it needs. The persons and the inquiry code must be loaded first, then the menu is opened and
 * 开始咨询 tapped. A person or personal details are chosen next. Triage is answered by feeding back a
 * result as SymptomsChoiceActivity would return it. Answers go through Ai.pick, which turns the
 * latest dialog's wheel and confirms, and requests are checked in the log that Ai.start empties.
 */
package tech.galvirix.aiinquiry

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import stubserver.StubServer
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity
import tech.galvirix.aiinquiry.ui.activity.DiseasePredictActivity
import tech.galvirix.aiinquiry.ui.activity.FeedbackActivity
import tech.galvirix.aiinquiry.ui.activity.SymptomsChoiceActivity
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.bean.UserInfoInnerObj
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.util.MUserManager

/**
 * The screens run inside UBaseApplication, whose getApplication supplies the context for every
 * Intent built here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class InquiryTest {

    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() = Ai.finish()

    /** The inquiry screen with the persons list and the inquiry code in, its menu opened and the inquiry started. */
    private fun startInquiry(): AiInquiryActivity {
        val screen = Ai.open(AiInquiryActivity::class.java)
        // Both startup requests must have gone out. The sleeps then let their answers land before
        // the menu is used, since idle alone does not wait for answers still on their way.
        awaitMain { Ai.sent("/queryAffiliatedPersons").isNotEmpty() && Ai.sent("/getUniqueCode").isNotEmpty() }
        repeat(10) { Ai.idle(); Thread.sleep(20) }
        // ll_tutu opens the menu that holds 开始咨询.
        screen.findViewById<View>(R.id.ll_tutu).performClick()
        Ai.click(screen, "开始咨询")
        return screen
    }

    /** Triage returns [symptoms]; the questions are answered (yes, first duration, no fever) until the result shows. */
    private fun answerToResult(screen: AiInquiryActivity) {
        Ai.click(screen, "分诊")
        // Triage is started for a result, so the chosen symptoms come back through receiveResult.
        val triage = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SymptomsChoiceActivity::class.java.name, triage.intent.component!!.className)
        val symptoms = arrayListOf(InquirySymptomObj("胸部", "咳嗽", "S102"))
        // Simulates the picker's answer: one symptom with its body part, name and id S102 under
        // the key the picker returns.
        shadowOf(screen).receiveResult(triage.intent, Activity.RESULT_OK, Intent().putExtra("SYMPTOMS_SELECT_LIST", symptoms))
        // The first question appears once the symptom has been sent and answered.
        Ai.awaitText(screen, "是否有 咳嗽 ?")
        Ai.pick(0)                       // 是
        assertTrue(Ai.texts(screen).contains("咳嗽持续多久了?"))
        Ai.pick(0)                       // 3天以内
        assertTrue(Ai.texts(screen).contains("是否伴有发热?"))
        Ai.pick(1)                       // 否
        Ai.awaitText(screen, "急性上呼吸道感染")
    }

    /** After another user signs in, the inquiry code kept for that user is the one read. */
    @Test
    fun inquiryCodeIsReadForTheUserSignedIn() {
        // The first open leaves an inquiry code stored for u1.
        Ai.open(AiInquiryActivity::class.java)
        awaitMain { Ai.sent("/queryAffiliatedPersons").isNotEmpty() && Ai.sent("/getUniqueCode").isNotEmpty() }
        // Switches to u2 and presets a code under u2's key. The second screen should read this
        // code and request no new one.
        MUserManager.getInstance().setUserInfo(UserInfoInnerObj().apply { userId = "u2" })
        USpUtil.getInstance().put("KEY_INQUIRY_UNIQUECODE_u2", "QA-u2")
        // Clearing the log makes the final check refer to the second screen only.
        StubServer.clear()
        Ai.open(AiInquiryActivity::class.java)
        awaitMain { Ai.sent("/queryAffiliatedPersons").isNotEmpty() }
        // Gives a late getUniqueCode request time to arrive before its absence is checked.
        repeat(10) { Ai.idle(); Thread.sleep(20) }
        assertTrue(Ai.sent("/getUniqueCode").isEmpty())
    }

    /** A chosen person, triage, the symptom questions, then the most probable disease with its department. */
    @Test
    fun dialogueEndsInPrediction() {
        val screen = startInquiry()
        assertTrue(Ai.texts(screen).contains("请选择咨询对象"))
        // Entry 0 is "none of these", followed by the persons in order, so pick(1) chooses the
        // first person.
        assertEquals(listOf("都不是", "李明 男 35岁", "王芳 女 30岁"), Ai.wheelItems())
        Ai.pick(1)
        assertTrue(Ai.texts(screen).contains("李明 男 35岁"))
        answerToResult(screen)

        val shown = Ai.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("62.5%", "推荐科室：呼吸内科")))
        val sent = bodies("/InteractiveKafka/send")
        // Two sends are expected. The first carries the symptom id and the inquiry code, and the
        // second carries the later answers.
        assertEquals(2, sent.size)
        assertTrue(sent[0], sent[0].contains("QA002") && sent[0].contains("S102") && sent[0].contains("QA-20240302-0001"))
        assertTrue(sent[1], sent[1].contains("3天以内") && sent[1].contains("否"))

        // Tapping the result opens the details with both candidates.
        screen.findViewById<View>(R.id.rl_inquiryResult).performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(DiseasePredictActivity::class.java.name, details.component!!.className)
        assertEquals(2, details.getParcelableArrayListExtra<android.os.Parcelable>("M_OBJS")!!.size)

        // The feedback's return: feedback given, its button goes
        Ai.click(screen, "反馈")
        val feedback = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FeedbackActivity::class.java.name, feedback.intent.component!!.className)
        // RESULT_OK with no data is enough to remove the feedback button.
        shadowOf(screen).receiveResult(feedback.intent, Activity.RESULT_OK, null)
        assertFalse(Ai.texts(screen).contains("反馈"))
    }

    /** Gender and age are asked when no person is chosen; a woman of 16 to 60 is asked about pregnancy. */
    @Test
    fun noPersonAsksGenderAgeAndPregnancy() {
        val screen = startInquiry()
        // No listed person is chosen, so gender and age are asked next.
        Ai.pick(0)                       // 都不是
        assertTrue(Ai.texts(screen).contains("请选择您的性别"))
        Ai.pick(1)                       // 女
        // On the age wheel the index equals the age, so index 30 gives 30岁 and an age extra of 30.
        Ai.pick(30)                      // 30
        assertTrue(Ai.texts(screen).containsAll(listOf("女", "30岁", "请选择是否怀孕")))
        // Pregnancy is asked because a woman of 30 falls within 16 to 60.
        Ai.pick(0)                       // 是
        Ai.click(screen, "分诊")
        // The extras show that a woman is sent as gender 0 and "yes" to pregnancy as 1.
        val triage = shadowOf(screen).nextStartedActivity
        assertEquals(30, triage.getIntExtra("SYMPTOMS_SELECT_AGE", -1))
        assertEquals(0, triage.getIntExtra("SYMPTOMS_SELECT_GENDER", -1))
        assertEquals(1, triage.getIntExtra("SYMPTOMS_SELECT_PREGNANCY", -1))
    }

    /** Restarting asks first; confirmed, it clears the dialogue. */
    @Test
    fun restartAsksThenClears() {
        val screen = startInquiry()
        // A person is chosen so the restart has something visible to clear.
        Ai.pick(1)
        screen.findViewById<View>(R.id.ll_tutu).performClick()
        Ai.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Ai.texts(dialog.window!!.decorView).containsAll(listOf("确认重新咨询？", "重新咨询将清除现有信息")))
        // In this dialog tv_leftBtn confirms the restart.
        dialog.findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        Ai.idle()
        assertFalse(Ai.texts(screen).contains("李明 男 35岁"))
        // The start description stays hidden after the restart.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.v_startInquiryDes).visibility)
    }

    /** With no person's name, saving asks for one (a blank one keeps asking), then sends the result. */
    @Test
    fun savingAsksForANameThenSends() {
        val screen = startInquiry()
        Ai.pick(0)                       // 都不是
        Ai.pick(0)                       // 男
        Ai.pick(40)
        answerToResult(screen)

        // No person was chosen, so 保存 opens a dialog asking for a name.
        Ai.click(screen, "保存")
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.et_inquiryUserName)
        // A name of spaces counts as blank: the dialog stays open and no record is sent.
        name.setText("  ")
        Ai.click(dialog.window!!.decorView, "确定")
        assertTrue(dialog.isShowing)
        assertTrue(Ai.sent("/InterrogationRecord/add").isEmpty())
        name.setText("张三")
        Ai.click(dialog.window!!.decorView, "确定")
        awaitMain { latestToastText() == "您的咨询结果已保存" }

        // The body must hold the name, the age from the wheel, the inquiry code, an optional
        // symptom, the answered symptom with its question, and the disease.
        val body = bodies("/InterrogationRecord/add").single()
        listOf("name=张三", "age=40", "requestCode=QA-20240302-0001", "optional=咽痛", "咳嗽 (咳嗽持续多久了：3天以内)", "急性上呼吸道感染")
            .forEach { assertTrue("$it in $body", body.contains(it)) }
        // Once saved, the button is gone, so the result cannot be saved twice.
        assertFalse(Ai.texts(screen).contains("保存"))
    }

    /** No grade is refused; a grade is sent with a fresh inquiry code. */
    @Test
    fun feedbackNeedsAGrade() {
        // The feedback screen is opened on its own, without an inquiry before it.
        val screen = Ai.open(FeedbackActivity::class.java)
        Ai.click(screen, "提交")
        assertEquals("还未打分", latestToastText())
        // A refused submit does not even ask for a new code.
        assertTrue(Ai.sent("/getUniqueCode").isEmpty())

        // rb_three gives grade 3.
        screen.findViewById<android.widget.RadioButton>(R.id.rb_three).performClick()
        screen.findViewById<EditText>(R.id.et_feedBack).setText("准确")
        Ai.click(screen, "提交")
        // A graded submit fetches a fresh code, sends the feedback, then finishes with RESULT_OK.
        awaitMain { screen.isFinishing }
        assertEquals("意见已反馈", latestToastText())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val body = bodies("/InterrogationFeedback/add").single()
        assertTrue(body, body.contains("grade=3") && body.contains("suggestion=准确") && body.contains("requestCode=QA-20240302-0001"))
    }
}
