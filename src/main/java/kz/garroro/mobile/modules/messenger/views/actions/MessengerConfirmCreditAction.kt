/*
 * Sends the MESSENGER_CONFIRM_CREDIT action to the server with an empty JSON body and returns a
 * deferred result without data. Every call passes the same stateless request object.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kotlin.Unit
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerConfirmCreditAction {

    fun call(): DeferredResult<Unit> =
        server.sendMessage(MessengerConfirmCreditRequest, unitReader)

    object MessengerConfirmCreditRequest : ClientMessage {

        override val action: String get() = "MESSENGER_CONFIRM_CREDIT"

        override fun toJSObject() = JSObject()

    }

}
