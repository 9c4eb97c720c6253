/*
 * Adds a nullable session id and an observable boolean, ticketInvalidated, to ServerConnection.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.ScalarObservable

interface MainServerConnection : ServerConnection {

    val sessionId: String?

    val ticketInvalidated: ScalarObservable<Boolean>
}
