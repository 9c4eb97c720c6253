/*
 * A SIGN_OUT message with an empty JSON body; being stateless, one object instance is reused.
 */
package kz.garroro.mobile.core.user.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

internal object SignOutRequest : ClientMessage {

    override val action: String = "SIGN_OUT"

    override fun toJSObject(): JSObject {
        return JSObject()
    }
}
