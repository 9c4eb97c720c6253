/*
 * Fetches one page of transfer history for an optional date range and parses the reply into
 * TransferHistoryItem entries. call packs its four arguments into a Request, whose toJSObject
 * builds the payload, and hands Response.READER to sendMessage to read the reply.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import java.util.Date

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.utils.json.JSObject

object HistoryAction {
    fun call(
        dateFrom: Date?,
        dateTo: Date?,
        pageNumber: Int,
        pageSize: Int
    ): DeferredResult<Response> {
        return server.sendMessage(Request(dateFrom, dateTo, pageNumber, pageSize), Response.READER)
    }

    private data class Request(
        val dateFrom: Date?,
        val dateTo: Date?,
        val pageNumber: Int,
        val pageSize: Int
    ) : ClientMessage {
        override val action: String
            get() = "TRANSFER_HISTORY_V3"

        override fun toJSObject(): JSObject {
            val obj = JSObject()
            obj.putDate("dateFrom", dateFrom)
            obj.putDate("dateTo", dateTo)
            // Paging values go out exactly as given; call does no range checking on pageNumber or
            // pageSize.
            obj.putInt("pageNumber", pageNumber)
            obj.putInt("pageSize", pageSize)
            return obj
        }
    }

    data class Response(
        val historyItems: List<TransferHistoryItem> = emptyList()
    ) {
        companion object {
            /**
             * The reply's list sits under the key "histories", not "historyItems", so the key here
             * must match what the server sends or parsing breaks.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("histories", TransferHistoryItem.READER))
            }
        }
    }
}
