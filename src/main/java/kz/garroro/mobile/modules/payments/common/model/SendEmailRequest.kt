package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SendEmailRequest(
    val paymentIds: List<Int>?,
    val email: String
) : ClientMessage {

    /**
     * Action name the server uses to route this message; a null paymentIds is sent as an empty
     * array.
     */
    override val action: String = "SEND_RECEIPT_EMAIL_V2"

    override fun toJSObject() = JSObject().apply {
        putIntArray("paymentIds", paymentIds.orEmpty())
        putString("email", email)
    }
}
