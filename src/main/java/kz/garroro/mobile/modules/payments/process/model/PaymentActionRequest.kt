/*
 * A client message asking the server to perform a payment action under a fixed action name.
 * toJSObject copies every field into one JSON object, nesting accountInfo and the list of short
 * parameters as objects.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.util.Date

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.payments.process.controller.AccountInfo
import kz.garroro.mobile.utils.json.JSObject

class PaymentActionRequest(
    val serviceId: String,
    val templateId: String,
    val lastUpdate: Date,
    val smsCode: String?,
    val smsInputType: SmsInputType?,
    val iin: String?,
    val actionType: String,
    val externalPaymentId: String?,
    val subscriptionId: String?,
    val accountInfo: AccountInfo,
    val parameters: List<ParameterShortData>,
    val retrieverId: String?,
    val paymentDetails: String?
) : ClientMessage {
    /**
     * A constant action name, the same for every request of this class.
     */
    override val action: String
        get() = "PAYMENT_ACTION_V2"

    override fun toJSObject() = JSObject()
        .putString("serviceId", serviceId)
        .putString("templateId", templateId)
        .putDate("lastUpdate", lastUpdate)
        .putString("smsCode", smsCode)
        .putString("smsInputType", smsInputType?.toString())
        .putString("iin", iin)
        .putString("actionType", actionType)
        .putString("externalPaymentId", externalPaymentId)
        .putString("subscriptionId", subscriptionId)
        .putObject("accountInfo", accountInfo)
        .putObjectArray("parameters", parameters)
        .apply {
            // Unlike the other nullable fields, which are always passed to putString, a null
            // retrieverId leaves its key out entirely.
            retrieverId?.let { putString("retrieverId", it) }
        }
        .putString("paymentDetails", paymentDetails)
}
