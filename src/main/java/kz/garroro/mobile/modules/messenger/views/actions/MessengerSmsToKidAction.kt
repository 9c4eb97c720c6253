/*
 * Sends the MESSENGER_SMS_TO_KID action to the server with an empty JSON body and returns a
 * deferred result without data. Unlike the credit action, this one builds a new request instance
 * on each call.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kotlin.Unit
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerSmsToKidAction {

    fun call(): DeferredResult<Unit> =
        server.sendMessage(MessengerSmsToKidRequest(), unitReader)

    class MessengerSmsToKidRequest : ClientMessage {

        override val action: String
            get() = "MESSENGER_SMS_TO_KID"

        override fun toJSObject() = JSObject()

    }

}
