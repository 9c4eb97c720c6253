/*
 * Sends a PAY_SEARCH_SERVICES message carrying the search text and the selected payment region,
 * then reads the reply into found and recommended service items. call builds a Request, whose
 * toJSObject gives the payload, and passes Response.READER so the server call parses the answer
 * when the DeferredResult completes.
 */
package kz.garroro.mobile.modules.payments.search.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.json.JSObject

object PaymentSearchAction {

    /**
     * The region id is read on each call, so a region change applies to later searches only; it
     * may be null and is sent as given.
     */
    fun call(searchText: String): DeferredResult<Response> =
        server.sendMessage(
            Request(
                searchText = searchText,
                regionId = paymentsUnit.paymentRegionController.selectedRegionId
            ), Response.READER
        )

    class Response(
        val items: List<ServiceItem> = emptyList(),
        val recommendedItems: List<ServiceItem> = emptyList()
    ) {
        companion object {
            /**
             * Both lists use the same ServiceItem reader and differ only in their JSON key.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    items = it.getSafeObjectArrayOpt("items", ServiceItem.READER),
                    recommendedItems = it.getSafeObjectArrayOpt("recommendedItems", ServiceItem.READER)
                )
            }
        }
    }

    class Request(val searchText: String, val regionId: String?) : ClientMessage {
        override val action = "PAY_SEARCH_SERVICES"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("searchText", searchText)
            putString("regionId", regionId)
        }
    }
}
