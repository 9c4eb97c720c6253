/*
 * Holds a group's background colour and an icon URL template. It converts to and from JSObject,
 * and fills the template with the display density when the icon is requested.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.Metrics

data class GroupStyle(
    val bgColor: String,
    private val iconUrl: String?
) : JSConvertible {
    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString("bgColor", bgColor)
            it.putString("iconUrl", iconUrl)
        }
    }

    // Substitutes the device density name for the "{dpi}" placeholder
    fun formatIconUrl(): String? {
        // Yields null when there is no icon, and replaces every "{dpi}" in the URL, not just the
        // first.
        return iconUrl?.replace("{dpi}", Metrics.getDisplayDensityName())
    }

    companion object {
        val READER: (JSObject) -> GroupStyle = {
            GroupStyle(
                it.getString("bgColor"),
                it.getStringOpt("iconUrl")
            )
        }

        /**
         * Group.READER falls back to this when style is absent, and since it has no icon,
         * formatIconUrl then returns null.
         */
        fun default() = GroupStyle("#fff7f5", null)
    }
}
