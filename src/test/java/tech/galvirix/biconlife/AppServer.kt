package tech.galvirix.biconlife

import java.io.File
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend

/**
 * The backend stand-in as the app tests and the start command use it: the run's one StubServer
 * (StubBackend), serving stubs/server/data. A test can change what a path answers with [answer];
 * [reset] (before and after each app test) puts the data back as it was.
 */
object AppServer {

    /** Starts the server (once) and points the app at it; call before the app builds a URL. */
    @JvmStatic
    fun start(): StubServer = StubBackend.server

    /** What the answered files held before (null: no file), to put back in [reset]. */
    private val before = HashMap<File, String?>()

    /** The server answers [path] (no query) with [json] until [reset]. */
    fun answer(path: String, json: String) {
        val file = File(start().dataDir, path.trimStart('/') + ".json")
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
