/*
 * Lists the possible states and outcomes of a face check.
 */
package kz.garroro.mobile.core.web.model

internal enum class WebFaceCheckResult {
    STARTED,
    FINISHED,
    FAILED,
    CANCELLED,
    PERMISSION_DENIED,
    TIMEOUT,
}
