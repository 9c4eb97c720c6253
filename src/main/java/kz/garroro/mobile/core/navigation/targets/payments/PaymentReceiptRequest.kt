/*
 * Builds the client message that asks the server for a payment's receipt, sending the payment id
 * under the action name declared here.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class PaymentReceiptRequest(
    val paymentId: String?
) : ClientMessage {

    override val action: String = "PAYMENT_RECEIPT_V2"

    override fun toJSObject() = JSObject()
        .putString("paymentId", paymentId)
}
