/*
 * Holds a label and an optional url; READER reads label as required and url as optional from JSON.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.utils.json.JSObject

class AlternativeActionsDetail(
    val label: String,
    val url: String?
) {
    companion object {
        val READER = { json: JSObject ->
            AlternativeActionsDetail(
                label = json.getString("label"),
                url = json.getStringOpt("url")
            )
        }
    }
}
