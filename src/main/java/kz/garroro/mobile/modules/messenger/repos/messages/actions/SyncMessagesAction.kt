/*
 * Builds a message-sync request for one group, sends it to the server and parses the reply. call
 * turns each local MessageDb into an id and updated pair. It wraps these with the group id and an
 * updated value, then passes the request and SyncMessagesResponse.READER to server.sendMessage.
 * Each entry in the reply holds a status and a raw data object, which can be decoded further, for
 * instance with SyncMessageRemovedData.READER.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal object SyncMessagesAction {

    fun call(
        groupId: String,
        updated: Long,
        messages: List<MessageDb>
    ): DeferredResult<SyncMessagesResponse> {
        // Only the id and updated value of each message are sent. An empty list still produces a
        // request with an empty messages list.
        val messagesRequests = messages.map {
            SyncMessageRequest(id = it.id, updated = it.updated)
        }
        val request = SyncMessagesRequest(groupId, updated, messagesRequests)
        return server.sendMessage(request, SyncMessagesResponse.READER)
    }

    private data class SyncMessagesRequest(
        val groupId: String,
        val updated: Long,
        val messages: List<SyncMessageRequest>
    ) : ClientMessage {

        override val action: String = "PUSH_SYNC_MSGS_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("groupId", groupId)
                putLong("updated", updated)
                putObjectArray("messages", messages)
                // The messenger version is read when the request is serialised, not when it is
                // built, and is sent as a string.
                putString("messengerVersion", AppPreferences.messengerVersion.toString())
            }
        }
    }

    private data class SyncMessageRequest(
        val id: String,
        val updated: Long
    ): JSConvertible {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("id", id)
                putLong("updated", updated)
            }
        }
    }

    data class SyncMessage(
        val status: SyncMessageStatus,
        val data: JSObject
    ) {

        companion object {
            /**
             * An unknown or missing status makes this reader throw JSException rather than produce
             * a null status. For example, a status of "deleted" fails because only "removed" and
             * "updated" match.
             */
            val READER: (JSObject) -> SyncMessage = {
                SyncMessage(
                    status = SyncMessageStatus.fromStringValue(it.getString("status"))
                        ?: throw JSException("status", "Cannot find value for key: status in SyncMessageStatus"),
                    data = it.getJSObject("data")
                )
            }
        }
    }

    data class SyncMessageRemovedData(val id: String) {

        companion object {
            /**
             * Reads only the id key from an entry's data object.
             */
            val READER: (JSObject) -> SyncMessageRemovedData = {
                SyncMessageRemovedData(id = it.getString("id"))
            }
        }
    }

    enum class SyncMessageStatus(
        val serverValue: String
    ) {
        REMOVED("removed"),

        UPDATED("updated");

        companion object {
            // Returns null when no status has the given server value
            fun fromStringValue(value: String?): SyncMessageStatus? =
                values().firstOrNull { value == it.serverValue }
        }
    }

    data class SyncMessagesResponse(val truncate: Boolean, val messages: List<SyncMessage>) {

        companion object {
            val READER: (JSObject) -> SyncMessagesResponse = {
                SyncMessagesResponse(
                    truncate = it.getBooleanOpt("truncate") ?: false,
                    messages = it.getSafeObjectArrayOpt("messages", SyncMessage.READER)
                )
            }
        }
    }
}
