/*
 * Runs the diet screens as a signed-in user against stub answers. It covers recording a meal,
 * searching foods with the ten-food limit and unticking, food and ingredient details, the weight
 * estimate, and the my-diet page with delete and edit. Foods are picked through pick, which clicks
 * a row built by the adapter, and weighed through drag on the food dialog's ruler, because an add
 * at the starting weight is refused. Requests are read back with sent and body, and
 * AppServer.clear is called before a step whose requests are then awaited. Some tests swap an
 * answer, so putDataBack resets the server after every test.
 */
package tech.galvirix.health

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.ui.view.other.RulerView
import tech.galvirix.health.HealthTesting.await
import tech.galvirix.health.HealthTesting.body
import tech.galvirix.health.HealthTesting.opened
import tech.galvirix.health.HealthTesting.sent
import tech.galvirix.health.HealthTesting.shows
import tech.galvirix.health.HealthTesting.tap
import tech.galvirix.health.HealthTesting.tapText
import tech.galvirix.health.HealthTesting.texts
import tech.galvirix.health.bean.FoodRecordObj
import tech.galvirix.health.ui.activity.FoodEstimationActivity
import tech.galvirix.health.ui.activity.FoodInfoActivity
import tech.galvirix.health.ui.activity.FoodRecordActivity
import tech.galvirix.health.ui.activity.FoodSearchActivity
import tech.galvirix.health.ui.activity.IngredientInfoActivity
import tech.galvirix.health.ui.activity.MyDietActivity

/** Recording diet, food search, food detail, weight estimate, ingredient and my diet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class DietTest : SignedInTest() {
    /**
     * Runs after each test because several tests replace server answers.
     */
    @After
    fun putDataBack() = AppServer.reset()

    /**
     * Sends a press, a move and a release that share one down time, 10 ms apart and at height 10.
     * A dx of -200 moves the finger from x 500 to x 300, which the tests use to leave the zero
     * weight.
     */
    private fun drag(ruler: RulerView, dx: Float) {
        val t = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f + dx, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f + dx, 10f, 0))
    }

    private fun pick(list: ListView, position: Int) {
        // The row view comes from the adapter rather than from the ListView's children, so a row
        // that is not yet laid out can still be clicked. idle follows so that whatever the click
        // started has run before the next check.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        HealthTesting.idle()
    }

    /** The food search opened with the foods already chosen, once a search for 米饭 has listed its foods. */
    private fun searchRice(chosen: ArrayList<FoodRecordObj>): FoodSearchActivity {
        // The chosen foods go in through M_OBJS, and the tests read the same extra back on back
        // press.
        val page = HealthTesting.start(FoodSearchActivity::class.java, Intent().putExtra("M_OBJS", chosen))
        val key = page.findViewById<EditText>(R.id.et_choose_food_search_key)
        key.setText("米饭")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // 燕麦 is awaited as the sign that the search results are listed.
        shows(page, "燕麦")
        return page
    }

    /** The food dialog that opens after a pick, once its units have arrived. */
    private fun foodDialog(): View {
        // The dialog is looked up again on each check and counts as ready only once it holds the
        // ruler.
        await { HealthTesting.dialog()?.findViewById<View>(R.id.rv_foodRuler) != null }
        return HealthTesting.dialog()!!.window!!.decorView
    }

    /** A food is weighed and added (not at 0 kcal), ticked, and the meal batch is sent. */
    @Test
    fun recordDietAddsFoodsAndSubmits() {
        val page = HealthTesting.start(FoodRecordActivity::class.java, Intent().putExtra("TYPE", "DietFragment"))
        shows(page, "燕麦")
        pick(page.findViewById(R.id.lv_health_choose_food_list), 0)
        val dialog = foodDialog()
        assertTrue(texts(dialog).containsAll(listOf("燕麦", "克", "碗")))
        dialog.findViewById<View>(R.id.tv_addFood).performClick()
        // An add at the starting weight leaves the dialog open, so nothing was added.
        assertTrue("0 kcal is not added", HealthTesting.dialog() != null)
        drag(dialog.findViewById(R.id.rv_foodRuler), -200f)
        dialog.findViewById<View>(R.id.tv_addFood).performClick()
        HealthTesting.idle()
        // After the drag, the add shows the commit bar and ticks the food.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_showBtn).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_health_choose_food_select).visibility)
        tap(page, R.id.tv_food_commit)
        // Commit sends the meal through addBatch and finishes with RESULT_OK.
        await { page.isFinishing }
        assertTrue(body("dietLog/addBatch").contains("燕麦"))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    /** At ten foods a meal takes no more. */
    @Test
    fun tenFoodsPerMeal() {
        // Ten ticked foods with ids x1 to x10, none matching search row 0, so the pick would be an
        // eleventh food.
        val chosen = ArrayList((1..10).map { i -> FoodRecordObj().apply { id = "x$i"; name = "食物$i"; isTag = true } })
        val page = searchRice(chosen)
        pick(page.findViewById(R.id.lv_choose_food_seacrh_hava), 0)
        assertEquals("每餐最多选择10个食物", HealthTesting.toast())
    }

    /** At ten foods a chosen one can still be unticked, and it leaves the selection. */
    @Test
    fun tenFoodsOneUnticked() {
        // Only the first chosen food has id f1, so picking search row 0 hits a food that is
        // already chosen. It is unticked despite the limit.
        val chosen = ArrayList((1..10).map { i -> FoodRecordObj().apply { id = if (i == 1) "f1" else "x$i"; name = "食物$i"; isTag = true } })
        val page = searchRice(chosen)
        pick(page.findViewById(R.id.lv_choose_food_seacrh_hava), 0)
        page.onBackPressed()
        @Suppress("UNCHECKED_CAST")
        val back = shadowOf(page).resultIntent.getSerializableExtra("M_OBJS") as ArrayList<FoodRecordObj>
        // Ten chosen foods minus the unticked f1 leaves nine in M_OBJS.
        assertEquals(9, back.size)
        assertTrue(back.none { it.id == "f1" })
    }

    /** A food weighed in the search and then unticked brings back no add parameters. */
    @Test
    fun searchUntickedFoodSendsNoParams() {
        val chosen = arrayListOf(FoodRecordObj().apply { id = "x1"; name = "食物1"; isTag = true })
        val page = searchRice(chosen)
        val list = page.findViewById<ListView>(R.id.lv_choose_food_seacrh_hava)
        // The first pick opens the weight dialog because the row is not chosen yet. The second
        // pick on the same row unticks it.
        pick(list, 0)
        val dialog = foodDialog()
        drag(dialog.findViewById(R.id.rv_foodRuler), -200f)
        dialog.findViewById<View>(R.id.tv_addFood).performClick()
        HealthTesting.idle()
        pick(list, 0)
        page.onBackPressed()
        val back = shadowOf(page).resultIntent
        // Only x1, the food passed in, comes back. M_OBJS_STANDBY is empty because the food that
        // was weighed and then unticked leaves nothing behind.
        assertEquals(1, (back.getSerializableExtra("M_OBJS") as ArrayList<*>).size)
        assertTrue((back.getSerializableExtra("M_OBJS_STANDBY") as ArrayList<*>).isEmpty())
    }

    /** An empty keyword is refused; a search lists foods and is kept in the history. */
    @Test
    fun searchFoodsKeepsHistory() {
        // Built through a controller rather than start, so this page can be torn down before a new
        // one is opened to read the history.
        val controller = org.robolectric.Robolectric.buildActivity(FoodSearchActivity::class.java).setup()
        val page = controller.get()
        val key = page.findViewById<EditText>(R.id.et_choose_food_search_key)
        // A search with the empty key shows a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入要查找的内容", HealthTesting.toast())
        key.setText("燕麦")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shows(page, "100克/360千卡")
        // The keyword is sent in the searchWord query parameter.
        assertTrue(sent("food/static/searchFood")[0].query.contains("searchWord="))
        controller.pause().stop().destroy()
        val again = HealthTesting.start(FoodSearchActivity::class.java)
        // The fresh page shows 燕麦 from the saved history.
        shows(again, "燕麦")
        tap(again, R.id.tv_sia_clear_history)
        // Clearing asks first. 确定 confirms, after which the history block is gone.
        tapText(HealthTesting.dialog()!!.window!!.decorView, "确定")
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_health_food_choose_all).visibility)
    }

    /** Food detail shows nutrition, can-eat and steps; 添加记录 records the food. */
    @Test
    fun foodDetailAddsARecord() {
        val page = HealthTesting.start(FoodInfoActivity::class.java, Intent().putExtra("M_ID", "f1"))
        shows(page, "家常菜，酸甜可口")
        assertTrue(page.texts().containsAll(listOf("番茄炒蛋", "营养分析", "能不能吃", "怎么做")))
        tap(page, R.id.ll_operate3)
        // The steps appear only after ll_operate3 is tapped.
        assertTrue(page.texts().contains("2、番茄炒软后放入鸡蛋"))
        tap(page, R.id.tv_addFoodRecord)
        val dialog = foodDialog()
        // Once the weight is off zero, the add records the food through addBatch.
        drag(dialog.findViewById(R.id.rv_foodRuler), -200f)
        dialog.findViewById<View>(R.id.tv_addFood).performClick()
        await { sent("dietLog/addBatch").isNotEmpty() }
    }

    /** With no network the detail page shows the no-network page. */
    @Test
    fun foodDetailOfflineShowsNoNet() {
        HealthTesting.offline {
            val page = HealthTesting.start(FoodInfoActivity::class.java, Intent().putExtra("M_ID", "f1"))
            // The page is started inside the offline block, so its load fails and ll_noNet becomes
            // visible.
            await { page.findViewById<View>(R.id.ll_noNet).visibility == View.VISIBLE }
        }
    }

    /** The weight estimate lists categories (first chosen) and their reference weights. */
    @Test
    fun estimateFoodWeight() {
        val page = HealthTesting.start(FoodEstimationActivity::class.java)
        shows(page, "约150克")
        // The first category is chosen on open, so its reference weights show without a pick.
        assertTrue(page.texts().containsAll(listOf("主食", "水果", "一碗米饭", "普通饭碗")))
        // The categories are requested from the dictionary with FOOD_TYPE.
        assertTrue(body("dict/static/findChildList").contains("FOOD_TYPE"))
        AppServer.clear()
        // Picking the second category requests the weights for its id, c2.
        pick(page.findViewById(R.id.lv_fea_list_left), 1)
        await { sent("food/static/getFoodWeight").isNotEmpty() }
        assertTrue(body("food/static/getFoodWeight").contains("c2"))
    }

    /** A category with no weights, then another one: its weights are listed. */
    @Test
    fun estimateAfterAnEmptyCategory() {
        val page = HealthTesting.start(FoodEstimationActivity::class.java)
        shows(page, "约150克")
        // The weight request is now answered with null data. Picking category 1 must still remove
        // the old 约150克 entry.
        AppServer.answer("/life-foods-foods/V1.0.0/api/food/static/getFoodWeight", AppServer.ok("null"))
        pick(page.findViewById(R.id.lv_fea_list_left), 1)
        await { sent("food/static/getFoodWeight").isNotEmpty() && !page.texts().contains("约150克") }
        // Once the answers are restored, returning to category 0 must list its weights again,
        // which shows the empty answer left the page working.
        AppServer.reset()
        pick(page.findViewById(R.id.lv_fea_list_left), 0)
        shows(page, "约150克")
    }

    /** The ingredient page loads the ingredient it was opened for and shows its four tabs. */
    @Test
    fun ingredientDetail() {
        val page = HealthTesting.start(IngredientInfoActivity::class.java, Intent().putExtra("M_ID", "7"))
        shows(page, "药用")
        assertTrue(page.texts().containsAll(listOf("营养分析", "能不能吃", "怎么做")))
        // The trailing & means the sent id is exactly 7, not a longer one such as 70.
        assertTrue(body("ingredient/static/getIngredientDetail").contains("ingredientsId=7&"))
    }

    /** My diet shows intake, meals and the chart; a food can be deleted from its dialog. */
    @Test
    fun myDietDeletesAFood() {
        val page = HealthTesting.start(MyDietActivity::class.java)
        shows(page, "近七次能量摄入")
        assertTrue(page.texts().containsAll(listOf("1850", "早餐", "燕麦", "50克/180千卡")))
        tapText(page.window.decorView, "燕麦")
        val dialog = foodDialog()
        // When opened from a record, the dialog shows its edit bar, which holds delete and edit.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_edit).visibility)
        AppServer.clear()
        dialog.findViewById<View>(R.id.tv_delete).performClick()
        // A delete is followed by a reload of the diet logs. Both are awaited before the body is
        // checked for record d1.
        await { sent("dietLog/delete").isNotEmpty() && sent("dietLog/queryDietLogs").isNotEmpty() }
        assertTrue(body("dietLog/delete").contains("d1"))
        tapText(page.window.decorView, "饮食分析")
        // 饮食分析 opens the web page activity, which is checked by its class name.
        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", opened(page))
    }

    /** A food recorded in its second unit (碗) is saved in that unit when edited. */
    @Test
    fun myDietEditKeepsTheRecordsUnit() {
        // The record uses its second unit: amount 1, amountUnitId 2 and 碗. The list therefore
        // shows 1碗/180千卡.
        StubServer.answer("/life-foods-foods/V1.0.0/api/dietLog/queryDietLogs", null, AppServer.ok(
            """{"records":[{"mealId":"icon_diet_breakfast","mealName":"早餐","data":[{"id":"d1","foodId":"f1","foodName":"燕麦",""" +
                """"amount":"1","amountUnitId":"2","amountUnit":"碗","energy":180.0,"energyUnit":"千卡","foodImage":""}]}]}"""))
        val page = HealthTesting.start(MyDietActivity::class.java)
        shows(page, "1碗/180千卡")
        tapText(page.window.decorView, "燕麦")
        // Edit is pressed without touching the ruler. The update must keep 碗 and must not fall
        // back to 克.
        foodDialog().findViewById<View>(R.id.tv_edit).performClick()
        await { sent("dietLog/update").isNotEmpty() }
        val edit = body("dietLog/update")
        assertTrue(edit, edit.contains("碗") && !edit.contains("克"))
    }
}
