/*
 * Sends a contract number to the server as a CONTRACT_NUMBER_CHECK message. The returned
 * DeferredResult holds no data, so callers act only on whether it resolves or fails.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object ContractNumberCheckAction {

    fun call(contractNumber: String): DeferredResult<Unit> {
        return server.sendMessage(Req(contractNumber), unitReader)
    }

    private class Req(val contractNumber: String) : ClientMessage {

        override val action = "CONTRACT_NUMBER_CHECK"

        override fun toJSObject(): JSObject {
            // The JSON body holds a single field, contractNumber, with the value exactly as passed
            // in.
            return JSObject().putString("contractNumber", contractNumber)
        }
    }
}
