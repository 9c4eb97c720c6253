/*
 * A stateless CLOSE_SESSION message with an empty JSON body, so one shared object serves every
 * send.
 */
package kz.garroro.mobile.core.user.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

internal object CloseSessionRequest : ClientMessage {

    override val action: String = "CLOSE_SESSION"

    override fun toJSObject(): JSObject {
        return JSObject()
    }
}
