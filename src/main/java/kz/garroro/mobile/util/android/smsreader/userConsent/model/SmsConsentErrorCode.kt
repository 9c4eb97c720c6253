/*
 * Failure reasons attached to SMS user consent analytics events.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent.model

enum class SmsConsentErrorCode {
    TIMEOUT,
    CODE_NOT_FOUND,
    ERROR,
    CLIENT_START_FAILED,
    PERMISSION_DENIED,
    WRONG_VERSION
}
