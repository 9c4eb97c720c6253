/*
 * Single-method sink that delivers any client message, such as an event confirmation.
 */
package kz.garroro.mobile.core.network

interface EventConfirmSender {

    fun send(msg: ClientMessage)
}
