/*
 * Error codes matched against AsyncError.code. The network and server codes select localized texts
 * in toLocalizeError.
 */
package kz.garroro.mobile.core.async.model

const val NETWORK_UNAVAILABLE = "#NETWORK_UNAVAILABLE"
const val SERVER_UNAVAILABLE = "#SERVER_UNAVAILABLE"
const val UPDATE_REQUIRED = "UPDATE_REQUIRED"
const val ACTION_UNAVAILABLE = "ACTION_UNAVAILABLE"
const val ERROR_TIMEOUT = "#TIMEOUT"
private const val ERROR_CANCELLED = "#CANCELED"
