/*
 * Pairs a part's type string with an optional JSON payload.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

import kz.garroro.mobile.utils.json.JSObject

data class Part(
    val type: String,
    val data: JSObject?
)
