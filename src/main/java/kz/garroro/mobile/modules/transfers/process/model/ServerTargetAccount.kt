/*
 * Describes the account a transfer goes to and turns it into a JSON object, writing each field
 * under its own key and sending the currency as its server value rather than the object itself.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ServerTargetAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency?,
    val cardNumber: String? = null,
    val phoneNumber: String? = null,
    val cardHolderName: String? = null,
) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("productId", productId)
            putString("type", type)
            // When currency is null, ?. gives null instead of throwing, so null reaches putString
            // just as for the other absent fields.
            putString("currency", currency?.serverValue)
            putString("cardNumber", cardNumber)
            putString("phoneNumber", phoneNumber)
            putString("cardHolderName", cardHolderName)
        }
    }
}
