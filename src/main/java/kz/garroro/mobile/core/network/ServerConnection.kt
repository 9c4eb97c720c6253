/*
 * Defines how callers talk to the server: they can observe connection status, send a message
 * either without a reply or with a reader that yields a DeferredResult of its type, subscribe to
 * or unsubscribe from actions the server pushes, and close the connection.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver

interface ServerConnection {
    val status: ScalarObservable<NetworkStatus>
    fun <R> sendMessage(message: ClientMessage,
                        reader: Reader<R>,
                        timeoutSeconds: Int? = null): DeferredResult<R>
    fun sendMessage(message: ClientMessage)
    fun <R> subscribe(action: String,
                      observer: ScalarObserver<in ServerEvent<R>>,
                      reader: Reader<R>,
                      shouldConfirmEvent: Boolean = false)
    fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>)
    fun close()
    var pingForced: Boolean
}
