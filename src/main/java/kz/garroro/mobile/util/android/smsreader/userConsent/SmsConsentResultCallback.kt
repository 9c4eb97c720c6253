/*
 * ActivityResultCallback for the consent screen launched by SmsConsentBroadcastReceiver. An OK
 * result with data has its message parsed into SmsCodeRetrieved or SmsCodeMissing, logged under
 * consent error codes. Every other outcome counts as permission denied. Results go through
 * onSmsReaderResult rather than the immediate variant. Both fields are mutable so that, after the
 * host is recreated, onRestoreInstanceState can reattach the actor and rebuild the process type
 * saved by onSaveInstanceState.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.phone.SmsRetriever

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsParser
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResult
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

class SmsConsentResultCallback(
    private var actor: Actor? = null,
    private var smsProcessType: SmsProcessType? = null
) : ActivityResultCallback() {

    override fun onComplete(resultCode: Int, data: Intent?) {
        // Both conditions are required. RESULT_CANCELED, or RESULT_OK with null data, goes to the
        // PermissionDenied branch.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val smsMessage = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val smsCode = SmsParser.parseSmsCode(smsMessage)
            Log(this).info("Got new message")
            val result = when {
                // A null message is checked before the parsed code, so it is always logged as
                // WRONG_VERSION rather than CODE_NOT_FOUND.
                smsMessage == null -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsConsentErrorCode.WRONG_VERSION
                        )
                    )
                    SmsReaderResult.SmsCodeMissing
                }

                smsCode == null -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsConsentErrorCode.CODE_NOT_FOUND
                        )
                    )
                    SmsReaderResult.SmsCodeMissing
                }

                else -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.SUCCESS,
                            smsProcessType = smsProcessType
                        )
                    )
                    SmsReaderResult.SmsCodeRetrieved(smsCode)
                }
            }
            Log(this).info("Receiver's result: $result")
            onSmsReaderResult(actor, result)
        } else {
            SmsReaderAnalyticsLogger.log(
                SmsUserConsentAnalyticsEvent(
                    state = SmsReaderState.FAIL,
                    smsProcessType = smsProcessType,
                    errorCode = SmsConsentErrorCode.PERMISSION_DENIED
                )
            )
            onSmsReaderResult(actor, SmsReaderResult.PermissionDenied)
        }
    }

    /**
     * The actor is not stored in the bundle but supplied by the caller here. The process type is
     * rebuilt from its enum name, and valueOf throws IllegalArgumentException for a name that
     * matches no constant.
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        smsProcessType = bundle.getCharSequence(SMS_PROCESS_TYPE)?.let {
            SmsProcessType.valueOf(it.toString())
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // A null process type is stored as null, so restoring it yields null again.
        state.putCharSequence(SMS_PROCESS_TYPE, smsProcessType?.name)
    }

    companion object {
        /**
         * Bundle key that pairs onSaveInstanceState with onRestoreInstanceState.
         */
        private const val SMS_PROCESS_TYPE = "kz.garroro.mobile.SmsConsentResultCallback#SmsProcessType"
    }

}
