/*
 * Keeps pending requests keyed by id and subscribers keyed by action name, and routes each
 * incoming envelope to both. Every observer of the envelope's action gets the message first. After
 * that, the request with the matching id gets the data only if its action matches too. Requests
 * drop out of the map when their deferred completes, through the actor. Observers are compared
 * only by the wrapped observer, so an observer is held at most once per action and can be
 * unsubscribed without its reader.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.utils.json.JSObject

internal class NetworkRequestManager(private val actor: Actor) {
    private val log = Log(this)

    private val requestMap = HashMap<String, Request<*>>(8)
    private val observerMap = HashMap<String, MutableList<ObserverWrap<*>>>(16)

    fun addRequest(request: Request<*>) {
        log.info("Queued request ${request.action}:${request.id}")
        requestMap[request.id] = request
        // If deferred is null, the request stays in the map until a response with its id and
        // action removes it.
        request.deferred?.onComplete(actor) {
            log.info("request completed, request.id=${request.id}")
            requestMap.remove(request.id)
        }
    }

    fun cancelRequests(error: AsyncError) {
        forEachRequest { request ->
            log.info("cancel request, request.id=${request.id}")
            request.cancel(error = error)
        }
    }

    fun forEachRequest(block: (Request<*>) -> Unit) {
        // The values are copied first, so a block that cancels a request, which may remove it from
        // the map, does not change the map while it is being iterated.
        requestMap.values.toTypedArray().toList().forEach(block)
    }

    val hasPendingRequests: Boolean
        get() = requestMap.isNotEmpty()

    fun processResponse(message: MessageEnvelope) {
        val messageAction = message.action

        observerMap[messageAction]?.forEach { observer ->
            observer.processResponse(message.data, message.requestId, messageAction)
        }

        val request = requestMap.remove(message.requestId)
        if (request != null) {
            if (request.action != messageAction) {
                requestMap[request.id] = request // возвращаем реквест на место, если action не совпал
            } else {
                request.processResponse(message.data)
            }
        }
    }

    fun <R> subscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>, reader: (JSObject) -> R, eventConfirmSender: EventConfirmSender?) {
        val newObserver = ObserverWrap(observer, reader, eventConfirmSender)
        observerMap[action]?.apply {
            if (contains(newObserver).not()) add(newObserver)
        } ?: run {
            observerMap[action] = mutableListOf(newObserver)
        }
    }

    fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        // A wrapper with a null reader still finds the stored entry, because equals and hashCode
        // look only at the observer.
        observerMap[action]?.remove(ObserverWrap(observer, null, null))
    }

    private data class ObserverWrap<R>(
            val observer: ScalarObserver<in ServerEvent<R>>,
            val reader: ((JSObject) -> R)?,
            val eventConfirmSender: EventConfirmSender?
    ) {
        override fun equals(other: Any?): Boolean {
            // These overrides replace the data class versions, so reader and eventConfirmSender
            // play no part in equality.
            val another = other as? ObserverWrap<*>
            return another?.observer == observer
        }

        override fun hashCode(): Int {
            return observer.hashCode()
        }

        fun processResponse(obj: JSObject, eventId: String, eventType: String) {
            try {
                // For AUTH_REQUIRED, the error object is read with the subscriber's reader and
                // delivered as data, not as an error.
                if (eventType == "AUTH_REQUIRED" && obj.has("error") == true) {
                    reader?.let {
                        val event = ServerEvent(eventType = eventType, eventId = eventId, eventData = obj.getObject("error", reader))
                        observer.fireDataChanged(event, true)
                        eventConfirmSender?.send(EventConfirmRequest(event))
                    }
                } else if (obj.has("error")) {
                    // Every other error goes to fireError, and a confirmation is still sent with
                    // null event data.
                    observer.fireError(obj.getObject("error", AsyncError.READER), true)
                    eventConfirmSender?.send(EventConfirmRequest(ServerEvent(eventType = eventType, eventId = eventId, eventData = null)))
                } else if (obj.has("data")) {
                    reader?.let {
                        val event = ServerEvent(eventType = eventType, eventId = eventId, eventData = obj.getObject("data", reader))
                        observer.fireDataChanged(event, true)
                        eventConfirmSender?.send(EventConfirmRequest(event))
                    }
                } else {
                    // When the envelope has neither error nor data, the whole object is read. In
                    // all reader branches, a null reader means no event and no confirmation.
                    reader?.let {
                        Log(this).warn("processed message response structure inappropriate")
                        val event = ServerEvent(eventType = eventType, eventId = eventId, eventData = reader(obj))
                        observer.fireDataChanged(event, true)
                        eventConfirmSender?.send(EventConfirmRequest(event))
                    }
                }
            } catch (e: Exception) {
                // Failures in reading or delivering are logged here, so the remaining observers
                // and the request lookup still run.
                Log(this).error(e)
            }
        }
    }
}
