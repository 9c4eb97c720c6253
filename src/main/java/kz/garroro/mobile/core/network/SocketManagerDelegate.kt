package kz.garroro.mobile.core.network

import com.neovisionaries.ws.client.WebSocket

/**
 * Hooks a socket manager gives the connection: extra headers before connecting, a check of the
 * response headers after, and handlers for messages, pongs and disconnects.
 */
interface SocketManagerDelegate {

    /**
     * Applies additional headers in terms of particular socket manager.
     */
    fun applySocketHeader(socket: WebSocket): WebSocket

    /**
     * Performs action after connection is closed.
     */
    fun onDisconnected()

    /**
     * Runs handler when message is sent from server.
     */
    fun onMessageReceived(message: MessageEnvelope)

    /**
     * Runs handler when ping response is sent from server.
     */
    fun onPongReceived(pingType: PingType)

    /**
     * Executes connection validation that needs to be performed after establishing connection.
     * @param headers - response headers for validating connection.
     * @return structure with valid flag and optional error value (refer to [ValidateConnectionResult]).
     */
    fun validateConnection(headers: Map<String, List<String>>): ValidateConnectionResult
}
