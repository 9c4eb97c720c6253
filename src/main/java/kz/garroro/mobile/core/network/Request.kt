/*
 * Wraps one outgoing client message with a random request id. When a reader is given, it also
 * creates a pending result, a Firebase Performance trace named after the action, and a timeout
 * scheduled on the actor. processResponse takes the server reply: an error object rejects, a data
 * field is read with the reader, and otherwise the whole object is read. cancel rejects with the
 * error passed in. Both resolve and reject stop the trace and cancel the timeout. Without a
 * reader, deferred is null and responses are ignored.
 */
package kz.garroro.mobile.core.network

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSObject

class Request<R> internal constructor(
    actor: Actor,
    private val message: ClientMessage,
    private val reader: Reader<R>?,
    timeoutSeconds: Int?,
    val ssoTicket: String?,
    private val userType: UserType?,
    val locale: Locale,
    val phoneCallState: String?
) {
    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 30
    }

    val id = UUID.randomUUID().toString()
    val action = message.action

    private var timeout: Cancellable = Cancelled
    private val deferrable: DeferrableResult<R>?
    private val trace: Trace?

    init {
        // With no reader, no result is ever expected, so no trace or timeout is created and
        // timeout stays Cancelled.
        if (reader == null) {
            deferrable = null
            trace = null
        } else {
            deferrable = DeferrableResult<R>()
            trace = FirebasePerformance.getInstance()
                .newTrace(action)
                .apply {
                    start()
                }
            // A null timeoutSeconds gives 30 s, which is 30000 ms, while 5 gives 5000 ms; when the
            // delay elapses the pending result is rejected with AsyncError.timeout.
            timeout =
                actor.executeAfter(TimeUnit.SECONDS.toMillis(timeoutSeconds?.toLong() ?: DEFAULT_TIMEOUT_SECONDS.toLong())) {
                    this.reject(AsyncError.timeout)
                }
        }
    }

    fun cancel(error: AsyncError) {
        reject(error)
    }

    val deferred: DeferredResult<R>?
        get() = deferrable?.deferred
    /**
     * Each access builds a new envelope and converts the message to JSON again, always with this
     * request's id.
     */
    val envelope: MessageEnvelope
        get() = MessageEnvelope(
            action = message.action,
            requestId = id,
            data = message.toJSObject(),
            ssoTicket = ssoTicket,
            userType = userType,
            locale = locale,
            phoneCallState = phoneCallState
        )

    fun getReader(): Reader<R>? {
        return reader
    }

    fun processResponse(obj: JSObject) {
        if (reader != null) {
            try {
                when {
                    // The error check comes first, so a reply holding both error and data is
                    // rejected.
                    obj.has("error") -> {
                        val error = obj.getObject("error",
                            AsyncError.READER)
                        reject(error)
                    }
                    obj.has("data") -> {
                        val result = obj.getObject("data", reader)
                        this.resolve(result)
                    }
                    else -> {
                        this.resolve(reader.invoke(obj))
                    }
                }
            } catch (e: Exception) {
                // An AsyncException keeps its own error, and any other failure becomes SYSTEM with
                // JSON_PARSING_FAILED. The exception is then rethrown, so the caller sees the
                // failure as well as the rejected result.
                val error = if (e is AsyncException) {
                    e.error
                } else {
                    AsyncError(AsyncErrorType.SYSTEM, "JSON_PARSING_FAILED")
                }
                this.reject(error)
                throw e
            }
        }
    }

    private fun resolve(result: R) {
        trace?.stop()
        timeout.cancel()
        this.deferrable?.resolve(result)
    }

    private fun reject(error: AsyncError) {
        trace?.stop()
        timeout.cancel()
        this.deferrable?.reject(error)
    }
}
