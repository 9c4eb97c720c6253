/*
 * Fetches a page of a group's messages from the server. call wraps the group id, an optional last
 * message and a limit in a LoadMessagesRequest tagged "PUSH_LOAD_MSGS_V2". It sends the request
 * through server.sendMessage and turns the reply into a LoadMessagesResponse using READER, all as
 * a DeferredResult.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object LoadMessagesAction {
    fun call(grpID: String, lastMessage: LastMessage?, limit: Int): DeferredResult<LoadMessagesResponse> =
        server.sendMessage(LoadMessagesRequest(grpID, lastMessage, limit), LoadMessagesResponse.READER)

    /**
     * The id and creation time of a message, serialized into the request under "lastMessage".
     */
    data class LastMessage(val id: String, val created: Long) : JSConvertible {
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("id", id)
            putLong("created", created)
        }
    }

    data class LoadMessagesResponse(
        val messages: List<Message>
    ) {
        companion object {
            /**
             * Builds the message list from the reply's "messages" array, reading each element with
             * Message.READER.
             */
            val READER: (JSObject) -> LoadMessagesResponse = { o: JSObject ->
                LoadMessagesResponse(
                    o.getSafeObjectArrayOpt("messages", Message.READER)
                )
            }
        }
    }

    private data class LoadMessagesRequest(
        val groupId: String,
        val lastMessage: LastMessage?,
        val limit: Int
    ) : ClientMessage {
        override val action: String = "PUSH_LOAD_MSGS_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("groupId", groupId)
            putObject("lastMessage", lastMessage)
            putInt("limit", limit)
            // Every load request also carries the app's current messenger version, sent as a
            // string.
            putString("messengerVersion", AppPreferences.messengerVersion.toString())
        }
    }
}
