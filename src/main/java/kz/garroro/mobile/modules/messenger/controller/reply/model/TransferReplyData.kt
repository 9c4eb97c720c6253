/*
 * Names one message in a batch transfer request, and turns into JSON as a single messageId key.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TransferReplyData(
    val messageId: String
) : JSConvertible {
    companion object {
        /**
         * Reads back the one key that toJSObject writes.
         */
        val READER = { json: JSObject ->
            TransferReplyData(
                messageId = json.getString("messageId")
            )
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("messageId", messageId)
        }
    }
}
