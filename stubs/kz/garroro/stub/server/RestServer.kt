/*
 * Stand-in for the bank's REST servers (sign-in, profile photo, face check, global search bundle,
 * receipt PDFs, push delivery report; UserX in UserXRest.kt) on the JDK's HTTPS server, answering from the shared state.
 * Its TLS key is the one in the trust store that this JVM is given (javax.net.ssl.trustStore; the
 * build makes target/stub-tls.p12 and the tests' JVM trusts it), as the app's REST calls need TLS.
 */
package kz.garroro.stub.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

internal class RestServer(private val stub: StubServer, port: Int) {
    val http: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        .apply { httpsConfigurator = HttpsConfigurator(tls()) }
    private val state get() = stub.state

    init {
        post("/sessions/api/v1/ExtSession/SignIn") { body ->
            val user = state.checkSignIn(body.getJSONObject("data"))
            val session = body.optString("mobileSessionId").ifEmpty { null }?.let(state::liveSession)
            val installId = body.optJSONObject("deviceInfo")?.optString("installId")
            user.signInData(state.signIn(user, session))
                .put("isOfferPinCode", state.pins[installId]?.login != user.login).put("authTicket", state.issueAuthTicket(user))
        }
        post("/sessions/api/v1/ExtSession/PinCodeCheck") { body ->
            state.checkPin(body.optJSONObject("deviceInfo")?.optString("installId"), body.optString("pincode"))
        }
        route("/rest/profile/photo/upload") { ex ->
            val id = ex.query()["id"]?.takeIf { id -> state.users.values.any { it.idHash == id } }
            val image = ex.multipart()["image"]?.firstOrNull()
            if (id == null || image == null) return@route ex.json(400, error("VALIDATION", "PHOTO_INVALID"))
            state.photos[id] = image
            ex.json(200, JSONObject().put("data", JSONObject().put("hash", StubState.sha256(image))))
        }
        route("/rest/profile/photo/download") { ex ->
            val image = state.photos[ex.query()["id"]] ?: return@route ex.send(404, ByteArray(0))
            val tag = StubState.sha256(image)
            ex.responseHeaders.add("ETag", tag)
            ex.responseHeaders.add("Cache-Control", "max-age=$MAX_AGE")
            if (ex.requestHeaders.getFirst("If-None-Match") == tag) ex.send(304, null) else ex.send(200, image)
        }
        route("/rest/profile/photo/delete") { ex ->
            state.photos.remove(ex.query()["id"]) ?: return@route ex.json(404, error("BUSINESS", "PHOTO_NOT_FOUND"))
            ex.json(200, JSONObject().put("data", JSONObject()))
        }
        route("/verification2/api/v1/checkService/getScenariosV4") { ex ->
            val verification = state.verifications[JSONObject(ex.text()).optString("verificationId")]?.takeIf { !it.finished }
                ?: return@route ex.json(404, error("BUSINESS", "VERIFICATION_NOT_FOUND"))
            ex.send(200, verification.scenario().toString().toByteArray(), "application/json")
        }
        route("/verification2/api/v1/checkService/verifyPhoto") { ex ->
            val parts = ex.multipart()
            val dto = JSONObject(String(parts["checkPhotoDto"]?.firstOrNull() ?: ByteArray(0)).ifEmpty { "{}" })
            val verification = state.verifications[dto.optString("verificationId")]?.takeIf { !it.finished }
            val photos = parts["File"].orEmpty()
            if (verification == null || photos.isEmpty() || photos.size != dto.optJSONArray("photos")?.length()) {
                return@route ex.json(200, error("VALIDATION", "PHOTO_INVALID"))
            }
            verification.photos += photos
            verification.finished = dto.optBoolean("lastStep")
            ex.json(200, JSONObject().put("data", JSONObject()))
        }
        route("/kkz/search/search.zip") { ex ->
            val zip = searchBundle()
            val tag = StubState.sha256(zip)
            ex.responseHeaders.add("ETag", tag)
            ex.responseHeaders.add("Cache-Control", "max-age=$MAX_AGE")
            if (ex.requestHeaders.getFirst("If-None-Match") == tag) ex.send(304, null) else ex.send(200, zip, "application/zip")
        }
        route("/receipt/pdf") { ex ->
            val ticket = ex.requestHeaders.getFirst("cookie")?.split(";")?.map { it.trim() }
                ?.firstOrNull { it.startsWith("ticket=") }?.removePrefix("ticket=")
            val receipt = state.receipts[ex.query()["id"]]
            if (receipt == null || state.userBySsoTicket(ticket)?.login != receipt.login) return@route ex.send(404, ByteArray(0))
            ex.send(200, pdf(listOf(receipt.title) + receipt.lines.map { "${it.first}: ${it.second}" }), "application/pdf")
        }
        post("/push/report") { body ->
            body.getString("messageId")
            state.pushReports += body
            JSONObject()
        }
        userxRoutes(state)
        webRoutes(state)
        settingsRoutes(state)
        issuerRoutes(stub)
    }

    /** A JSON POST answered {"data": ...}, or {"error": ...} when the operation refuses. */
    internal fun post(path: String, op: (JSONObject) -> JSONObject) = route(path) { ex ->
        try {
            ex.json(200, JSONObject().put("data", op(JSONObject(ex.text()))))
        } catch (e: StubError) {
            ex.json(200, JSONObject().put("error", e.toJson()))
        }
    }

    internal fun route(path: String, handler: (HttpExchange) -> Unit) {
        http.createContext(path) { ex ->
            try {
                synchronized(state) { handler(ex) }
            } catch (e: Exception) {
                ex.json(500, error("SYSTEM", "SYSTEM_ERROR", e.toString()))
            } finally {
                ex.close()
            }
        }
    }

    /**
     * The global search bundle: docInfo.json listing the files, and index.html searching the side menu's sections of the
     * bank's site, the payment services, the public services and the state's searchItems, each with the link that opens it.
     */
    private fun searchBundle(): ByteArray {
        fun PublicService.leaves(): List<PublicService> = if (items.isEmpty()) listOf(this) else items.flatMap { it.leaves() }
        val sections = listOf("My bank" to "/bank", "Payments" to "/pay", "Transfers" to "/transfers",
            "Public services" to "/publicservices/", "Guide" to "/guide", "Maps" to "/maps/")
        val payments = payCategories.flatMap { c -> c.services.map { it.title to "/pay/${it.alias}" } + c.combined.map { it.title to "/pay/${it.alias}" } }
        val services = state.qr.publicServices.flatMap { it.leaves() }.mapNotNull { s -> s.path?.let { s.title to it } }
        val items = JSONArray((sections + payments + services).map { (title, path) -> JSONObject().put("title", title).put("url", stub.webDomain + path) } +
            state.searchItems)
        val index = "<html><body><div id=\"results\"></div><script>\nvar items = $items;\n" +
            "var searchHelper = {\n bindSearchInput: function(text, installId, regionId, userId) {\n" +
            "  var q = text.toLowerCase();\n" +
            "  document.getElementById('results').innerHTML = items.filter(function(i) { return i.title.toLowerCase().indexOf(q) >= 0; })\n" +
            "   .map(function(i) { return '<p><a href=\"' + i.url + '\">' + i.title + '</a></p>'; }).join('');\n },\n" +
            " logEventBeforeUnload: function() {}\n};\n</script></body></html>"
        val files = mapOf("index.html" to index)
        val docInfo = JSONObject().put("version", StubState.sha256(index.toByteArray())).put("files", JSONArray(files.keys))
        return ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                (files + ("docInfo.json" to docInfo.toString())).forEach { (name, text) ->
                    zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
                }
            }
        }.toByteArray()
    }

    companion object {
        const val MAX_AGE = 3600

        private fun tls(): SSLContext {
            val store = System.getProperty("javax.net.ssl.trustStore")
                ?: throw IllegalStateException("javax.net.ssl.trustStore names no key store (the build makes target/stub-tls.p12)")
            val password = System.getProperty("javax.net.ssl.trustStorePassword").orEmpty().toCharArray()
            val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(store).use { load(it, password) } }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
            return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
        }

        fun error(type: String, code: String, description: String? = null) =
            JSONObject().put("error", StubError(type, code, description = description).toJson())

        fun HttpExchange.text() = String(requestBody.readBytes())

        fun HttpExchange.query(): Map<String, String> = requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

        fun HttpExchange.json(code: Int, body: JSONObject) = send(code, body.toString().toByteArray(), "application/json")

        fun HttpExchange.send(code: Int, body: ByteArray?, type: String? = null) {
            type?.let { responseHeaders.add("Content-Type", it) }
            sendResponseHeaders(code, if (body == null || body.isEmpty()) -1 else body.size.toLong())
            body?.takeIf { it.isNotEmpty() }?.let { responseBody.write(it) }
        }

        /** The parts of a multipart/form-data body by name. */
        fun HttpExchange.multipart(): Map<String, List<ByteArray>> {
            val boundary = requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            if (boundary.isNullOrEmpty()) return emptyMap()
            // ISO-8859-1 maps each byte to one char and back, so binary parts survive the split.
            val body = String(requestBody.readBytes(), Charsets.ISO_8859_1)
            return body.split("--$boundary").mapNotNull { part ->
                val split = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
                val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, split))?.groupValues?.get(1) ?: return@mapNotNull null
                name to part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }.groupBy({ it.first }, { it.second })
        }

        /** A one-page PDF with the given lines. */
        fun pdf(lines: List<String>): ByteArray {
            val text = lines.mapIndexed { i, line ->
                "BT /F1 12 Tf 50 ${780 - i * 18} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
            }.joinToString("\n")
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length ${text.length} >>\nstream\n$text\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, obj -> out.length.also { out.append("${i + 1} 0 obj\n$obj\nendobj\n") } }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}
