/*
 * Drives the health management screen under Robolectric against the stub server that SignedInTest
 * starts, and checks each card's texts, the requests it sends and the screen each tap opens. Most
 * tests start from hub(), which blocks until the diet tab's intake label is shown, so assertions
 * run only after the first replies are rendered. Taps go through the HealthTesting helpers, which
 * click and then idle the main looper. opened() and nextStartedActivity remove intents from the
 * shadow's queue of started activities, so each check sees the next screen opened after the
 * previous check. AppServer.clear() before an action empties the request log, so the following
 * sent() waits see only what that action caused.
 */
package tech.galvirix.health

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.android.baselib.UBaseApplication
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch
import tech.galvirix.health.HealthTesting.await
import tech.galvirix.health.HealthTesting.body
import tech.galvirix.health.HealthTesting.follow
import tech.galvirix.health.HealthTesting.opened
import tech.galvirix.health.HealthTesting.sent
import tech.galvirix.health.HealthTesting.shows
import tech.galvirix.health.HealthTesting.tap
import tech.galvirix.health.HealthTesting.tapText
import tech.galvirix.health.HealthTesting.texts
import tech.galvirix.health.enums.CourseTypeEnum
import tech.galvirix.health.ui.activity.TodayRemindActivity
import tech.galvirix.health.ui.view.CourseView
import tech.galvirix.health.ui.view.HomeRecommendIntakeView

/** The health management hub (diet and sport tabs) and the cards on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class HealthHubTest : SignedInTest() {
    /**
     * Starts the hub and waits up to ten seconds for the intake card's label, which shows that the
     * first diet-tab reply has been rendered; if it never appears, shows() fails the test here.
     */
    private fun hub(): HealthManagerActivity {
        val hub = HealthTesting.start(HealthManagerActivity::class.java)
        shows(hub, "今日建议摄入能量")
        return hub
    }

    /** The hub opens on the diet tab; the sport tab loads its own cards. */
    @Test
    fun hubShowsDietAndSportTabs() {
        val hub = hub()
        assertTrue(hub.texts().containsAll(listOf("健康管理", "饮食", "运动", "推荐食谱")))
        // Index 1 of the pager is the sport tab; shows() waits for the sport heading because that
        // tab's cards fill in after the switch.
        hub.findViewById<ViewPager>(R.id.vp_healthyListData).currentItem = 1
        shows(hub, "推荐运动")
        assertTrue(hub.texts().contains("还需消耗180千卡"))
    }

    /** The reminder ticker opens today's reminders; a medication switch is sent by id. */
    @Test
    fun todaysRemindersShowRiskAndMedication() {
        val hub = hub()
        tap(hub, R.id.ll_todayRemind)
        // follow() takes the intent that the ticker tap started, builds that screen and makes it
        // the current activity, so its dialogs attach to it.
        val today: TodayRemindActivity = follow(hub)
        shows(today, "血压偏高")
        assertTrue(today.texts().containsAll(listOf("今日提醒", "近三次血压高于正常范围", "08:00", "降压药 1片")))
        // closeRemind is sent as the reminders screen loads; waiting for it first makes sure
        // loading has finished before the switch is clicked.
        await { sent("remindPush/closeRemind").isNotEmpty() }
        today.findViewById<BCSlideSwitch>(R.id.switch_useMedicine).performClick()
        await { sent("remindPush/openCloseRemind").isNotEmpty() }
        // body() URL-decodes the first openCloseRemind request, so the reminder id reads as the
        // form field id=m1.
        assertTrue(body("remindPush/openCloseRemind").contains("id=m1"))
        // tapText climbs from the risk text to the nearest clickable parent, and that parent opens
        // the health data history.
        tapText(today.window.decorView, "血压偏高")
        assertEquals("tech.galvirix.health.ui.activity.HealthyDataActivity", opened(today))
    }

    /** With an incomplete profile the poster's 开始制定 opens the profile; logged out, the login. */
    @Test
    fun posterLeadsToProfileOrLogin() {
        val hub = hub()
        tap(hub, R.id.iv_remindHaibao)
        // The poster tap shows a dialog, and its start button opens profile completion because the
        // signed-in test user's profile is incomplete.
        HealthTesting.dialog()!!.findViewById<View>(R.id.tv_startFormulate).performClick()
        assertEquals("tech.galvirix.login.ui.activity.LoginPerfectUserInfoActivity", opened(hub))
        // The hub is not rebuilt after logout, so the same button leading to the login screen
        // shows that it checks the login state when it is clicked.
        HealthTesting.logout()
        tap(hub, R.id.iv_remindHaibao)
        HealthTesting.dialog()!!.findViewById<View>(R.id.tv_startFormulate).performClick()
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", opened(hub))
    }

    /** Today's study cards list the articles; one opens in the web page screen. */
    @Test
    fun studyCardsOpenAnArticle() {
        val hub = hub()
        shows(hub, "控糖饮食课堂：主食怎么吃")
        // The article request is checked only after the title is shown, so by then it is already
        // in the log.
        assertTrue(sent("article/static/queryArticleByFlag").isNotEmpty())
        tapText(hub.window.decorView, "控糖饮食课堂：主食怎么吃")
        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", opened(hub))
    }

    /** Two course cards fed by one shared callback each show only the articles of their own course. */
    @Test
    fun courseCardsKeepToTheirOwnCourse() {
        // A bare host activity lets two CourseView instances be built outside the hub, so the test
        // controls exactly which requests each one sends.
        val host = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val sport = CourseView(host)
        val diet = CourseView(host)
        // One UNetInter hands every reply to both views; each view therefore has to ignore replies
        // meant for another course, and the rest of the test checks that.
        val shared = object : UNetInter {
            override fun onStart(url: String) {}
            override fun onFailed(url: String, faileStr: String) {}
            override fun onEnd(url: String) {}
            override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) =
                listOf(sport, diet).forEach { it.initViewData(uBaseParseObj as MBaseParseObj<*>) }
        }
        // The sport request is answered with an empty record list, so the sport card sets itself
        // to GONE once that reply is applied.
        StubServer.answer("/life-medical-medical/V1.0.0/api/article/static/queryArticleByFlag", null, AppServer.ok("""{"records":[]}"""))
        sport.requestData(shared, CourseTypeEnum.TYPE_SPORT)
        await { sport.visibility == View.GONE }
        // Dropping the override lets the diet request get the stub server's normal reply, which
        // fills the diet card's root layout with two children.
        StubServer.clear()
        diet.requestData(shared, CourseTypeEnum.TYPE_DIET)
        await { diet.findViewById<LinearLayout>(R.id.ll_courseRootView).childCount == 2 }
        // The shared callback also passed the diet reply to the sport view; the sport view must
        // stay hidden and empty, which shows that a reply for another course type is not applied.
        assertEquals(View.GONE, sport.visibility)
        assertEquals(0, sport.findViewById<LinearLayout>(R.id.ll_courseRootView).childCount)
    }

    /** The intake card shows today's energy and nutrients; a tap opens my diet. */
    @Test
    fun intakeCardOpensMyDiet() {
        val hub = hub()
        // These values come from the stub server's reply and are already rendered when hub()
        // returns.
        assertTrue(hub.texts().containsAll(listOf("1850", "脂肪(克)", "55.0", "蛋白质(克)", "65.0")))
        tapText(hub.window.decorView, "今日建议摄入能量")
        assertEquals("tech.galvirix.health.ui.activity.MyDietActivity", opened(hub))
    }

    /** Logged out, a tap on the intake card while it loads opens the login only. */
    @Test
    fun loggedOutIntakePlaceholderOpensLoginOnly() {
        // Logged out, the intake card stays in its loading state; start() is called directly
        // because hub() would wait for the card's loaded label.
        HealthTesting.logout()
        val hub = HealthTesting.start(HealthManagerActivity::class.java)
        val card = HealthTesting.find(hub.window.decorView) { it is HomeRecommendIntakeView }!!
        card.findViewById<View>(R.id.loading_recommendIntake).performClick()
        // generateSequence drains every started intent until the first null; exactly one intent,
        // the login, shows that the placeholder tap opens nothing else with it.
        val screens = generateSequence { org.robolectric.Shadows.shadowOf(hub).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf("tech.galvirix.login.ui.activity.LoginLoginActivity"), screens)
    }

    /** Recipes per meal; refresh asks again for page 1; 记录饮食 opens the diet recorder. */
    @Test
    fun recipesRefreshAndRecordDiet() {
        val hub = hub()
        assertTrue(hub.texts().containsAll(listOf("早餐", "中餐", "晚餐", "燕麦粥", "200克 150千卡")))
        // With the log cleared first, the wait below sees only the request the refresh tap causes.
        AppServer.clear()
        tap(hub, R.id.tv_recommendFoodRefresh)
        await { sent("recipes/static/recommendedRecipes").isNotEmpty() }
        tapText(hub.window.decorView, "燕麦粥")
        assertEquals("tech.galvirix.health.ui.activity.FoodInfoActivity", opened(hub))
        tap(hub, R.id.tv_addFoodRecord)
        val intent: Intent = org.robolectric.Shadows.shadowOf(hub).nextStartedActivity
        // The record button's intent carries TYPE=DietFragment, which asks the recorder for its
        // diet side.
        assertEquals("DietFragment", intent.getStringExtra("TYPE"))
    }

    /** Today's sign card; "+" records a blood pressure and the card reloads. */
    @Test
    fun todaysSignsAddAValue() {
        val hub = hub()
        assertTrue(hub.texts().containsAll(listOf("血压", "5.6(空腹) mmol/L", "-")))
        AppServer.clear()
        tap(hub, R.id.iv_addRecord)
        val dialog = HealthTesting.dialog()!!
        // The blood pressure dialog opens with 110 and 90 preset, and tv_add submits them
        // unchanged.
        assertTrue(HealthTesting.texts(dialog.window!!.decorView).containsAll(listOf("记录血压", "110", "90")))
        dialog.findViewById<View>(R.id.tv_add).performClick()
        // Both requests have to arrive: addSignLog saves the value and querySignList then reloads
        // the sign card.
        await { sent("signLog/addSignLog").isNotEmpty() && sent("signLog/querySignList").isNotEmpty() }
        val sentBody = body("signLog/addSignLog")
        // The body doubles as the failure message, so a mismatch shows what was sent; the check
        // looks for the field name and both numbers.
        assertTrue(sentBody, sentBody.contains("systolicPressure") && sentBody.contains("110") && sentBody.contains("90"))
    }

    /** The sport energy card; a tap opens my sport. */
    @Test
    fun sportEnergyOpensMySport() {
        val hub = hub()
        hub.findViewById<ViewPager>(R.id.vp_healthyListData).currentItem = 1
        // The sport cards load after the pager switch, so the energy text is awaited before it is
        // tapped.
        shows(hub, "还需消耗180千卡")
        tapText(hub.window.decorView, "还需消耗180千卡")
        assertEquals("tech.galvirix.health.ui.activity.MySportActivity", opened(hub))
    }

    /** Proposed projects show minutes and energy; 记录运动 opens the sport recorder. */
    @Test
    fun proposedProjectsRecordSport() {
        val hub = hub()
        hub.findViewById<ViewPager>(R.id.vp_healthyListData).currentItem = 1
        // Minutes and energy appear together in one text per project; waiting for that text
        // confirms the projects reply has been rendered.
        shows(hub, "30分钟/120千卡")
        tapText(hub.window.decorView, "记录运动")
        assertEquals("tech.galvirix.health.ui.activity.SportRecordActivity", opened(hub))
    }
}
