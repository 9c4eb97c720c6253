/*
 * Adapts ScalarObserver to server events: onChanged is final and passes only the event payload to
 * onServerEvent, dropping the event's type and id.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ScalarObserver

abstract class ServerEventObserver<T>(receiver: Actor) : ScalarObserver<ServerEvent<T>>(receiver) {
    abstract fun onServerEvent(data: T)
    final override fun onChanged(data: ServerEvent<T>) {
        onServerEvent(data.eventData)
    }
}
