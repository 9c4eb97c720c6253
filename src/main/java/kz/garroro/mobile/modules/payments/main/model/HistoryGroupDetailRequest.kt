/*
 * Requests one page of a payment-history group's details under its action name, and toJSObject
 * serializes the id, page, count and optional from/to dates.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.util.Date

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupDetailRequest(
    val id: String,
    val page: Int,
    val count: Int,
    val from: Date?,
    val to: Date?) : ClientMessage {

    override val action = "PAY_HISTORY_GROUP_DETAILS"

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putInt("page", page)
        putInt("count", count)
        putDate("from", from)
        putDate("to", to)
    }
}
