/*
 * Implements SmsReaderService on the SMS Retriever API. startRead registers a
 * SmsRetrieverBroadcastReceiver on the application context, restricted by the retriever's send
 * permission, and then starts the retriever client. endRead unregisters and drops that receiver.
 * startRead calls endRead first, so this service keeps at most one receiver registered. The actor
 * is held weakly, and its current value is copied into each new receiver at the moment startRead
 * runs.
 */
package kz.garroro.mobile.util.android.smsreader.retriever

import android.content.IntentFilter

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.retriever.SmsRetrieverAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode

class SmsRetrieverService(
    actor: Actor,
    private val smsProcessType: SmsProcessType?
) : SmsReaderService {

    private val log = Log(this)

    /**
     * A weak reference, so this service does not keep the actor alive. If the actor is gone, the
     * next receiver gets a null actor.
     */
    private val actorRef = WeakReference(actor)
    /**
     * The client is built once, from the actor's context at construction. If that context is null,
     * startSmsRetriever does nothing: no analytics event and no log after the first info line.
     */
    private val smsClient = actor.context?.let { SmsRetriever.getClient(it) }
    private val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    /**
     * Non-null exactly while a receiver registered by this service is still registered.
     */
    private var receiver: SmsRetrieverBroadcastReceiver? = null

    private fun startSmsRetriever() {
        log.info("Trying to start sms retriever client")
        val start = System.currentTimeMillis()
        // The listener measures milliseconds from the start call to task completion.
        smsClient?.startSmsRetriever()?.addOnCompleteListener { task ->
            val took = System.currentTimeMillis() - start
            when {
                // The threshold is 2000 ms. For example, took=2500 logs an error and skips the
                // START event, while took=300 logs info and sends START. The START event does not
                // depend on whether the task succeeded.
                took >= TimeUnit.SECONDS.toMillis(2) -> log.error(Exception("SmsRetriever started slow, time={$took}ms"))
                else -> {
                    log.info("Sms Retriever Api client started with time={$took}ms")
                    SmsReaderAnalyticsLogger.log(
                        SmsRetrieverAnalyticsEvent(
                            state = SmsReaderState.START,
                            smsProcessType = smsProcessType
                        )
                    )
                }
            }
            // This check is separate from the timing branch. A fast failed start therefore sends
            // START followed by FAIL with CLIENT_START_FAILED.
            if (!task.isSuccessful) {
                log.error(Exception("Failed to start sms retriever", task.getException()))
                SmsReaderAnalyticsLogger.log(
                    SmsRetrieverAnalyticsEvent(
                        state = SmsReaderState.FAIL,
                        smsProcessType = smsProcessType,
                        errorCode = SmsRetrieverErrorCode.CLIENT_START_FAILED
                    )
                )
            }
        }
    }

    override fun endRead() {
        // The receiver was registered on App.context, so it is unregistered from the same context.
        receiver?.also { App.context.unregisterReceiver(it) }
        receiver = null
    }

    override fun startRead() {
        // Clears any earlier receiver, so repeated startRead calls do not stack registrations.
        endRead()
        receiver = SmsRetrieverBroadcastReceiver(actorRef.get(), smsProcessType).also {
            // Only senders holding SmsRetriever.SEND_PERMISSION can reach the receiver. The null
            // handler makes onReceive run on the main thread.
            App.context.registerReceiver(it, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        // The receiver is registered before the client is started, so a broadcast following the
        // start already has a receiver waiting.
        startSmsRetriever()
    }
}
