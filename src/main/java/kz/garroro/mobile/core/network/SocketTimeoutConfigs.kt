/*
 * Holds four millisecond timing values for socket pings, closing, reconnecting and connecting.
 */
package kz.garroro.mobile.core.network

class SocketTimeoutConfigs(
    val pingTimeoutMillis: Long,
    val socketDelayCloseMillis: Long,
    val reconnectDelayMillis: Long,
    val connectTimeoutMillis: Long,
)
