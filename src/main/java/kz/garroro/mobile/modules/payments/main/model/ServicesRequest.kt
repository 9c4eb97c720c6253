/*
 * Asks the server for the payment categories of a region under the PAY_CATEGORIES action, sending
 * the hash, which may be null, alongside regionId.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class ServicesRequest(
    val regionId: String,
    val hash: String?
) : ClientMessage {

    override val action: String = "PAY_CATEGORIES"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("regionId", regionId)
            putString("hash", hash)
        }
    }

}
