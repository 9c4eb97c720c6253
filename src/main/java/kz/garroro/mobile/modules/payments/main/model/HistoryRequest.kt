package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject
import java.util.Date

/**
 * Requests a page of payment history, optionally limited to a period
 * */
data class HistoryRequest(
    val page: Int,
    val count: Int,
    val from: Date?,
    val to: Date?,
) : ClientMessage {
    override val action = "PAY_HISTORY"

    /**
     * Both period bounds are put even when null, leaving the server to treat a missing bound as
     * unlimited.
     */
    override fun toJSObject() = JSObject().also {
        it.putInt("page", page)
        it.putInt("count", count)
        it.putDate("from", from)
        it.putDate("to", to)
    }
}
