// Stand-in backend for the app's REST API and chat server: starts the HTTP server (REST, uploads, Google web calls) and the socket.io relay.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object StubServer {
    data class Urls(val api: String, val upload: String, val socket: String, val google: String)

    internal val lock = Any()
    private var urls: Urls? = null
    @Volatile private var current: State? = null
    val state: State get() = current ?: State.load().also { current = it }
    internal var base = ""

    /** Idempotent: starts HTTP and socket.io on free loopback ports and points the app's settings at them. */
    @Synchronized fun start(): Urls = urls ?: run {
        state
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-http").apply { isDaemon = true } }
        http.createContext("/") { ex -> runCatching { handle(ex) }.onFailure { it.printStackTrace(); runCatching { send(ex, 500, "{}".toByteArray(), "application/json") } } }
        http.start()
        base = "http://127.0.0.1:${http.address.port}/"
        val u = Urls(base + "api/v1/", base + "api/v1/", "http://127.0.0.1:${Relay.start()}", base)
        System.setProperty("idemand.api_url", u.api)
        System.setProperty("idemand.upload_url", u.upload)
        System.setProperty("idemand.socket_url", u.socket)
        System.setProperty("idemand.google_url", u.google)
        u.also { urls = it }
    }

    /** Back to the seed state, with nobody online. */
    fun reset() = synchronized(lock) { current = State.load(); Relay.reset() }

    /** Test set-up without the UI: a signed-in user or tasker (its token is account.token). */
    fun account(type: String, name: String, email: String, password: String = "secret1", location: String = ""): Account = synchronized(lock) {
        state.signup(type, mapOf("name" to name, "email" to email, "location" to location), password)
    }

    /** Test set-up: the tasker offers these services (at price, or the seeded price) and is approved by the admin team. */
    fun tasker(t: Account, vararg serviceIds: String, price: Double? = null) = synchronized(lock) {
        serviceIds.forEach { t.offers[it] = price ?: state.services.getValue(it).first.price }
        if (t.p["profile_verified"] != true) state.approve(t)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val f = HashMap(form(ex.requestURI.rawQuery))
        val files = mutableListOf<Upload>()
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            type.startsWith("multipart/") -> multipart(body, type.substringAfter("boundary=").trim('"'), f, files)
            type.contains("json") && body.isNotEmpty() -> JsonParser.parseString(String(body)).asJsonObject.entrySet().forEach { (k, v) -> f[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
            else -> f += form(String(body))
        }
        if (path.firstOrNull() == "media") {
            val m = synchronized(lock) { state.media[path.getOrNull(1)] }
            return if (m == null) send(ex, 404, ByteArray(0), "text/plain") else send(ex, 200, m.bytes, m.contentType)
        }
        val token = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val out = synchronized(lock) {
            if (path.take(2) == listOf("api", "v1") && path.size > 2)
                Api(state, state.accounts.values.find { it.token == token && token.isNotEmpty() }, f, files).route(path.drop(2))
            else Google.answer(ex.requestURI.path, f, state)
        }
        if (out == null) send(ex, 404, "{}".toByteArray(), "application/json")
        else send(ex, 200, Gson().toJson(out).toByteArray(), "application/json; charset=utf-8")
    }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    /** Splits a multipart/form-data body: parts with a filename become uploads, the others form fields. */
    private fun multipart(body: ByteArray, boundary: String, f: MutableMap<String, String>, files: MutableList<Upload>) {
        val delim = "--$boundary".toByteArray()
        var at = find(body, delim, 0)
        while (at >= 0) {
            val start = at + delim.size + 2
            val end = find(body, delim, start)
            if (end < 0) break
            val part = body.copyOfRange(start, end - 2)
            val split = find(part, "\r\n\r\n".toByteArray(), 0)
            val head = String(part, 0, split)
            val content = part.copyOfRange(split + 4, part.size)
            val name = Regex("(?<!file)name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val ct = Regex("(?i)content-type: *([^\r\n]+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            if (file != null) files += Upload(name, file.ifEmpty { "file" }, ct, content) else f[name] = String(content)
            at = end
        }
    }

    private fun find(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }
}
