/*
 * Drives the clinic screens against the stub backend and checks both what they show and the
 * requests they send. Before each test, Clinic.start signs in as user u1; after it, Clinic.finish
 * forgets the screens that were opened. Each test opens a screen through Clinic.open and waits for
 * a known text, because the lists fill only when the stub answers. It then either reads the
 * visible texts or taps a view and inspects the intent of the screen that was started. Request
 * bodies are fetched by path with Clinic.sent.
 */
package tech.galvirix.clinic

import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.galvirix.botulib.awaitMain
import tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionDetailActivity
import tech.galvirix.clinic.ui.activity.ClinicNearByClinicActivity
import tech.galvirix.clinic.ui.activity.ClinicPreInquiryActivity
import androidx.core.os.bundleOf
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import tech.galvirix.botulib.StubBackend
import tech.galvirix.clinic.ui.activity.ClinicAppointmentDetailActivity
import tech.galvirix.clinic.ui.activity.ClinicMedicalInstitutionActivity
import tech.galvirix.clinic.ui.activity.ClinicReservationLiLiaoActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ClinicServicesTest {

    /**
     * Runs before every test, so each one starts signed in as u1 with an empty request log.
     */
    @Before
    fun setUp() = Clinic.start()

    /**
     * Unregisters the screens this test opened, so they do not stay in UActivityUtil's list for
     * the next test.
     */
    @After
    fun tearDown() = Clinic.finish()

    /** The nearby clinics are asked for (page 1, even without a location fix) and listed with hours and distance. */
    @Test
    fun nearbyClinicsAreListed() {
        val screen = Clinic.open(ClinicNearByClinicActivity::class.java)
        // The list fills only after the stub answers, so the texts must not be read before this
        // clinic name shows.
        Clinic.awaitText(screen, "仁和社区诊所")
        val shown = Clinic.texts(screen)
        assertTrue(shown.toString(), shown.contains("营业时间：08:00-18:00") && shown.contains("1.2km"))
        // The call to single() also proves there was exactly one request. No location permission
        // is granted in this test, so the request is made without a fix.
        assertTrue(Clinic.sent("/life-mall-shops/api/shops/findNearbyClinic").single().contains("pageNo=1"))
    }

    /** The clinic detail shows the clinic and its services; online inquiry, once the clinic can serve, opens the text consultation. */
    @Test
    fun clinicDetailLeadsToOnlineInquiry() {
        // The M_ID extra C1 is the clinic id, and both the canService query and the next screen's
        // extra are expected to carry it.
        val screen = Clinic.open(ClinicMedicalInstitutionDetailActivity::class.java, bundleOf("M_ID" to "C1"))
        Clinic.awaitText(screen, "中医内科")
        assertTrue(Clinic.texts(screen).containsAll(listOf("钟楼东大街1号", "诊疗", "理疗", "30")))
        // The tap does not open the consultation directly; the next screen starts only after the
        // canService request, which is checked below.
        Clinic.viewWithText(screen, "在线问诊").performClick()
        val started = Clinic.awaitStarted(screen)
        assertEquals(ClinicPreInquiryActivity::class.java.name, started.component!!.className)
        assertEquals("C1", started.getStringExtra("M_ID"))
        // The canService check is sent with shopId set to the id given in M_ID.
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/order/inquiry/canService").single().contains("shopId=C1"))
    }

    /** A service of the clinic opens its appointment page with the service type and picture. */
    @Test
    fun serviceItemOpensItsAppointmentPage() {
        val screen = Clinic.open(ClinicMedicalInstitutionDetailActivity::class.java, bundleOf("M_ID" to "C1"))
        Clinic.awaitText(screen, "中医内科")
        // Switches the service list to the 理疗 tab, and idle() lets the new rows bind before they
        // are searched.
        Clinic.viewWithText(screen, "理疗").performClick()
        Clinic.idle()
        (Clinic.viewWithText(screen, "推拿理疗").parent.parent as android.view.View).performClick()
        val started = Clinic.awaitStarted(screen)
        assertEquals(ClinicAppointmentDetailActivity::class.java.name, started.component!!.className)
        // The row hands on its service type and the picture path from the stub data as the M_TYPE
        // and M_URL extras.
        assertEquals("liliao", started.getStringExtra("M_TYPE"))
        assertEquals("/files/s2.png", started.getStringExtra("M_URL"))
    }

    /** The appointment page loads the H5 page of its type; the page's "book" call opens that booking form. */
    @Test
    fun appointmentPageBooksThroughItsScript() {
        val screen = Clinic.open(ClinicAppointmentDetailActivity::class.java, bundleOf("M_ID" to "C1", "M_TYPE" to "liliao"))
        // The shadow WebView records the last URL that was loaded and the JavaScript interfaces
        // that were added to it.
        val web = shadowOf(screen.findViewById<WebView>(R.id.appointment_webView))
        // The URL is the stub server's base followed by a hash route, with M_TYPE passed on as the
        // type parameter.
        assertEquals(StubBackend.server.url + "/#/medicalExamination?type=liliao", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("AndroidJs")
        // Calls toAppointment by reflection on the object registered as AndroidJs, as the page's
        // own script would, with the type liliao.
        bridge.javaClass.getMethod("toAppointment", String::class.java).apply { isAccessible = true }.invoke(bridge, "liliao")
        val started = Clinic.awaitStarted(screen)
        // For the type liliao, the bridge opens the liliao reservation form and passes the clinic
        // id on to it.
        assertEquals(ClinicReservationLiLiaoActivity::class.java.name, started.component!!.className)
        assertEquals("C1", started.getStringExtra("M_ID"))
    }

    /** With a location fix, the clinic tab of nearby medical services lists the clinics around it. */
    @Test
    fun nearbyMedicalServicesListClinicsAroundTheFix() {
        // Grants both location permissions so that the screen can take a fix.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The coordinates are set as system properties, and the request body below is expected to
        // carry the same values.
        System.setProperty("amap.location.latitude", "34.2611")
        System.setProperty("amap.location.longitude", "108.9426")
        try {
            val screen = Clinic.open(ClinicMedicalInstitutionActivity::class.java)
            Clinic.awaitText(screen, "康宁中医诊所")
            val body = Clinic.sent("/life-mall-shops/api/shops/findNearbyClinic").single()
            assertTrue(body, body.contains("latitude=34.2611") && body.contains("longitude=108.9426"))
        } finally {
            System.clearProperty("amap.location.latitude")
            System.clearProperty("amap.location.longitude")
        }
    }
}
