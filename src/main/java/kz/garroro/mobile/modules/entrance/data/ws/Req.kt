/*
 * Builds the PIN_CODE_CHECK message, putting the pincode under the pinCode key.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

internal class Req(val pincode: String) : ClientMessage {
    override val action: String get() = "PIN_CODE_CHECK"

    override fun toJSObject(): JSObject =
        JSObject().putString("pinCode", pincode)
}
