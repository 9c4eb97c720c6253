/*
 * Reads a one-time SMS for an actor through the Google Play services SMS User Consent API.
 * startRead first removes any earlier receiver through endRead. It then builds a new
 * SmsConsentBroadcastReceiver with a result callback and registers it on the application context
 * for SMS_RETRIEVED_ACTION. Last, it asks the client to start listening. Analytics events record
 * that the start was attempted and whether it failed.
 */
package kz.garroro.mobile.util.android.smsreader.userConsent

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.lang.ref.WeakReference
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.userConsent.SmsUserConsentAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

class SmsConsentService(
    actor: Actor,
    private val smsProcessType: SmsProcessType?
) : SmsReaderService {
    private val log = Log(this)
    /**
     * Held weakly so this service does not keep the actor alive; once the actor is collected,
     * startRead builds no receiver.
     */
    private val actorRef: WeakReference<Actor> = WeakReference(actor)
    private var receiver: SmsConsentBroadcastReceiver? = null
    /**
     * Null when the actor has no context at construction, in which case startSmsRetriever starts
     * nothing.
     */
    private val smsClient = actor.context?.let { SmsRetriever.getClient(it) }
    private val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    override fun endRead() {
        // Clearing the field after unregistering means a second endRead call does nothing instead
        // of unregistering again.
        receiver?.let { App.context.unregisterReceiver(it) }
        receiver = null
    }

    override fun startRead() {
        // Tearing down first means repeated startRead calls leave at most one receiver registered.
        endRead()
        val safeActor = actorRef.get()
        receiver = if (null != safeActor) {
            SmsConsentBroadcastReceiver(
                safeActor,
                SmsConsentResultCallback(safeActor, smsProcessType),
                smsProcessType
            )
        } else null

        App.context.registerReceiver(
            receiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
        startSmsRetriever()
    }

    private fun startSmsRetriever() {
        log.info("Trying to start sms user consent client")
        // A null sender filter accepts the message from any sender.
        smsClient?.startSmsUserConsent(null)
            ?.addOnCompleteListener {
                // START is logged when the task completes, whatever its outcome, so a failed start
                // logs START and then FAIL.
                SmsReaderAnalyticsLogger.log(
                    SmsUserConsentAnalyticsEvent(
                        SmsReaderState.START,
                        smsProcessType
                    )
                )
                if (!it.isSuccessful) {
                    log.error(Exception("Failed to start sms user consent", it.exception))
                    SmsReaderAnalyticsLogger.log(
                        SmsUserConsentAnalyticsEvent(
                            SmsReaderState.FAIL,
                            smsProcessType,
                            SmsConsentErrorCode.CLIENT_START_FAILED
                        )
                    )
                }
            }
    }
}
