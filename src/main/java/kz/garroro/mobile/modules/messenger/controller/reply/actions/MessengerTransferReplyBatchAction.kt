/*
 * Sends transfer replies for several messages in one server request. call wraps the list in a
 * request whose JSON holds the entries under transferReplies, and each entry is built by
 * TransferReplyData. The reader ignores the response, so the DeferredResult carries only Unit.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferReplyBatchAction {
    fun call(
        list: List<TransferReplyData>,
    ): DeferredResult<Unit> {
        return server.sendMessage(
            message = MessengerTransferRepliesMultipleRequest(
                repliesList = list
            ),
            reader = MessengerTransferReplyMultipleResponse.READER
        )
    }

    data class MessengerTransferRepliesMultipleRequest(
        val repliesList: List<TransferReplyData>
    ) : ClientMessage {

        override val action: String
            get() = "MESSENGER_TRANSFER_REPLY_BATCH"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The list is not checked here, so an empty list still produces a request.
                putObjectArray("transferReplies", repliesList)
            }
        }
    }

    object MessengerTransferReplyMultipleResponse {
        // The response carries no payload to read.
        val READER = { json: JSObject ->

        }
    }
}
