/*
 * Handles the SMS User Consent broadcast. On success, it launches the consent intent from the
 * extras through the actor's dialog or fragment, and the given ActivityResultCallback receives the
 * outcome. Timeout, error and developer error are logged to analytics and delivered at once
 * through onSmsReaderResultImmediate. A successful broadcast carries no message to parse here,
 * because the code is read later by the callback. A null consent intent, or an actor with neither
 * a dialog nor a fragment, only logs an error, and no result reaches the actor.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResultImmediate
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

class SmsConsentBroadcastReceiver(
    val actor: Actor? = null,
    val callback: ActivityResultCallback,
    private val smsProcessType: SmsProcessType?
) : BroadcastReceiver() {

    /**
     * Request code passed with every consent launch from this receiver.
     */
    private val SMS_CONSENT_REQUEST = 2

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            // Same safe-cast status lookup as in the retriever receiver. A missing status, or any
            // unlisted status code, is ignored.
            when((intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if(consentIntent != null) {
                        // Calls this class's private helper below, which picks the host to launch
                        // from.
                        startActivityForResult(actor, consentIntent, callback)
                    } else {
                        // Only logged: no analytics event and no result are sent in this case.
                        Log(this).error(Throwable("Couldn't start intent, the extra consent intent is null"))
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsConsentErrorCode.TIMEOUT
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderTimeout)
                }

                CommonStatusCodes.ERROR -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsConsentErrorCode.ERROR
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderError(
                        "The operation failed with no more detailed information. " +
                                "Maybe the AppCode collides with other installed apps")
                    )
                }
                // Logged with the same ERROR analytics code as the ERROR branch. Only the
                // delivered message differs.
                CommonStatusCodes.DEVELOPER_ERROR -> {
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsConsentErrorCode.ERROR
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderError(
                        "NOT RECOVERABLE ERROR. " +
                                "Determine more actionable information"
                    ))
                }
            }
        }

    }

    /**
     * The dialog is tried before the fragment, so an actor offering both launches from the dialog.
     * A null actor falls through to the error log.
     */
    private fun startActivityForResult(actor: Actor?, intent: Intent, callback: ActivityResultCallback) {
        if (actor?.asDialog() != null) {
            actor?.asDialog()?.startActivityForResult(intent, SMS_CONSENT_REQUEST, callback)
        } else if(actor?.asFragment() != null) {
            actor?.asFragment()?.startActivityForResult(intent, SMS_CONSENT_REQUEST, callback)
        } else {
            Log(this).error(Throwable("SmsConsentBroadcastReceiver: Failed " +
                    "to start activity for result"))
        }
    }
}
