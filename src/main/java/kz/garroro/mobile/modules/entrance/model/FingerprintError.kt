/*
 * Lists three kinds of failure a fingerprint check can report.
 */
package kz.garroro.mobile.modules.entrance.model

enum class FingerprintError {
    AUTH_FAILED, ATTEMPTS_TOO_MANY, SYSTEM_ERROR
}
