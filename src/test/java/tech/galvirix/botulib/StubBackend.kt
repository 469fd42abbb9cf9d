package tech.galvirix.botulib

import stubserver.StubServer

/**
 * One backend stand-in for the test run. It must be running, and the app pointed at it, before
 * MApiConfig is first used, so every test class that reaches an API address touches it first.
 */
object StubBackend {
    val server: StubServer by lazy {
        StubServer(0).start().also { System.setProperty("biconlife.server", it.url) }
    }

    /** The requests the app sent to [path] (no query string). */
    fun requestsTo(path: String) = StubServer.requests().filter { it.path == path }
}
