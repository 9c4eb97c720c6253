/*
 * Builds the PAY_HISTORY_GROUPS client message and puts the optional from and to dates of the
 * requested period into its JSON body.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.util.Date
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupRequest(val from: Date?, val to: Date?) : ClientMessage {
    override val action: String = "PAY_HISTORY_GROUPS"

    override fun toJSObject(): JSObject {
        val json = JSObject()
        json.putDate("from", from)
        json.putDate("to", to)
        return json
    }
}
