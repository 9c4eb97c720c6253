/*
 * Models the connection state as connecting, connected, or one of three disconnected cases:
 * connect error, SSL error or socket closed.
 */
package kz.garroro.mobile.core.network

sealed class WebSocketStatus {

    object Connecting : WebSocketStatus()
    object Connected : WebSocketStatus()
    sealed class Disconnected : WebSocketStatus() {

        object ConnectError : Disconnected()
        object SslError : Disconnected()

        object SocketClosed : Disconnected()
    }
}
