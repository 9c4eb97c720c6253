/*
 * Stand-in for the bank's servers, which can't be had: the main and PCM WebSockets (SocketServer)
 * and the REST calls (RestServer), on this machine's loopback, working on the in-memory StubState.
 * The app reaches it through R.string.server_url and ConfigurationController; the system
 * properties garroro.server.port and garroro.server.restPort override the resources' ports.
 */
package kz.garroro.stub.server

import java.net.InetAddress
import org.java_websocket.framing.CloseFrame
import org.json.JSONObject

class StubServer private constructor(val state: StubState, port: Int, restPort: Int) {
    private val socket = SocketServer(this, port)
    private val rest = RestServer(this, restPort)

    val port: Int get() = socket.port
    val restPort: Int get() = rest.http.address.port

    /** Sends an event (EVT_..., ..._HISTORY_ITEM) to the app on the session's socket. */
    fun push(session: Session, event: String, data: JSONObject) = socket.push(session, event, data)

    /**
     * Changes the PCM campaigns and tells the apps' PCM connections (EVT_PCM_UPDATE); the apps clear
     * their cache when a campaign they may hold was taken away, and load what changed.
     */
    fun changeCampaigns(change: MutableList<JSONObject>.() -> Unit) {
        val clearCache = synchronized(state) {
            val before = state.campaigns.map { it.getString("oid") to it.getString("cid") }
            state.campaigns.change()
            !state.campaigns.map { it.getString("oid") to it.getString("cid") }.containsAll(before)
        }
        socket.pushPcm("EVT_PCM_UPDATE", JSONObject().put("clearCache", clearCache))
    }

    /** The bank ends the customer's sign-in (a block, an operator): their tickets are dropped, each of their sessions is signed out and told AUTH_REQUIRED. */
    fun endSignIn(login: String, title: String, description: String) {
        val sessions = synchronized(state) {
            state.ssoTickets.values.removeIf { it == login }
            state.sessions.values.filter { it.user?.login == login }.onEach(state::signOut)
        }
        sessions.forEach { push(it, "AUTH_REQUIRED", JSONObject().put("title", title).put("description", description)) }
    }

    /** A new release of the app (at [timestamp], yyyy-MM-dd'T'HH:mm:ss): the apps connected now are told, the others when they connect. */
    fun releaseApp(timestamp: String) {
        val sessions = synchronized(state) { state.appRelease = timestamp; state.sessions.values.toList() }
        sessions.forEach { socket.appReleased(it, timestamp) }
    }

    /** The bank's site (the app's web domain), which this server's REST port serves. */
    val webDomain get() = "https://${InetAddress.getLoopbackAddress().hostAddress}:$restPort"

    /** Where the app downloads a receipt's PDF; the ssoTicket of the receipt's owner (cookie "ticket") opens it. */
    fun receiptPdfUrl(id: String) = "$webDomain/receipt/pdf?id=$id"

    fun stop() {
        // Closed while the selector still runs: WebSocketServer.stop closes them only after it marks
        // itself closed, and its selector may shut down meanwhile (ClosedSelectorException).
        socket.connections.forEach { it.close(CloseFrame.GOING_AWAY) }
        socket.stop(1000)
        rest.http.stop(0)
    }

    companion object {
        const val PORT = "garroro.server.port"
        const val REST_PORT = "garroro.server.restPort"

        /**
         * Starts the server on the ports given (by default those the system properties name; 0 or
         * none: free ones), then sets the properties to the ports taken, so that the app started
         * afterwards in this JVM reaches it. Without a [state], the demo's, with the QR offers on
         * this server's web domain, known once its REST port is taken.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            port: Int = Integer.getInteger(PORT, 0),
            restPort: Int = Integer.getInteger(REST_PORT, 0),
            state: StubState? = null,
        ): StubServer {
            val server = StubServer(state ?: StubState.demo(), port, restPort)
            if (state == null) server.state.campaigns += qrOfferCampaigns(server.webDomain)
            server.socket.startAndWait()
            server.rest.http.start()
            System.setProperty(PORT, server.port.toString())
            System.setProperty(REST_PORT, server.restPort.toString())
            return server
        }
    }
}
