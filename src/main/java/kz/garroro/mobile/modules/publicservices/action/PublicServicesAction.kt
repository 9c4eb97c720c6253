/*
 * Requests the public-services catalog from the server and decodes the reply into one root
 * ServiceItem whose children form the list.
 */
package kz.garroro.mobile.modules.publicservices.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.utils.json.JSObject

object PublicServicesAction {
    fun call(): DeferredResult<ServiceItem> = server.sendMessage(Req(), ServiceItem.READER)

    class Req : ClientMessage {
        override val action = "PAY_GOVERNMENT_SERVICES"

        // The request body is an empty JSON object, so only the action name carries information.
        override fun toJSObject() = JSObject()
    }
}
