/*
 * Asks the server to disable the PIN code with an empty request body and yields a DeferredResult
 * with no payload.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object PinCodeOffAction {

    fun call(): DeferredResult<Unit> = server.sendMessage(Req, unitReader)

    /**
     * Req is one shared object because it carries no fields.
     */
    object Req : ClientMessage {
        override val action: String = "PIN_CODE_DISABLE"
        override fun toJSObject(): JSObject = JSObject()
    }
}
