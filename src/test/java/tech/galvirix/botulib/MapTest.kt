/*
 * Robolectric tests for the two map screens, each built with
 * Robolectric.buildActivity(...).setup() and checked through its shadow. MLocationMapGoActivity
 * takes an MLocationMapGoObj from the "M_OBJ" extra, shows its name and address, and on "go"
 * starts an intent for the AMap app whose URI carries the coordinates and the address as the
 * destination name. MLocationMapSelectActivity skips blank searches, asks MCitySelectActivity for
 * a city with request code 5001, and lists places around the map centre after each camera move.
 * These tests read started intents from the shadow instead of launching real apps.
 */
package tech.galvirix.botulib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.bean.MLocationMapGoObj
import tech.galvirix.botulib.ui.activity.MCitySelectActivity
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity
import tech.galvirix.botulib.ui.activity.MLocationMapSelectActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MapTest {

    @Before
    fun setUp() {
        // Reading StubBackend.server runs the stub backend's initialisation before the screen is
        // built; the value itself is thrown away.
        StubBackend.server
    }

    /** The place is shown, and "go" hands the route to the AMap app. */
    @Test
    fun mapViewShowsThePlaceAndNavigatesWithAMap() {
        // Arguments are name, address, latitude, longitude: the title shows the first, the address
        // line the second, and 30.27 and 120.15 become dlat and dlon below.
        val place = MLocationMapGoObj("伯图大药房", "文三路100号", 30.27, 120.15)
        val intent = Intent().putExtra("M_OBJ", place)
        // Passing the intent to buildActivity makes it the screen's getIntent() during onCreate,
        // where "M_OBJ" is read.
        val activity = Robolectric.buildActivity(MLocationMapGoActivity::class.java, intent).setup().get()

        assertEquals("伯图大药房", activity.findViewById<JniTopBar>(R.id.v_locationTitle).title)
        assertEquals("文三路100号", activity.findViewById<TextView>(R.id.tv_shopLocationDistance).text.toString())

        activity.findViewById<android.view.View>(R.id.iv_locationGo).performClick()
        // Pops the intent recorded by startActivity; it is null if nothing was started, and the
        // next line would then throw.
        val nav = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", nav.`package`)
        // The destination name is the address, not the place name, so dname holds "文三路100号".
        assertTrue(nav.dataString, nav.dataString!!.startsWith("amapuri://route/plan/?dlat=30.27&dlon=120.15&dname="))
        // getQueryParameter decodes percent-escapes, so this compares the address as the AMap app
        // would read it.
        assertEquals("文三路100号", nav.data!!.getQueryParameter("dname"))
    }

    /** An address with "&" and "#" reaches the AMap app whole, as the destination name. */
    @Test
    fun navigationKeepsTheWholeAddress() {
        // Unescaped, "&" would split the query and "#" would start a fragment, cutting the address
        // at "A" and hiding every parameter after it.
        val place = MLocationMapGoObj("伯图大药房", "文三路100号A&B座#2", 30.27, 120.15)
        val activity = Robolectric.buildActivity(MLocationMapGoActivity::class.java, Intent().putExtra("M_OBJ", place)).setup().get()
        activity.findViewById<View>(R.id.iv_locationGo).performClick()
        val nav = shadowOf(activity).nextStartedActivity
        assertEquals("文三路100号A&B座#2", nav.data!!.getQueryParameter("dname"))
        // "t" follows dname in the URI, so finding "2" here shows that "#" did not cut the query
        // short.
        assertEquals("2", nav.data!!.getQueryParameter("t"))
    }

    /** A blank keyword is not searched; "select city" asks the city picker for a city. */
    @Test
    fun addressPickerIgnoresBlankSearchAndAsksForACity() {
        val activity = Robolectric.buildActivity(MLocationMapSelectActivity::class.java).setup().get()
        assertEquals("选择地址", activity.findViewById<JniTopBar>(R.id.jtb_locationMapSelectTitle).title)

        val search = activity.findViewById<EditText>(R.id.et_locationSearch)
        search.setText("   ")
        // Fires the editor action as the keyboard's search key would; three spaces count as blank,
        // so the search results stay GONE.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_locationSearchRootView).visibility)

        activity.findViewById<View>(R.id.ll_selectCity).performClick()
        // Holds both the intent and the request code of the last startActivityForResult call.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MCitySelectActivity::class.java.name, started.intent.component!!.className)
        assertEquals(5001, started.requestCode)
    }

    /** After a picked city that has no places, moving the map still lists the places around its centre. */
    @Test
    fun aCityWithoutPlacesLeavesTheNextMapMoveListed() {
        val activity = Robolectric.buildActivity(MLocationMapSelectActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ll_selectCity).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Delivers the picked city to onActivityResult as MCitySelectActivity would; CityObj takes
        // code, name and letter.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", CityObj("0891", "拉萨", "L")))
        shadowOf(Looper.getMainLooper()).idle()

        // The camera move triggers the screen's map listener, which fills ll_locationView with
        // places near the new centre.
        activity.findViewById<MapView>(R.id.v_locationMap).map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(34.261137, 108.942557)))
        shadowOf(Looper.getMainLooper()).idle()
        // getChildAt(0) is null on an empty list; the safe calls then yield the string "null", so
        // the assertion fails with that text rather than a crash.
        val first = activity.findViewById<LinearLayout>(R.id.ll_locationView).getChildAt(0)
        assertEquals("钟楼", first?.findViewById<TextView>(R.id.tv_locationName)?.text.toString())
    }
}
