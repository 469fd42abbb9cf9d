package tech.galvirix.biconlife

import java.io.File
import stubserver.StubServer

/**
 * The backend stand-in for tests and the start command: one StubServer per class loader (one per
 * Robolectric sandbox), serving a copy of stubs/server/data so that a test can add answers with
 * [answer]. The app reads the server from the biconlife.server property the first time it builds
 * a URL, so [start] must run before that (a @BeforeClass method does).
 */
object AppServer {
    private var server: StubServer? = null
    lateinit var dataDir: File
        private set

    @JvmStatic
    @Synchronized
    fun start(): StubServer {
        server?.let { return it }
        dataDir = File("target/stub-data-" + System.nanoTime())
        File(StubServer.DEFAULT_DATA_DIR).copyRecursively(dataDir, overwrite = true)
        val s = StubServer(0, dataDir, File(StubServer.DEFAULT_LOG_FILE)).start()
        System.setProperty("biconlife.server", s.url)
        server = s
        return s
    }

    /** What the answered files held before (null: no file), to put back in [reset]. */
    private val before = HashMap<File, String?>()

    /** The server answers [path] (no query) with [json] until [reset]. */
    fun answer(path: String, json: String) {
        val file = File(dataDir, path.trimStart('/') + ".json")
        if (!before.containsKey(file)) before[file] = if (file.exists()) file.readText() else null
        file.parentFile.mkdirs()
        file.writeText(json)
    }

    /** Puts back the data the server started with and forgets the requests seen. */
    fun reset() {
        for ((file, text) in before) if (text == null) file.delete() else file.writeText(text)
        before.clear()
        clear()
    }

    /** A success envelope around [data] (JSON text). */
    fun ok(data: String) = "{\"code\":200,\"statusCode\":200,\"status\":\"true\",\"message\":\"success\",\"data\":$data}"

    /** The requests received since the last [clear], whose path ends with [pathEnd]. */
    fun requests(pathEnd: String): List<StubServer.Request> =
        StubServer.requests().filter { it.path.endsWith(pathEnd) }

    fun clear() = StubServer.clear()
}
