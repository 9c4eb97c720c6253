/*
 * Describes a client message reporting access to an insecure URL, serialized into a JSObject with
 * url and description fields.
 */
package kz.garroro.mobile.common.security

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class InsecureUrlAccessRequest(
    val url: String,
    val description: String
): ClientMessage {
    override val action: String = "INSECURE_URL_ACCESS"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("url", url)
            putString("description", description)
        }
    }
}
