/*
 * Drives the news tab, the article centre, a topic list, the native article page, my comments and
 * my favourites against StubBackend under Robolectric. setUp drops replies replaced by earlier
 * tests and tracks started activities. tearDown settles and then empties USpUtil, so a category
 * reply cached by one test cannot reach the next. Each test waits with awaitMain until the stub
 * replies have reached the views, then checks view state, started intents and the request bodies
 * StubBackend recorded. NewsTabHost gives the list fragment a bare activity to live in, as the
 * main screen does.
 */
package tech.galvirix.information

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.information.ui.activity.InformationCollectionActivity
import tech.galvirix.information.ui.activity.InformationCommentDetailsActivity
import tech.galvirix.information.ui.activity.InformationCommentsActivity
import tech.galvirix.information.ui.activity.InformationDetailsActivity
import tech.galvirix.information.ui.activity.InformationItemListActivity
import tech.galvirix.information.ui.activity.InformationListActivity
import tech.galvirix.information.ui.fragment.InformationItemListFragment
import tech.galvirix.login.settle
import tech.galvirix.login.trackActivities

/** Holds the news tab as the main screen does. */
class NewsTabHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = View.generateViewId() })
        // The container id is read back as the first child of the content frame. commitNow adds
        // the list fragment synchronously, so its views exist as soon as setup() returns.
        supportFragmentManager.beginTransaction().add(findViewById<View>(android.R.id.content).let { (it as FrameLayout).getChildAt(0).id }, InformationListFragment()).commitNow()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class InformationJobsTest {

    /**
     * Path prefix of the medical article, comment and favourite endpoints looked up in
     * StubBackend; the article page uses a V2.0.0 path, which is written out in full.
     */
    private val medical = "/life-medical-medical/V1.0.0/api"

    @Before
    fun setUp() {
        // The bare read of StubBackend.server is kept for what its getter does. StubServer.clear
        // then drops replies that an earlier test replaced with StubServer.answer.
        StubBackend.server
        StubServer.clear()
        trackActivities()
    }

    @After
    fun tearDown() {
        // settle runs before the preferences are emptied; USpUtil holds values such as the cached
        // category reply.
        settle()
        USpUtil.getInstance().clear()
    }

    /**
     * Builds the activity with the given extras and runs setup(), so it is created, started and
     * resumed when returned.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Bundle = Bundle()): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get()

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so the list is first forced
     * into an exact 1080 by 4000 box. A position that still falls outside it has no view holder,
     * and the !! then throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counts adapter items, not laid-out rows.
     */
    private fun count(list: RecyclerView) = list.adapter!!.itemCount

    /** What a pull on [layout] does: its refresh listener runs. */
    private fun pull(layout: SwipeRefreshLayout) = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()

    /**
     * Decor view of the most recently shown dialog; it fails if no dialog has been shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView
    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()

    /** The news tab shows a tab per category and the first category's articles; a tap opens the article page. */
    @Test
    fun newsTabListsCategoriesAndArticles() {
        val host = Robolectric.buildActivity(NewsTabHost::class.java).setup().get()
        val pager = host.findViewById<ViewPager>(R.id.vp_informationItemList)
        // Waits until the category reply has filled the pager with four tabs, then until the first
        // tab's list holds at least three articles.
        awaitMain { pager.adapter?.count == 4 }
        val list = host.findViewById<RecyclerView>(R.id.rv_itemList)
        awaitMain { list.adapter!!.itemCount >= 3 }
        // The first article request must ask category 1 at page 1, and the category reply must be
        // kept under InformationArticleAssortmentParseObj for use offline.
        val body = StubBackend.requestsTo("$medical/article/static/queryArticleAssortmentId").first().body
        assertTrue(body, body.contains("articleAssortmentId=1") && body.contains("pageNo=1"))
        assertTrue(USpUtil.getInstance().getString("InformationArticleAssortmentParseObj").contains("营养膳食"))

        // Tapping the first article starts MWebViewActivity, whose OpenUIObj carries the article's
        // URL under the stub server's base URL.
        list.row(0).performClick()
        val page = shadowOf(host).nextStartedActivity
        assertEquals(MWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("${StubBackend.server.url}/article/A1.html", (page.getSerializableExtra("M_OBJ") as OpenUIObj).appParams!!["url"])
    }

    /** When the categories cannot be fetched, those of the last good reply show; with none kept, the no-network view. */
    @Test
    fun newsTabFallsBackToTheLastCategoriesOffline() {
        val host = Robolectric.buildActivity(NewsTabHost::class.java).setup().get()
        val tab = host.supportFragmentManager.fragments.filterIsInstance<InformationListFragment>().single()
        val pager = host.findViewById<ViewPager>(R.id.vp_informationItemList)
        awaitMain { pager.adapter?.count == 4 }

        // A saved reply with a single category is put in place before the category request is
        // reported as failed, so the pager drops to that one tab.
        USpUtil.getInstance().put("InformationArticleAssortmentParseObj",
            """{"code":200,"data":{"list":[{"assortmentId":"7","articleAssortmentName":"上次的分类"}]}}""")
        tab.onFailed("getAssortments", "无网络连接")
        assertEquals(1, pager.adapter!!.count)

        // With nothing saved, the same failure hides the content root and shows the
        // MNoNetOrDataView found among the fragment root's direct children.
        USpUtil.getInstance().clear()
        tab.onFailed("getAssortments", "无网络连接")
        val root = tab.requireView() as ViewGroup
        assertEquals(View.GONE, root.findViewById<View>(R.id.ll_informationRoot).visibility)
        assertEquals(View.VISIBLE, (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<MNoNetOrDataView>().single().visibility)
    }

    /** When a later page cannot be fetched, the articles already listed stay; the cached page does not replace them. */
    @Test
    fun newsListKeepsItsArticlesWhenALaterPageFails() {
        val host = Robolectric.buildActivity(NewsTabHost::class.java).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.rv_itemList)
        // Reads the adapter's data list, the articles loaded so far; the stub gives three a page,
        // so one page makes 3 and two make 6.
        val articles = { (list.adapter as BaseQuickAdapter<*, *>).data.size }
        awaitMain { articles() == 3 }
        // The category fragment is found as the child fragment whose view holds this very list,
        // compared by identity, so the next page goes into the list under test.
        val category = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<InformationItemListFragment>().single { it.view?.findViewById<View>(R.id.rv_itemList) === list }
        category.loadData(category.mPage + 1)
        awaitMain { articles() == 6 }

        // A failed page must leave the six listed articles in place rather than swap in the cached
        // first page.
        category.onFailed("queryArticleAssortmentId", "无网络连接")
        assertEquals(6, articles())
    }

    /** The article centre opened from a health screen turns to the category it was given. */
    @Test
    fun articleCentreOpensOnTheGivenCategory() {
        // The caller passes category id "3" in the OpenUIObj app params; once four tabs exist the
        // pager must sit at index 2.
        val given = OpenUIObj().apply { appParams = hashMapOf("id" to "3") }
        val centre = open(InformationListActivity::class.java, Bundle().apply { putSerializable("M_OBJ", given) })
        val pager = centre.findViewById<ViewPager>(R.id.vp_informationItemList)
        awaitMain { pager.adapter?.count == 4 }
        assertEquals(2, pager.currentItem)
    }

    /** A topic's articles, titled by the caller, asked by tag. */
    @Test
    fun topicListShowsItsArticles() {
        // M_ID is the tag that is asked for and M_TITLE the bar title. The request body must carry
        // the tag percent-encoded as UTF-8, with flag=tag.
        val topic = open(InformationItemListActivity::class.java, Bundle().apply { putString("M_ID", "控糖"); putString("M_TITLE", "控糖课堂") })
        assertEquals("控糖课堂", topic.findViewById<JniTopBar>(R.id.v_informationTitle).title)
        val list = topic.findViewById<RecyclerView>(R.id.rv_itemList)
        awaitMain { list.adapter!!.itemCount >= 2 }
        val body = StubBackend.requestsTo("$medical/article/static/queryArticleByFlag").first().body
        assertTrue(body, body.contains("condition=%E6%8E%A7%E7%B3%96") && body.contains("flag=tag"))
    }

    /** The native article page shows title, author, time and content of the article asked by id. */
    @Test
    fun articlePageShowsTheArticle() {
        // The article id arrives as NewsIdLogo and must be sent as articleId to selectById. The
        // release time must read as year-month-day hour:minute.
        val article = open(InformationDetailsActivity::class.java, Bundle().apply { putString("NewsIdLogo", "A1") })
        awaitMain { article.findViewById<TextView>(R.id.wv_nada_news_title).text.isNotEmpty() }
        assertEquals("秋季养生的五个小习惯", article.findViewById<TextView>(R.id.wv_nada_news_title).text.toString())
        assertEquals("健康编辑部", article.findViewById<TextView>(R.id.wv_nada_news_release_author).text.toString())
        assertTrue(article.findViewById<TextView>(R.id.wv_nada_news_release_time).text.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
        assertTrue(StubBackend.requestsTo("/life-medical-medical/V2.0.0/api/article/static/selectById").single().body.contains("articleId=A1"))
    }

    /** My comments: phone-number names masked, blocked comments marked; a row opens its detail. */
    @Test
    fun myCommentsAreListed() {
        // The first page is asked as JSON with pageNo 1. A user name that is a phone number shows
        // only its first three digits followed by eight stars.
        val comments = open(InformationCommentsActivity::class.java)
        val list = comments.findViewById<RecyclerView>(R.id.rc_listDataComment)
        awaitMain { count(list) >= 2 }
        assertTrue(StubBackend.requestsTo("$medical/comment/myCommentList").first().body.contains("\"pageNo\":1"))
        assertEquals("138********", list.row(0).findViewById<TextView>(R.id.tv_userName).text.toString())
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.iv_isBlocked).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.iv_isBlocked).visibility)

        // A blocked comment still opens its detail, started with its commentId.
        list.row(1).performClick()
        val detail = shadowOf(comments).nextStartedActivity
        assertEquals(InformationCommentDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("C2", detail.getStringExtra("commentId"))
    }

    /** A comment is deleted after the confirm; the detail closes when the backend says it is gone. */
    @Test
    fun deletingACommentAsksFirstAndClosesTheDetail() {
        val extras = Bundle().apply { putString("commentId", "C1") }
        val detail = open(InformationCommentDetailsActivity::class.java, extras)
        awaitMain { detail.findViewById<TextView>(R.id.tv_commentTitle).text.isNotEmpty() }
        assertEquals("很实用，已经开始早睡了。", detail.findViewById<TextView>(R.id.tv_commentTitle).text.toString())
        // Delete first shows the confirm dialog; its left button confirms, after which the delete
        // for C1 goes out and the detail finishes.
        detail.findViewById<View>(R.id.tv_commentDelete).performClick()
        assertEquals("确定删除此评论？", dialogText(tech.galvirix.botulib.R.id.tv_content))
        dialog().findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        awaitMain { detail.isFinishing }
        assertTrue(StubBackend.requestsTo("$medical/comment/commentDelete").last().body.contains("\"commentId\":\"C1\""))
    }

    /** In edit mode the chosen favourites are deleted after the confirm; 一键清空 clears them all. */
    @Test
    fun favouritesAreDeletedOrClearedInEditMode() {
        val favourites = open(InformationCollectionActivity::class.java)
        val list = favourites.findViewById<RecyclerView>(R.id.rc_listDataCollection)
        awaitMain { count(list) >= 3 }
        val title = favourites.findViewById<JniTopBar>(R.id.jni_title)
        assertEquals("编辑", title.rightTV.text.toString())
        title.rl_ljtb_right_layout.performClick()
        assertEquals("取消", title.rightTV.text.toString())
        assertEquals(View.VISIBLE, favourites.findViewById<View>(R.id.ll_buttonLayout).visibility)

        val delete = favourites.findViewById<TextView>(R.id.tv_collectionDele)
        // With nothing chosen, delete must show no dialog, checked by comparing the count of shown
        // dialogs before and after.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        delete.performClick()
        assertEquals("nothing chosen: no confirm", dialogsBefore, ShadowDialog.getShownDialogs().size)

        // Each tapped row joins the choice and the delete label counts it. The confirm names the
        // same count, and the batch joins the ids with a comma, A1%2CA2 once form-encoded.
        list.row(0).findViewById<View>(R.id.rl_operateEvent).performClick()
        list.row(1).findViewById<View>(R.id.rl_operateEvent).performClick()
        assertEquals("删除（2）", delete.text.toString())
        delete.performClick()
        assertEquals("确定删除2条收藏吗?", dialogText(tech.galvirix.botulib.R.id.tv_content))
        dialog().findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        awaitMain { StubBackend.requestsTo("$medical/articleCollect/batchDelect").isNotEmpty() }
        assertTrue(StubBackend.requestsTo("$medical/articleCollect/batchDelect").single().body.contains("articleIds=A1%2CA2"))
        // After the delete the list is fetched again, so at least two select requests are seen.
        awaitMain { StubBackend.requestsTo("$medical/articleCollect/select").size >= 2 }

        // Clearing all asks through a dialog with a title and then sends delectUserId with type=1.
        favourites.findViewById<View>(R.id.tv_oneKeyEmpty).performClick()
        assertEquals("确定要清空吗？", dialogText(tech.galvirix.botulib.R.id.tv_title))
        dialog().findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        awaitMain { StubBackend.requestsTo("$medical/articleCollect/delectUserId").isNotEmpty() }
        assertTrue(StubBackend.requestsTo("$medical/articleCollect/delectUserId").single().body.contains("type=1"))
    }

    /** An empty favourites list (here: the first load found none) is loaded again by a pull to refresh. */
    @Test
    fun emptyFavouritesReloadOnPullToRefresh() {
        // The first select reply holds no records, so the list is hidden. StubServer.clear then
        // brings back the default reply with articles before the pull.
        StubServer.answer("$medical/articleCollect/select", null, """{"code":200,"statusCode":200,"status":"true","data":{"records":[]}}""")
        val favourites = open(InformationCollectionActivity::class.java)
        val list = favourites.findViewById<RecyclerView>(R.id.rc_listDataCollection)
        awaitMain { list.visibility == View.GONE }
        StubServer.clear()

        pull(favourites.findViewById(R.id.sw_refreshCollection))
        // The pull reloads the list, which must show again with at least three favourites.
        awaitMain { count(list) >= 3 }
        assertEquals(View.VISIBLE, list.visibility)
    }
}
