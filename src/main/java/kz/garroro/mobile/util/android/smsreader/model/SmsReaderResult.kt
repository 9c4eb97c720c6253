/*
 * Lists the outcomes an SMS reader can report: code retrieved, code missing, timeout, error with
 * optional message, or permission denied.
 */
package kz.garroro.mobile.util.android.smsreader.model

sealed class SmsReaderResult {
    class SmsCodeRetrieved(val code: String) : SmsReaderResult()
    object SmsCodeMissing : SmsReaderResult()
    object SmsReaderTimeout : SmsReaderResult()
    class SmsReaderError(val errorMessage: String? = null) : SmsReaderResult()

    object PermissionDenied : SmsReaderResult()
}
