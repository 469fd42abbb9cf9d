/*
 * Robolectric tests that send requests through UNetRequest and UKtNetRequest to a local
 * MockWebServer and check what arrives and which UNetInter callbacks fire, in what order. Tests
 * queue responses, make calls and read the recorded requests with a 5-second timeout. Where
 * callback order matters, they wait on the main looper through awaitMain. Cases cover query and
 * header building, encoding of reserved characters, form, JSON and multipart bodies, file upload,
 * downloads with progress or an error status, empty URLs and connection failure.
 */
package com.android.baselib

import android.os.Looper
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.bean.UBaseKtParamsObj
import com.android.baselib.net.bean.UBaseParamsObj
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.net.inter.UNetInter
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Response bean with one field filled from the JSON body.
 */
class NameParseObj : UBaseParseObj() {
    var name: String? = null
}

/**
 * Params exposed as public fields. Tests expect city and page to be sent and base fields such as
 * mOutTime and mHeaders to be left out.
 */
class JavaParams : UBaseParamsObj() {
    @JvmField
    var city: String = "Hangzhou"

    @JvmField
    var page: Int = 2
}

/**
 * Same params as Kotlin properties, for UKtNetRequest.
 */
class KtParams : UBaseKtParamsObj() {
    var city = "Hangzhou"
    var page = 2
}

/**
 * The File field is expected to become a file part and note a plain part.
 */
class UploadParams(@JvmField var image: File) : UBaseParamsObj() {
    @JvmField
    var note = "x"
}

/** Records the callbacks in the order they arrive. */
class Recorder : UNetInter {
    val events = mutableListOf<String>()
    var bean: UBaseParseObj? = null

    override fun onStart(url: String) {
        events.add("start")
    }

    override fun onFailed(url: String, faileStr: String) {
        events.add("failed")
    }

    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
        events.add("success")
        // Kept so tests can check the parsed bean's type and fields.
        bean = uBaseParseObj
    }

    override fun onEnd(url: String) {
        events.add("end")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class NetRequestTest {

    /**
     * JUnit makes a new test-class instance per test, so each test gets its own server, started
     * and shut down around it.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Idles the main looper so callbacks posted there run, sleeping 10 ms between rounds so
     * network threads can progress. After 10 seconds the assertion fails with 'timed out'.
     */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun getWithParamsBuildsQueryAndHeadersAndParsesBean() {
        server.enqueue(MockResponse().setBody("{\"name\":\"Ann\"}"))
        val recorder = Recorder()
        val url = server.url("/life-user/V1.0.0/info").toString()

        // The 7 passed here comes back as the bean's uTag.
        UNetRequest.getInstance().get(url, JavaParams(), NameParseObj::class.java, true, 7, recorder)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("GET", request.method)
        assertTrue(request.path, request.path.contains("city=Hangzhou") && request.path.contains("page=2"))
        // Base-class fields such as mOutTime are not sent as query parameters.
        assertTrue(!request.path.contains("mOutTime"))
        // systemType=Android is added as a header although the params do not set it.
        assertEquals("Android", request.getHeader("systemType"))
        awaitMain { recorder.events.contains("end") }
        // With the flag true, start precedes success and end; the false calls in later tests
        // record no start.
        assertEquals(listOf("start", "success", "end"), recorder.events)
        val bean = recorder.bean as NameParseObj
        assertEquals("Ann", bean.name)
        assertEquals(7, bean.uTag)
    }

    @Test
    fun getValuesWithReservedCharactersArriveWhole() {
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("{}"))
        // Contains '#', '&', a space and CJK characters, each of which would cut or change a query
        // value if left unencoded.
        val address = "3#楼 A&B"

        UNetRequest.getInstance().get(server.url("/a").toString(), JavaParams().apply { city = address }, NameParseObj::class.java, false, 0, Recorder())
        UKtNetRequest.instance.get(server.url("/b").toString(), KtParams().apply { city = address }, NameParseObj::class.java, false, Recorder())

        repeat(2) {
            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            // The server's decoded value must equal the original, and page must stay a separate
            // parameter.
            assertEquals(request.path, address, request.requestUrl.queryParameter("city"))
            assertEquals(request.path, "2", request.requestUrl.queryParameter("page"))
            // Spaces must arrive as %20, with no '+' anywhere in the path.
            assertTrue("a space is sent as %20", !request.path.contains("+"))
        }
    }

    @Test
    fun ktGetAndFormPostSendTheParams() {
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("{}"))
        val recorder = Recorder()

        UKtNetRequest.instance.get(server.url("/a").toString(), KtParams(), NameParseObj::class.java, false, recorder)
        val get = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The params are appended to the path as a query string.
        assertTrue(get.path, get.path.startsWith("/a?") && get.path.contains("city=Hangzhou"))

        UKtNetRequest.instance.post(server.url("/b").toString(), KtParams(), NameParseObj::class.java, false, recorder)
        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", post.method)
        val body = post.body.readUtf8()
        // The form body carries both params but not the base class's mHeaders field.
        assertTrue(body, body.contains("city=Hangzhou") && body.contains("page=2") && !body.contains("mHeaders"))
        awaitMain { recorder.events.count { it == "end" } == 2 }
        // No start events appear because both calls pass false.
        assertEquals(listOf("success", "end", "success", "end"), recorder.events)
    }

    @Test
    fun jsonPostSendsJsonWithoutHeaders() {
        server.enqueue(MockResponse().setBody("{}"))
        val recorder = Recorder()

        UNetRequest.getInstance().post(server.url("/c").toString(), JavaParams(), NameParseObj::class.java, false,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, recorder)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        val body = request.body.readUtf8()
        // The test name refers to the mHeaders field being absent from the JSON body; the
        // systemType HTTP header is still sent.
        assertTrue(body, body.contains("\"city\":\"Hangzhou\"") && !body.contains("mHeaders"))
        assertEquals("Android", request.getHeader("systemType"))
    }

    @Test
    fun formDataPostSendsTheParamsAsMultipartParts() {
        // Both clients go through the same multipart checks in one loop.
        val posts = listOf<(String) -> Unit>(
            { UNetRequest.getInstance().post(it, JavaParams(), NameParseObj::class.java, false, UContentType.CONTENTTYPE_FORM_DATA, Recorder()) },
            { UKtNetRequest.instance.post(it, KtParams(), NameParseObj::class.java, false, UContentType.CONTENTTYPE_FORM_DATA, Recorder()) })

        for (post in posts) {
            // One response is queued per pass, since each request consumes one.
            server.enqueue(MockResponse().setBody("{}"))
            post(server.url("/d").toString())
            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
            val body = request.body.readUtf8()
            assertTrue(body, body.contains("name=\"city\"") && body.contains("Hangzhou") && body.contains("name=\"page\""))
            assertTrue(body, !body.contains("mHeaders"))
        }
    }

    @Test
    fun uploadSendsFilesAsMultipartParts() {
        server.enqueue(MockResponse().setBody("{}"))
        // A temp file with known content, so its bytes can be found in the body.
        val file = File.createTempFile("photo", ".jpg").apply { writeText("JPEGDATA") }
        val recorder = Recorder()

        UNetRequest.getInstance().uploadFile(server.url("/upload").toString(), UploadParams(file), NameParseObj::class.java, false, recorder)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        val body = request.body.readUtf8()
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        // The file part is named after the field and carries the file's name and bytes; note is
        // sent as its own part.
        assertTrue(body, body.contains("name=\"image\"; filename=\"${file.name}\"") && body.contains("JPEGDATA"))
        assertTrue(body, body.contains("name=\"note\""))
        // Waits for end so the call finishes before the test returns and tearDown shuts the server
        // down.
        awaitMain { recorder.events.contains("end") }
    }

    @Test
    fun downloadSavesTheFileAndReportsProgress() {
        server.enqueue(MockResponse().setBody("0123456789"))
        var saved: File? = null
        var progress = 0L
        var failure: Exception? = null

        UNetRequest.getInstance().downLoad(server.url("/apk").toString(), "app.apk", object : UNetRequest.UDownloadInter {
            override fun onSuccess(file: File) {
                saved = file
            }

            override fun onProgress(contentLength: Long, byteLength: Long) {
                progress = byteLength
            }

            override fun onFailed(exception: Exception) {
                failure = exception
            }
        })

        // Waits for either outcome, so a failure shows in the assertion rather than as a timeout.
        awaitMain { saved != null || failure != null }
        assertNull(failure)
        assertEquals("0123456789", saved!!.readText())
        // The last progress value equals the 10-byte body length.
        assertEquals(10L, progress)
    }

    @Test
    fun downloadOfAnErrorStatusFails() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        // One 404 per client, since each download consumes one response.
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        // Synchronized because both clients' callbacks add to it.
        val results = java.util.Collections.synchronizedList(mutableListOf<String>())

        UNetRequest.getInstance().downLoad(server.url("/a.apk").toString(), "a.apk", object : UNetRequest.UDownloadInter {
            override fun onSuccess(file: File) { results.add("success") }
            override fun onProgress(contentLength: Long, byteLength: Long) {}
            override fun onFailed(exception: Exception) { results.add("failed") }
        })
        UKtNetRequest.instance.downLoad(server.url("/b.apk").toString(), "b.apk", object : UKtNetRequest.UDownloadInter {
            override fun onSuccess(file: File) { results.add("success") }
            override fun onProgress(total: Long, progress: Long) {}
            override fun onFailed(exception: Exception) { results.add("failed") }
        })

        awaitMain { results.size == 2 }
        // A 404 must end in onFailed for both clients, never in onSuccess.
        assertEquals(listOf("failed", "failed"), results.toList())
    }

    @Test
    fun emptyUrlSendsNothingAndCallsNothing() {
        val recorder = Recorder()

        UNetRequest.getInstance().get("", NameParseObj::class.java, true, recorder)
        UKtNetRequest.instance.post("", KtParams(), NameParseObj::class.java, true, recorder)

        // An empty URL stops both clients before any request or callback, even with the flag true.
        assertEquals(0, server.requestCount)
        assertTrue(recorder.events.isEmpty())
    }

    @Test
    fun failureIsFollowedByEnd() {
        val url = server.url("/gone").toString()
        // The server is shut down before the calls so the connection fails.
        server.shutdown()
        val java = Recorder()
        val kotlin = Recorder()

        UNetRequest.getInstance().get(url, NameParseObj::class.java, false, java)
        UKtNetRequest.instance.get(url, NameParseObj::class.java, false, kotlin)

        awaitMain { java.events.contains("end") && kotlin.events.contains("end") }
        // Each client reports failed then end, with no start since the flag is false.
        assertEquals(listOf("failed", "end"), java.events)
        assertEquals(listOf("failed", "end"), kotlin.events)
    }
}
