/*
 * A single callback through which a reply error binding requests loading replies.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface MessageReplyErrorAct {
    fun loadReplies()
}
