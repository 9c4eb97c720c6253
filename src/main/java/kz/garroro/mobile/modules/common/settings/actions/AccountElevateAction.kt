/*
 * Sends an account-elevation request for one bank product and yields a DeferredResult with no
 * payload, so callers see only success or failure.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object AccountElevateAction {

    fun call(bankAccountProductType: Int, productNumber: String): DeferredResult<Unit> =
        server.sendMessage(Req(bankAccountProductType, productNumber), unitReader)

    private class Req(
        val bankAccountProductType: Int,
        val productNumber: String,
    ) : ClientMessage {
        override val action: String = "ELEVATE_ACCOUNT"
        // The body holds the product type as an int and the product number as a string, under the
        // same names as the parameters of call.
        override fun toJSObject(): JSObject = JSObject().apply {
            putInt("bankAccountProductType", bankAccountProductType)
            putString("productNumber", productNumber)
        }
    }
}
