/*
 * Holds the server's reply to a categories request: its status, a hash and the top-level service
 * entries. READER parses those entries with ServiceItem.READER, which in turn recurses into their
 * nested items.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class ServicesResponse(
    val status: String?,
    val hash: String?,
    val items: List<ServiceItem> = emptyList()
) {

    companion object {

        val READER: (JSObject) -> ServicesResponse = {
            ServicesResponse(
                status = it.getStringOpt("status"),
                hash = it.getStringOpt("hash"),
                items = it.getSafeObjectArrayOpt("items", ServiceItem.READER)
            )
        }

    }
}
