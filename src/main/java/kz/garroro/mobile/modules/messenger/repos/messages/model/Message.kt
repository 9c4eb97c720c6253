/*
 * Parses a message from a JSObject; only body is required, and the other four fields come from
 * optional getters and may be null.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.model

import kz.garroro.mobile.modules.messenger.entities.MessageBody
import kz.garroro.mobile.utils.json.JSObject

data class Message(
    val body: MessageBody,
    val extType: String?,
    val ext: JSObject?,
    val analytics: Map<String, String>?,
    val attachments: List<String>?
) {
    companion object {
        /**
         * A lambda value, so it can be passed as a reader the same way MessageBody.READER is
         * passed here.
         */
        val READER = { src: JSObject ->
            Message(
                body = src.getObject("body", MessageBody.READER),
                extType = src.getStringOpt("extType"),
                ext = src.getJSObjectOpt("ext"),
                analytics = src.getMapOpt("analytics"),
                attachments = src.getStringArrayOpt("attachments")
            )
        }
    }
}
