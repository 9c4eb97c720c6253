/*
 * A single argument-free click callback for a message reply element.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface MessageReplyAct {
    fun onClick()
}
