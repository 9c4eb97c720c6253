package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult

/**
 * Callback to be implemented by a [BaseFragment] or [BaseDialog] that processes the SMS retrieved for the user.
 * If neither implements it, an error is logged.
 */
interface SmsReaderSystemCallback {

    /**
     * Called with the outcome of reading the SMS.
     */
    fun onSmsReaderResult(result: SmsReaderResult)
}
