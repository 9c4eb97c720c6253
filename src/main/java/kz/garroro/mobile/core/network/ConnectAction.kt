/*
 * Outcome of a connection check: allow, or deny with a disconnected status.
 */
package kz.garroro.mobile.core.network

internal sealed class ConnectAction {
    object Allow: ConnectAction()
    class Deny(val status: WebSocketStatus.Disconnected): ConnectAction()
}
