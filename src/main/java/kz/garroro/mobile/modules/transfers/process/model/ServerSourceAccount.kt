/*
 * Describes the account a transfer is paid from and converts it to a JSObject for the server.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ServerSourceAccount(
    val productId: String?,
    val type: String?,
    val currency: Currency,
    val cardNumber: String? = null,
    val cardExpireDate: String? = null,
    val cardCVV: String? = null
) : JSConvertible {

    /**
     * Writes all six fields under their property names, with currency written as its serverValue.
     * Card fields default to null and are passed to putString as null when not set.
     */
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("productId", productId)
            putString("type", type)
            putString("currency", currency.serverValue)
            putString("cardNumber", cardNumber)
            putString("cardExpireDate", cardExpireDate)
            putString("cardCVV", cardCVV)
        }
    }
}
