/*
 * Sends one reply for a message to the server. call copies the reply's icon and text into a
 * request object, which turns itself into JSON under a fixed action name. The reader ignores the
 * response body, so the returned DeferredResult carries only Unit.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferReplyAction {

    /**
     * The reply's icon is rebuilt as an IconDataReply from its url and position, or left null when
     * the reply has none; text is passed through unchanged.
     */
    fun call(
        messageId: String,
        reply: PartData.PartReply,
    ): DeferredResult<Unit> {
        return server.sendMessage(
            message = MessengerTransferReplyRequest(
                messageId = messageId,
                icon = reply.icon?.let { IconDataReply(it.url, it.position) },
                text = reply.text
            ),
            reader = MessengerTransferReplyResponse.READER
        )
    }

    data class MessengerTransferReplyRequest(
        val messageId: String?,
        val icon: IconDataReply?,
        val text: String?
    ) : ClientMessage {

        /**
         * The server receives this name together with the JSON from toJSObject, and the name
         * differs from the batch variant's.
         */
        override val action: String
            get() = "MESSENGER_TRANSFER_REPLY"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("messageId", messageId)
                putObject("icon", icon)
                putString("text", text)
            }
        }
    }

    object MessengerTransferReplyResponse {
        // The response carries no payload to read.
        val READER = { json: JSObject ->

        }
    }
}
