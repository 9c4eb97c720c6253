/*
 * Message asking the server to parse raw barcode data for one parameter of a payment template,
 * sent as PAYMENT_PARSE_BARCODE.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

internal data class Request(
    val templateId: String,
    val parameterId: String,
    val rawData: String
) : ClientMessage {
    override val action = "PAYMENT_PARSE_BARCODE"
    /**
     * Writes all three fields as strings under keys named after the properties.
     */
    override fun toJSObject(): JSObject =
        JSObject()
            .putString("templateId", templateId)
            .putString("parameterId", parameterId)
            .putString("rawData", rawData)
}
