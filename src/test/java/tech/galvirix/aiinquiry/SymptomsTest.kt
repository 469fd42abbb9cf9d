/*
 * Robolectric tests of the symptom picker and the symptom search it starts. openChoice opens the
 * picker with the age, gender and pregnancy extras triage passes, waits for the common symptoms
 * and lets the rows lay out. Chosen symptoms are counted in the 完成N个症状 button, which returns them
 * under SYMPTOMS_SELECT_LIST. A searched symptom comes back under M_OBJ and joins the choice only
 * once. onFailed is called directly to show that failed requests leave both screens usable.
 */
package tech.galvirix.aiinquiry

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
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
import tech.galvirix.aiinquiry.api.AiInquiryApi
import tech.galvirix.aiinquiry.bean.SymptomObj
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj
import tech.galvirix.aiinquiry.ui.activity.SymptomsChoiceActivity
import tech.galvirix.aiinquiry.ui.activity.SymptomsSearchActivity
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class SymptomsTest {

    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() = Ai.finish()

    /** The symptom picker as the inquiry's triage starts it (a man of 35), with the common symptoms in. */
    private fun openChoice(): SymptomsChoiceActivity {
        // Gender 1 is a man and pregnancy 0 means no.
        val intent = Intent(UBaseApplication.getApplication(), SymptomsChoiceActivity::class.java)
            .putExtra("SYMPTOMS_SELECT_AGE", 35).putExtra("SYMPTOMS_SELECT_GENDER", 1).putExtra("SYMPTOMS_SELECT_PREGNANCY", 0)
        val screen = Ai.open(SymptomsChoiceActivity::class.java, intent)
        Ai.awaitText(screen, "咳嗽")
        // Settles so the body-part list has rows for getChildAt.
        settle()
        return screen
    }

    /** Common symptoms, then a body part's; a tapped symptom becomes a label and is returned. */
    @Test
    fun symptomsChosenByBodyPart() {
        val screen = openChoice()
        // The first query asks for common symptoms: type 0 with an empty partId, followed directly
        // by & in the body.
        assertTrue(bodies("/querySymptomsByparam").single().let { it.contains("type=0") && it.contains("partId=&") })
        Ai.click(screen, "咳嗽")
        // A tapped symptom becomes a label and is counted in the finish button.
        assertTrue(Ai.texts(screen).contains("完成1个症状"))

        val parts = screen.findViewById<ListView>(R.id.lv_lmt_first_filter)
        parts.performItemClick(parts.getChildAt(1), 1, 1)          // 头部
        // Row 1 is part P1, and its query goes out as the second request, with type 1.
        awaitMain { Ai.sent("/querySymptomsByparam").size == 2 }
        assertTrue(bodies("/querySymptomsByparam")[1].let { it.contains("type=1") && it.contains("partId=P1") })
        // The symptom chosen earlier still shows after the part's symptoms load.
        Ai.awaitText(screen, "咳嗽")

        Ai.click(screen, "完成1个症状")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val chosen = shadowOf(screen).resultIntent.getSerializableExtra("SYMPTOMS_SELECT_LIST") as ArrayList<*>
        // The single symptom comes back as an InquirySymptomObj.
        assertEquals("咳嗽", (chosen.single() as InquirySymptomObj).symptom_name)
    }

    /** Finishing with nothing chosen is refused. */
    @Test
    fun nothingChosenIsRefused() {
        val screen = openChoice()
        Ai.click(screen, "完成0个症状")
        // With nothing chosen, finishing only shows a toast and the screen stays open.
        assertEquals("请选择症状", latestToastText())
        assertFalse(screen.isFinishing)
    }

    /** A blank search sends nothing; a tapped result goes back to the picker as a chosen symptom. */
    @Test
    fun searchedSymptomIsAdded() {
        val choice = openChoice()
        choice.findViewById<android.view.View>(R.id.rl_TopSearch).performClick()
        val started = shadowOf(choice).nextStartedActivityForResult
        // The search screen is built from the exact intent the picker sent, so it inherits the age
        // and gender extras.
        val search = Ai.open(SymptomsSearchActivity::class.java, started.intent)

        // Spaces only, so the search sends no request.
        search.findViewById<EditText>(R.id.et_searchSymptoms).setText("   ")
        Ai.click(search, "搜索")
        assertTrue(Ai.sent("/querySymptomsByName").isEmpty())

        search.findViewById<EditText>(R.id.et_searchSymptoms).setText("咳")
        Ai.click(search, "搜索")
        Ai.awaitText(search, "咳痰")
        // The query carries the typed text plus age 35 and gender 1 passed down from the picker.
        assertTrue(bodies("/querySymptomsByName").single().let { it.contains("name=咳") && it.contains("age=35") && it.contains("gender=1") })
        val list = search.findViewById<PullToRefreshListView>(R.id.pr_symptomsSearchListView).refreshableView
        settle()
        // Position 1 returns 咳痰 to the picker as a SymptomObj under M_OBJ.
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        val result = shadowOf(search).resultIntent
        assertEquals("咳痰", (result.getSerializableExtra("M_OBJ") as SymptomObj).symptomName)

        // The search result is handed to the picker as the search screen's return.
        shadowOf(choice).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertTrue(Ai.texts(choice).containsAll(listOf("咳痰", "完成1个症状")))
        // the same symptom found again is not added twice
        shadowOf(choice).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(1, Ai.texts(choice).count { it == "咳痰" })
        assertTrue(Ai.texts(choice).contains("完成1个症状"))
    }

    /** A request that fails leaves the body parts, the symptoms and the search box on screen. */
    @Test
    fun failedRequestsLeaveTheScreensUsable() {
        val choice = openChoice()
        // onFailed is called directly with the query's API name, as a failed request would report
        // it.
        choice.onFailed(AiInquiryApi.API_QUERYSYMPTOMSBYPARAM, "timeout")
        assertTrue(choice.findViewById<android.view.View>(R.id.lv_lmt_first_filter).isShown)
        assertTrue(Ai.texts(choice).containsAll(listOf("咳嗽", "完成0个症状")))

        choice.findViewById<android.view.View>(R.id.rl_TopSearch).performClick()
        val search = Ai.open(SymptomsSearchActivity::class.java, shadowOf(choice).nextStartedActivityForResult.intent)
        // The search screen gets the same failure for its name query, and its search box must stay
        // shown.
        search.onFailed(AiInquiryApi.API_QUERYSYMPTOMSBYNAME, "timeout")
        assertTrue(search.findViewById<EditText>(R.id.et_searchSymptoms).isShown)
    }
}
