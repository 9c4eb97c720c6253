/*
 * Defines the MESSENGER_TRANSFER_REPLIES_V2 request and how its JSON response is parsed. call
 * wraps the hash in a request, and server.sendMessage sends it and turns the answer into a
 * MessengerTransferRepliesResponse using that class's READER. Every response field is optional, so
 * a caller has to handle a null status, hash or reply list.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object MessengerTransferRepliesAction {
    fun call(hash: String?): DeferredResult<MessengerTransferRepliesResponse> {
        return server.sendMessage(MessengerTransferRepliesRequest(hash), MessengerTransferRepliesResponse.READER)
    }

    data class MessengerTransferRepliesRequest(
        val hash: String?

    ) : ClientMessage {
        override val action: String = "MESSENGER_TRANSFER_REPLIES_V2"
        override fun toJSObject(): JSObject {
            val jSObject = JSObject()
            // The hash is the one the controller kept from its last successful load, or null after
            // clear or a failure.
            jSObject.putString("hash", hash)
            return jSObject
        }
    }

    data class MessengerTransferRepliesResponse(
        val status: String?,
        val hash: String?,
        val replies: List<Reply>?
    ) {
        companion object {
            /**
             * Each key is read with an optional getter. The replies array is parsed element by
             * element with Reply.READER.
             */
            val READER: (js: JSObject) -> MessengerTransferRepliesResponse = {
                MessengerTransferRepliesResponse(
                    it.getStringOpt("status"),
                    it.getStringOpt("hash"),
                    it.getObjectArrayOpt("replies", Reply.READER),
                )
            }
        }
    }

    data class Reply(
        val icon: IconDataReply?,
        val text: String?
    ) : JSConvertible {
        /**
         * Icon and text are written under the same keys that READER reads, so the object can be
         * serialized back in the shape it was parsed from.
         */
        override fun toJSObject(): JSObject {
            val jSObject = JSObject()
            jSObject.putObject("icon", icon)
            jSObject.putString("text", text)
            return jSObject
        }

        companion object {
            val READER: (js: JSObject) -> Reply = {
                Reply(
                    it.getObjectOpt("icon", IconDataReply.READER),
                    it.getStringOpt("text"),
                )
            }
        }
    }
}
