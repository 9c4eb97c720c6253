/*
 * Models the connection state as connecting, connected, or one of several disconnected reasons;
 * the nested sealed Disconnected lets callers match every disconnection reason in one branch.
 */
package kz.garroro.mobile.core.network

sealed class NetworkStatus {
    sealed class Disconnected : NetworkStatus() {
        object Closed : Disconnected()
        object NetworkDisabled : Disconnected()
        object NetworkUnavailable : Disconnected()
        object ServerUnavailable : Disconnected()
        object SslError : Disconnected()
    }

    object Connecting : NetworkStatus()
    object Connected : NetworkStatus()
}
