/*
 * Sends the chosen locale to the server under the action MESSENGER_CHANGE_LOCALE and returns a
 * deferred result with no payload, read through unitReader.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerChangeLocaleAction {

    fun call(locale: Locale): DeferredResult<Unit> {
        return server.sendMessage(ChangeLocaleRequest(locale), unitReader)
    }

    private class ChangeLocaleRequest(private val locale: Locale) : ClientMessage {

        override val action: String = "MESSENGER_CHANGE_LOCALE"

        /**
         * The message body holds a single "locale" field with locale.value; the action name
         * travels separately through the ClientMessage action property.
         */
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("locale", locale.value)
            }
        }
    }
}
