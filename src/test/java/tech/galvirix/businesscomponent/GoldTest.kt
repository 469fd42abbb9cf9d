/*
 * Robolectric tests of the home tab's GoldOnFootView card on the whole app, in instrumentation
 * looper mode, where AppDriver runs work on the main thread and polls, and AppServer answers API
 * paths with set bodies and records requests. Each test sets its answers and login state, then
 * goldCard waits for the main screen to upload the steps from the "todaystep.count" property and
 * taps the page's title. The walking-gold tests end by waiting for the card's progress timer to
 * stop, so its ticks cannot reach the next test.
 */
package tech.galvirix.businesscomponent

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import java.net.URLDecoder
import java.util.Timer
import java.util.TimerTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.AppServer
import tech.galvirix.biconlife.AppTest
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.fragment.FootGoldFragment
import tech.galvirix.businesscomponent.service.StepUpService
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.view.GoldOnFootView

/** Steps and walking gold, health gold and recording a sign (the home tab's gold card). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class GoldTest : AppTest() {

    @After
    fun noSteps() {
        // Cleared after each test so a later test starts with no steps.
        System.clearProperty("todaystep.count")
    }

    /** The walking gold's answer: 20 gold at 6000 steps, [isReward] while it is still to be claimed. */
    private fun awardGold(isReward: Boolean) = AppServer.answer("/life-health-encourage/V1.0.0/api/gold/static/awardGold",
        AppServer.ok("{\"rewardNum\":6000,\"goldNum\":20,\"isReward\":$isReward,\"viewMaxStep\":10000}"))

    /**
     * Both calls run on the main thread; an agreed privacy policy plus user id "u1" is the
     * logged-in state these tests use.
     */
    private fun loggedIn() = onMain {
        MUserManager.getInstance().setPrivacyPolicyAgreed(true)
        MUserManager.getInstance().setUserId("u1")
    }

    /**
     * The home tab's gold card, on the page titled [page], once the main screen [main] (by default
     * one reached from a fresh install) has uploaded [steps] steps (it does a second after it shows).
     */
    private fun goldCard(page: String, steps: Int = 0, main: BoTuActivity = AppDriver.startToMain()): GoldOnFootView {
        // 1500 ms covers the one-second delay before the main screen uploads the steps.
        AppDriver.idle(1500)
        // Only when steps are expected; await polls until StepUpService holds exactly that count.
        if (steps > 0) assertTrue(AppDriver.await { StepUpService.getInstance().steppNumber == steps })
        // the home tab's own card (tech.galvirix.health.NewFirstMainFragment)
        val card = onMain { main.findViewById<GoldOnFootView>(R.id.gfv_homeTitle) }
        // tapText returns false when the title is not found, which fails here.
        assertTrue(AppDriver.tapText(card, page))
        return card
    }

    @Test
    fun walkingGoldCountsTheStepsAndPaysOut() {
        System.setProperty("todaystep.count", "8000")
        // The token check answers "t1".
        AppServer.answer("/life-authority-account/V2.0.0/api/account/checkToken", AppServer.ok("\"t1\""))
        awardGold(isReward = true)
        loggedIn()

        val card = goldCard("步行夺金", steps = 8000)

        // The daily-data upload's form body must carry the 8000 steps read from the property.
        assertTrue(AppServer.requests("/api/daily-data/save").any { it.body.contains("number=8000") })
        // "20" comes from goldNum in awardGold's answer; all five texts must be visible together.
        val expected = listOf("步行夺金", "8000", "400", "5.20", "领取您的20金币")
        assertTrue(AppDriver.visibleTexts(card).toString(), AppDriver.await { AppDriver.visibleTexts(card).containsAll(expected) })
        // With isReward true a reward dialog is shown, and the test reads its texts.
        val dialog = AppDriver.shownDialog()!!.window!!.decorView
        assertTrue(AppDriver.visibleTexts(dialog).contains("20金币收入囊中"))

        // The answer is switched before tapping, so the card's next request finds the gold claimed
        // and shows "金币已领取".
        awardGold(isReward = false)
        assertTrue(AppDriver.tapText(dialog, "收下"))

        assertTrue("the dialog closes once the gold is paid", AppDriver.await { AppDriver.shownDialog() == null })
        // Exactly one payout request for the one tap.
        assertEquals(1, AppServer.requests("/api/gold/addGoldForUser").size)
        assertTrue("the card asks again", AppDriver.await { AppDriver.visibleTexts(card).contains("金币已领取") })
        awaitStepBarStopped(card)
    }

    @Test
    fun walkingGoldClaimedOffersNothingAfterLogout() {
        System.setProperty("todaystep.count", "8000")
        AppServer.answer("/life-authority-account/V2.0.0/api/account/checkToken", AppServer.ok("\"t1\""))
        awardGold(isReward = false)
        loggedIn()
        awaitStepBarStopped(goldCard("步行夺金", steps = 8000))
        // An empty user id logs the user out.
        onMain { MUserManager.getInstance().setUserId("") }

        // A new BoTuActivity opened by explicit class name replaces the default main screen.
        val card = goldCard("步行夺金", main = AppDriver.open(Intent().setClassName("tech.galvirix.biconlife", BoTuActivity::class.java.name)))

        // The result is kept and asserted only after the timer stops, so a failure here still
        // leaves no timer running.
        val shown = AppDriver.await { AppDriver.visibleTexts(card).contains("满6000步领取20金币") }
        awaitStepBarStopped(card)
        assertTrue(AppDriver.visibleTexts(card).toString(), shown)
        // A logged-out user gets no dialog.
        assertNull(AppDriver.shownDialog())
    }

    private fun awaitStepBarStopped(card: GoldOnFootView) {
        // Each answer runs the step bar's 10 ms timer until the bar passes 8000/10000 of its track.
        // Left running, its ticks reach this screen in the next test and block its main thread.
        // A cancelled Timer refuses new tasks; a running one takes this one, which never comes due.
        val track = onMain { card.findViewById<View>(R.id.v_peopleProgeBg) }
        // findFragment returns the FootGoldFragment that owns the track view, which holds the
        // timer and the progress.
        val foot = onMain { FragmentManager.findFragment<FootGoldFragment>(track) }
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so a throw
        // means stopped.
        fun stopped(timer: Timer) = try {
            // Half of Long.MAX_VALUE keeps the current time plus the delay from overflowing, which
            // schedule would reject with a different exception.
            timer.schedule(object : TimerTask() { override fun run() {} }, Long.MAX_VALUE / 2)
            false
        } catch (e: IllegalStateException) {
            true
        }
        // Both must hold: e.g. a 1000 px track needs a progress above 800.
        assertTrue(AppDriver.await { stopped(foot.progressTimer) && foot.progressValue > (track.width / 10000f * 8000).toInt() })
    }

    @Test
    fun healthGoldListsTheSignsAndRecordsOne() {
        AppServer.answer("/life-authority-account/V2.0.0/api/account/checkToken", AppServer.ok("\"t1\""))
        // Two signs: blood sugar with 5 gold and one graph point of 5.6, and pressure with 0 gold,
        // flag "1" and no graph.
        AppServer.answer("/life-bodysigns-bodysigns/V1.0.0/api/signLog/static/healthGold", AppServer.ok("""{"signs":[
            {"typeId":"bloodSugar","typeName":"血糖","dataTypeName":"餐前","gold":"5","flag":"0","duration":"5.6","unit":"mmol/L",
             "paramImage":"","graph":[{"items":[{"value":5.6,"createTime":1}]}]},
            {"typeId":"pressure","typeName":"血压","gold":"0","flag":"1","paramImage":""}]}"""))
        loggedIn()

        val card = goldCard("健康夺金")

        // "+5金" is built from gold "5" and "5.6mmol/L(餐前)" from duration, unit and dataTypeName;
        // the pressure row shows "去记录" and "暂无数据".
        val expected = listOf("血糖", "+5金", "5.6mmol/L(餐前)", "血压", "去记录", "暂无数据")
        assertTrue(AppDriver.visibleTexts(card).toString(), AppDriver.await { AppDriver.visibleTexts(card).containsAll(expected) })

        assertTrue(AppDriver.tapText(card, "+5金"))
        val dialog = AppDriver.shownDialog()!!.window!!.decorView
        // The record dialog offers "6.0", the value the request below must carry.
        assertTrue(AppDriver.visibleTexts(dialog).containsAll(listOf("记录血糖", "6.0")))
        assertTrue(AppDriver.tapText(dialog, "添加"))

        assertTrue(AppDriver.await { AppServer.requests("/api/signLog/addSignLog").isNotEmpty() })
        // single() fails unless exactly one record request was sent; its form body is URL-decoded
        // so the JSON fields can be matched.
        val sent = URLDecoder.decode(AppServer.requests("/api/signLog/addSignLog").single().body, "UTF-8")
        assertTrue(sent, sent.contains("\"typeId\":\"bloodSugar\"") && sent.contains("\"dataTypeId\":\"beforeBloodSugar\"")
            && sent.contains("\"value\":\"6.0\""))
    }

    @Test
    fun healthGoldShowsASignWithAnEmptyGraph() {
        AppServer.answer("/life-authority-account/V2.0.0/api/account/checkToken", AppServer.ok("\"t1\""))
        // An empty graph array must still let the sign's name and gold show.
        AppServer.answer("/life-bodysigns-bodysigns/V1.0.0/api/signLog/static/healthGold", AppServer.ok(
            """{"signs":[{"typeId":"weight","typeName":"体重","gold":"5","flag":"0","paramImage":"","graph":[]}]}"""))
        loggedIn()

        val card = goldCard("健康夺金")

        assertTrue(AppDriver.visibleTexts(card).toString(), AppDriver.await { AppDriver.visibleTexts(card).containsAll(listOf("体重", "+5金")) })
    }
}
