/*
 * Keeps the "messageStyles" JSON object as it is, without parsing it into styles. READER reads it,
 * and toJSObject writes it back under the same key.
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class MessengerConfig(
    val messageStyles: JSObject
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putJSObject("messageStyles", messageStyles)
    }

    companion object {

        val READER: (JSObject) -> MessengerConfig = { json ->
            MessengerConfig(
                messageStyles = json.getJSObject("messageStyles")
            )
        }
    }
}
