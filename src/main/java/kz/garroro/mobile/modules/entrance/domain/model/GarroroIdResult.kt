package kz.garroro.mobile.modules.entrance.domain.model

/**
 * These constant names become wire values through GarroroIdData, so renaming any of them changes the
 * output.
 */
enum class GarroroIdResult {
	FINISHED,
	FAILED,
	TIMEOUT,
	PERMISSION_DENIED,
	CANCELLED
}
