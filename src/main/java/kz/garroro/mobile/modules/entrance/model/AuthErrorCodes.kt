/*
 * Holds the authentication error codes as string constants, each equal to its own name, so that
 * server error values can be compared by plain string equality.
 */
package kz.garroro.mobile.modules.entrance.model

/**
 * Authentication error codes
 */
object AuthErrorCodes {

	const val IGNORE = "IGNORE"

	const val AUTH_BLOCKED = "AUTH_BLOCKED"
	const val AUTH_FULLY_BLOCKED = "AUTH_FULLY_BLOCKED"
	const val CLEAR_CACHE = "CLEAR_CACHE"
	const val GARRORO_ID_REQUIRED = "GARRORO_ID_REQUIRED"
	const val AUTH_GARRORO_ID_INVALID = "AUTH_GARRORO_ID_INVALID"
	const val SMS_REQUIRED = "SMS_REQUIRED"
	const val REGISTRATION_REQUIRED = "REGISTRATION_REQUIRED"
	const val AUTH_INCOMPLETE = "AUTH_INCOMPLETE"
}
