/*
 * Reports a push notification's delivery outcome to the configured report URL by POST. Failed
 * attempts are retried once per second until a deadline 25 seconds after the call. call builds the
 * JSON body once, which fixes the delivery time, and every retry reuses that body and the same
 * actor. Success ends the chain silently, and nothing is returned to the caller.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.sendPostRequest
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object PushReportAction {
    private const val PUSH_REPORT_DEADLINE_TIMEOUT_MILLIS = 25000L
    private const val PUSH_REPORT_DELAY_MILLIS = 1000L

    private fun repeatDeadlinedRequest(
        url: String,
        requestData: String,
        deadlineDate: Long,
        actor: Actor
    ) {
        // A retry is scheduled only if it would start before the deadline; with 800 ms left, now
        // plus 1000 passes the deadline, so the report is dropped.
        if (System.currentTimeMillis() + PUSH_REPORT_DELAY_MILLIS < deadlineDate) {
            actor.executeAfter(PUSH_REPORT_DELAY_MILLIS) {
                sendRecursivePostRequest(url, requestData, deadlineDate, actor)
            }
        }
    }

    private fun sendRecursivePostRequest(
        url: String,
        requestData: String,
        deadlineDate: Long,
        actor: Actor
    ) {
        // Each attempt may use only the time remaining before the deadline, so an attempt starting
        // 10 s into the 25 s budget gets a 15 s timeout.
        sendPostRequest(
            url = url,
            params = requestData,
            requestTimeoutMillis = deadlineDate - System.currentTimeMillis(),
            callback = object : ResultCallback<Unit>(actor) {
                override fun onSuccess(response: Unit) {
                    /* do nothing */
                }

                // Any error, including a timeout, goes to repeatDeadlinedRequest, which alone
                // decides whether another attempt fits before the deadline.
                override fun onError(error: AsyncError) {
                    repeatDeadlinedRequest(url, requestData, deadlineDate, actor)
                }
            }
        )
    }

    private data class PushReportRequest(
        val messageId: String?,
        val token: String?,
        val deviceId: String?,
        val deliveryDate: Long,
        val notificationStatus: NotificationStatus
    ) : JSConvertible {
        companion object {
            private const val FLD_MESSAGE_ID = "messageId"
            private const val FLD_TOKEN = "token"
            private const val FLD_DEVICE_ID = "deviceId"
            private const val FLD_DELIVERY_DATE = "deliveryDate"
            private const val FLD_NOTIFICATION_STATUS = "notificationStatus"
        }

        override fun toJSObject() = JSObject().apply {
            putString(FLD_MESSAGE_ID, messageId)
            putString(FLD_TOKEN, token)
            putString(FLD_DEVICE_ID, deviceId)
            putLong(FLD_DELIVERY_DATE, deliveryDate)
            putString(FLD_NOTIFICATION_STATUS, notificationStatus.toStringValue())
        }

        override fun toString(): String = toJSObject().toString()
    }

    fun call(
        messageId: String?,
        token: String?,
        deviceId: String?,
        status: NotificationStatus,
        actor: Actor
    ) {
        val request = PushReportRequest(
            messageId = messageId,
            token = token,
            deviceId = deviceId,
            deliveryDate = System.currentTimeMillis(),
            notificationStatus = status,
        )

        // The deadline is taken after the request is built, so the 25 s window counts from this
        // send rather than from deliveryDate.
        val deadlineDate = System.currentTimeMillis() + PUSH_REPORT_DEADLINE_TIMEOUT_MILLIS
        sendRecursivePostRequest(ConfigurationController.pushReportUrl, request.toString(), deadlineDate, actor)
    }
}
