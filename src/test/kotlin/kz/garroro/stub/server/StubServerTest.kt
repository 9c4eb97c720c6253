/*
 * Runs one socket session against StubServer end to end, then the REST sign-in. connect opens a
 * WebSocket with extra handshake headers and queues handshake headers, text replies and pong
 * payloads, so each step can wait on its queue with a timeout. call wraps a message in a request
 * envelope, sends it as binary, fragmenting past 1024 bytes, and returns the message of the next
 * text reply. The test checks session status headers, validation, payment authorisation, regions,
 * unknown actions, ping and reconnect.
 */
package kz.garroro.stub.server

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class StubServerTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own server, and
     * stop shuts it down afterwards.
     */
    private val server = StubServer.start()
    private val host = java.net.InetAddress.getLoopbackAddress().hostAddress
    private val texts = LinkedBlockingQueue<String>()
    private val pongs = LinkedBlockingQueue<ByteArray>()
    private val handshakes = LinkedBlockingQueue<Map<String, List<String>>>()
    /**
     * Each read takes the next handshake's headers, waiting up to 5 seconds; none in time fails
     * the test at the !!.
     */
    private val headers get() = handshakes.poll(5, TimeUnit.SECONDS)!!

    @After
    fun stop() = server.stop()

    private fun connect(vararg extra: Pair<String, String>): WebSocket {
        val ws = WebSocketFactory().createSocket("ws://$host:${server.port}/", 5000)
        extra.forEach { ws.addHeader(it.first, it.second) }
        ws.addListener(object : WebSocketAdapter() {
            override fun onConnected(websocket: WebSocket, h: MutableMap<String, MutableList<String>>) { handshakes += h }
            override fun onTextMessage(websocket: WebSocket, text: String) { texts += text }
            override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame) { pongs += frame.payload }
        })
        return ws.connect()
    }

    private fun WebSocket.call(action: String, message: JSONObject, sso: String? = null): JSONObject {
        // The envelope carries the action, a requestId built from it, the message, the sso ticket
        // and the locale; org.json drops the ssoTicket key when sso is null.
        val bytes = JSONObject().put("action", action).put("requestId", "r-$action").put("message", message)
            .put("ssoTicket", sso).put("locale", "ru-RU").toString().toByteArray()
        // Envelopes over 1024 bytes go as a non-final binary frame of the first 1024 bytes and a
        // final continuation with the rest, so the server must join fragments.
        if (bytes.size <= 1024) sendBinary(bytes) else {
            sendBinary(bytes.copyOfRange(0, 1024), false)
            sendContinuation(bytes.copyOfRange(1024, bytes.size), true)
        }
        // Replies come as text and must echo the action; a reply missing after 5 seconds fails the
        // test.
        val reply = JSONObject(texts.poll(5, TimeUnit.SECONDS))
        assertEquals(action, reply.getString("action"))
        return reply.getJSONObject("message")
    }

    @Test
    fun socketSessionSignInAccountsAndRest() {
        val ws = connect("Garroro-DeviceId" to "d1", "Garroro-InstallId" to "i1")
        // The first handshake answers connected and carries the session id that the later
        // reconnect sends back.
        val first = headers
        assertEquals("connected", first["Garroro-Status"]!![0])
        val sessionId = first["Garroro-SessionId"]!![0]

        // The 2000-character password pushes the envelope past 1024 bytes, so this request goes
        // fragmented and is answered with a VALIDATION error.
        val wrong = ws.call("SIGN_IN", JSONObject().put("login", "7011234567").put("password", "x".repeat(2000)))
        assertEquals("VALIDATION", wrong.getJSONObject("error").getString("type"))
        val ok = ws.call("SIGN_IN", JSONObject().put("login", "7011234567").put("password", "Qwerty123")).getJSONObject("data")
        val sso = ok.getString("ssoTicket")
        // Without the ssoTicket from sign-in, accounts give PAYMENT_AUTH_REQUIRED; with it, two
        // bank accounts.
        assertEquals("PAYMENT_AUTH_REQUIRED", ws.call("PAY_ACCOUNTS", JSONObject()).getJSONObject("error").getString("code"))
        assertEquals(2, ws.call("PAY_ACCOUNTS", JSONObject(), sso).getJSONObject("data").getJSONArray("bankAccounts").length())
        assertEquals("18", ws.call("REGIONS_V3", JSONObject()).getJSONObject("data").getJSONArray("groups").getJSONObject(0).getJSONArray("regions").getJSONObject(0).getString("id"))
        // An unknown action gives the error code ACTION_UNAVAILABLE.
        assertEquals("ACTION_UNAVAILABLE", ws.call("NO_SUCH", JSONObject()).getJSONObject("error").getString("code"))

        ws.sendPing(byteArrayOf(2))
        // The pong carries the ping's payload, the single byte 2.
        assertEquals(listOf<Byte>(2), pongs.poll(5, TimeUnit.SECONDS).toList())
        ws.disconnect()

        // A new socket sending the earlier session id is told reconnected; an unknown id with the
        // sign-in ticket is told invalidated.
        connect("Garroro-SessionId" to sessionId).disconnect()
        assertEquals("reconnected", headers["Garroro-Status"]!![0])
        connect("Garroro-SessionId" to "gone", "Garroro-Ticket" to ok.getString("ticket")).disconnect()
        assertEquals("invalidated", headers["Garroro-Status"]!![0])

        // The REST sign-in takes the same login and password under data, plus the socket session
        // id and install id, and must answer with an authTicket.
        val body = JSONObject().put("data", JSONObject().put("login", "7011234567").put("password", "Qwerty123"))
            .put("mobileSessionId", sessionId).put("deviceInfo", JSONObject().put("installId", "i1"))
        val response = OkHttpClient().newCall(Request.Builder()
            .url("https://$host:${server.restPort}/sessions/api/v1/ExtSession/SignIn")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute()
        assertNotNull(JSONObject(response.body!!.string()).getJSONObject("data").getString("authTicket"))
    }
}
