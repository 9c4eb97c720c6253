/*
 * Holds one url string, built from a JSObject through the READER function.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.utils.json.JSObject

data class ClickableExt(val url: String) {
    companion object {
        val READER: (JSObject) -> ClickableExt = {
            ClickableExt(
                    url = it.getString("url")
            )
        }
    }
}
