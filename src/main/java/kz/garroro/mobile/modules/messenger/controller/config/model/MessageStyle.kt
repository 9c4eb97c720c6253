/*
 * Holds the color strings and icon style for a message. It is built either from fixed defaults or
 * from JSON by READER.
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.utils.json.JSObject

data class MessageStyle(
    val bgColor: String,
    val fgColor: String,
    val linkColor: String,
    val dateColor: String,
    val iconStyle: IconStyle
) {

    companion object {

        /**
         * Builds a new instance on every call from fixed hex color strings and IconStyle.DEFAULT.
         */
        fun default(): MessageStyle = MessageStyle(
            bgColor = "#ffffff",
            fgColor = "#4a4a4a",
            linkColor = "#0089d0",
            dateColor = "#a8a8a8",
            iconStyle = IconStyle.DEFAULT
        )

        /**
         * The four color keys are read with getString, while iconStyle is optional. A present
         * value goes through IconStyle.fromStringValue, and an absent or null result falls back to
         * IconStyle.DEFAULT.
         */
        val READER: (JSObject) -> MessageStyle = { json ->
            MessageStyle(
                bgColor = json.getString("bgColor"),
                fgColor = json.getString("fgColor"),
                linkColor = json.getString("linkColor"),
                dateColor = json.getString("dateColor"),
                iconStyle = json.getStringOpt("iconStyle")?.let { IconStyle.fromStringValue(it) } ?: IconStyle.DEFAULT
            )
        }
    }
}
