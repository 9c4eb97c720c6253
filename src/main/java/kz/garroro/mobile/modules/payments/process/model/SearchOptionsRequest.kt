/*
 * Paged search request for payment options, sent as SEARCH_PAYMENT_OPTIONS, with the added
 * parameters serialized as an object array.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SearchOptionsRequest(
    val addParameters: List<AddParameter> = emptyList(),
    val pageSize: Int,
    val pageNumber: Int,
    val dataType: String?
) : ClientMessage {

    override val action = "SEARCH_PAYMENT_OPTIONS"

    /**
     * apply hands back the same JSObject after the puts. dataType is passed to putString even when
     * it is null.
     */
    override fun toJSObject() = JSObject().apply {
        putObjectArray("addParameters", addParameters)
        putInt("pageSize", pageSize)
        putInt("pageNumber", pageNumber)
        putString("dataType", dataType)
    }
}
