/*
 * Holds the icon data attached to a reply as a url and position pair, and converts it to and from
 * JSON.
 */
package kz.garroro.mobile.modules.messenger.controller.reply.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class IconDataReply(
    val url: String,
    val position: String
) : JSConvertible {

    companion object {
        /**
         * Reads the same url and position keys that toJSObject writes, so an icon that is written
         * out reads back with the same values.
         */
        val READER = { json: JSObject ->
            IconDataReply(
                url = json.getString("url"),
                position = json.getString("position")
            )
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("url", url)
            putString("position", position)
        }
    }
}
