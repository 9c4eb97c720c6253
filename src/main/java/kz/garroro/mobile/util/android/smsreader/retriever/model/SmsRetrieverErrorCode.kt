/*
 * Failure reasons attached to SMS Retriever analytics events.
 */
package kz.garroro.mobile.util.android.smsreader.retriever.model

enum class SmsRetrieverErrorCode {

    TIMEOUT,

    CODE_NOT_FOUND,

    ERROR,

    CLIENT_START_FAILED,

    WRONG_VERSION
}
