/*
 * Stand-in for the bank's main WebSocket server (path "/") and its PCM WebSocket server (path
 * "/pcm") on Java-WebSocket: the handshake headers, the JSON envelope read from (possibly
 * fragmented) binary frames and answered in text frames, pushes, and pongs that echo the ping.
 * A PCM connection gets the PCM config when the hash it holds is not the server's, and the
 * campaign updates that StubServer.changeCampaigns announces.
 */
package kz.garroro.stub.server

import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.java_websocket.WebSocket
import org.java_websocket.drafts.Draft
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshakeBuilder
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject

internal class SocketServer(private val stub: StubServer, port: Int) :
    WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {

    private val started = CountDownLatch(1)
    private var failure: Exception? = null

    init {
        isReuseAddr = true
    }

    fun startAndWait() {
        start()
        started.await(10, TimeUnit.SECONDS)
        failure?.let { throw it }
    }

    override fun onWebsocketHandshakeReceivedAsServer(conn: WebSocket, draft: Draft, request: ClientHandshake): ServerHandshakeBuilder {
        val response = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request)
        synchronized(stub.state) {
            if (request.resourceDescriptor.startsWith("/pcm")) pcmHandshake(conn, request, response)
            else mainHandshake(conn, request, response)
        }
        return response
    }

    /** A new session (connected), the same one again (reconnected), or none (invalidated, or denied without the install id). */
    private fun mainHandshake(conn: WebSocket, request: ClientHandshake, response: ServerHandshakeBuilder) {
        val state = stub.state
        val sessionId = request.getFieldValue("Garroro-SessionId")
        val session: Session?
        val status = if (sessionId.isNotEmpty()) {
            session = state.liveSession(sessionId)
            if (session != null) "reconnected" else "invalidated"
        } else {
            val installId = request.getFieldValue("Garroro-InstallId")
            val deviceId = request.getFieldValue("Garroro-DeviceId")
            session = if (installId.isEmpty()) null else state.openSession(installId, deviceId)
            if (session != null) "connected" else "denied"
        }
        response.put("Garroro-Status", status)
        session?.let {
            it.socket = conn
            it.appVersion = request.getFieldValue("Garroro-AppVersion")
            it.lastSeen = System.currentTimeMillis()
            conn.setAttachment(it)
            response.put("Garroro-SessionId", it.id)
        }
        request.getFieldValue("Garroro-Ticket").ifEmpty { null }?.let {
            response.put("Garroro-TicketStatus", if (it in state.authTickets) "valid" else "invalid")
        }
        response.put("Garroro-SignInConnectionType", state.signInConnectionType)
    }

    /** Accepted with the install id; the cache is cleared when the app holds campaigns newer than any the server has. */
    private fun pcmHandshake(conn: WebSocket, request: ClientHandshake, response: ServerHandshakeBuilder) {
        conn.setAttachment(PcmClient(request.getFieldValue("kspPcmConfigHash")))
        response.put("kspStatus", if (request.getFieldValue("kspInstallId").isNotEmpty()) "success" else "failed")
        val newest = stub.state.campaigns.maxOfOrNull { it.getString("udate") }.orEmpty()
        response.put("kspPcmClearCache", (request.getFieldValue("kspPcmTimestamp") > newest).toString())
    }

    override fun onMessage(conn: WebSocket, message: ByteBuffer) = onMessage(conn, Charsets.UTF_8.decode(message).toString())

    override fun onMessage(conn: WebSocket, message: String) {
        val attachment = conn.getAttachment<Any?>() ?: return
        val envelope = runCatching { JSONObject(message) }.getOrNull() ?: return
        val session = attachment as? Session
        val reply = synchronized(stub.state) {
            session?.lastSeen = System.currentTimeMillis()
            envelope.optJSONObject("message")?.optString("regionId")?.ifEmpty { null }?.let { session?.regionId = it }
            // A sign-in made outside the session (REST, naming no live one) binds it by the ticket its requests carry.
            val ticket = envelope.optString("ssoTicket").ifEmpty { null }
            if (session != null && session.user == null) stub.state.userBySsoTicket(ticket)?.let { session.user = it; session.ssoTicket = ticket }
            try {
                val call = Call(stub, session, envelope)
                val op = (if (attachment is PcmClient) pcmOps else mainOps)[call.action]
                    ?: throw StubError("SYSTEM", "ACTION_UNAVAILABLE", "Not available", "This operation is not available")
                JSONObject().put("data", op(call))
            } catch (e: StubError) {
                JSONObject().put("error", e.toJson())
            } catch (e: Exception) {
                JSONObject().put("error", StubError("SYSTEM", "SYSTEM_ERROR", "Error", e.toString()).toJson())
            }
        }
        conn.send(envelope(envelope.optString("action"), envelope.optString("requestId"), reply))
    }

    override fun onWebsocketPing(conn: WebSocket, f: Framedata) {
        (conn.getAttachment<Any?>() as? Session)?.let { synchronized(stub.state) { it.lastSeen = System.currentTimeMillis() } }
        super.onWebsocketPing(conn, f)
    }

    /** Sends an event on the session's socket, if it is open: the event name as the action, a new event id. */
    fun push(session: Session, event: String, data: JSONObject) {
        session.socket?.takeIf { it.isOpen }?.send(envelope(event, UUID.randomUUID().toString(), JSONObject().put("data", data)))
    }

    fun appReleased(session: Session, release: String) = push(session, "EVT_UPDATE_APP", JSONObject().put("app", JSONObject().put("timestamp", release)))

    /** Sends an event to every open PCM connection. */
    fun pushPcm(event: String, data: JSONObject) = connections.filter { it.getAttachment<Any?>() is PcmClient }
        .forEach { if (it.isOpen) it.send(envelope(event, UUID.randomUUID().toString(), JSONObject().put("data", data))) }

    /** A session whose app knows an older release than the latest is told of it; a PCM connection whose config is not the server's gets the server's. */
    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        (conn.getAttachment<Any?>() as? Session)?.let { session ->
            val release = synchronized(stub.state) { stub.state.appRelease }
            if (release != null && release > handshake.getFieldValue("Garroro-AppUpdateTime")) appReleased(session, release)
        }
        val client = conn.getAttachment<Any?>() as? PcmClient ?: return
        val config = synchronized(stub.state) { stub.state.pcmConfigWithMeta() }
        if (client.configHash != config.getJSONObject("config-meta").getString("configHash")) {
            conn.send(envelope("EVT_PCM_CONFIG", UUID.randomUUID().toString(), JSONObject().put("data", config)))
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        (conn.getAttachment<Any?>() as? Session)?.let { synchronized(stub.state) { if (it.socket === conn) it.socket = null } }
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) failure = ex.also { started.countDown() }
    }

    override fun onStart() = started.countDown()

    private fun envelope(action: String, requestId: String, message: JSONObject) =
        JSONObject().put("action", action).put("requestId", requestId).put("message", message).toString()

    /** The attachment of a PCM connection: the config hash the app said it holds. */
    private class PcmClient(val configHash: String)
}
