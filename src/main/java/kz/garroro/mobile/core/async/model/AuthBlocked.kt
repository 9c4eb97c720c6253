/*
 * Optional title and description text, built from a JSON object by the READER function.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.utils.json.JSObject

class AuthBlocked(
    val title: String?,
    val description: String?,
) {
    companion object {
        val READER: (JSObject) -> AuthBlocked = {
            AuthBlocked(
                title = it.getStringOpt("title"),
                description = it.getStringOpt("description"),
            )
        }
    }
}
