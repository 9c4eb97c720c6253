/*
 * Builds a CARD_PIN_CODE_CHECK_V2 message from region, product, app version and locale, and sends
 * it through the shared server. The reply is parsed into a Response with four nullable fields.
 * call wraps the arguments in a Request and passes Response.READER to sendMessage. It returns a
 * DeferredResult that the caller resolves later.
 */
package kz.garroro.mobile.modules.common.pincode.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object CheckPinCodeActions {

    fun call(regionId: String?, productName: String?, mobAppVersion: Int, locale: String): DeferredResult<Response> {
        return server.sendMessage(Request(regionId, productName, mobAppVersion, locale), Response.READER)
    }

    data class Request(
        val regionId: String?,
        val productName: String?,
        val mobAppVersion: Int,
        val locale: String
    ) : ClientMessage {

        override val action: String = "CARD_PIN_CODE_CHECK_V2"

        /**
         * Each property goes under its own key; regionId and productName may be null and are
         * handed to putString unchanged.
         */
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("regionId", regionId)
            putString("productName", productName)
            putInt("mobAppVersion", mobAppVersion)
            putString("locale", locale)
        }
    }

    data class Response(
        val simpleId: String?,
        val timeout: Long?,
        val returnLabel: String?,
        val returnUrl: String?
    ) {
        companion object {
            /**
             * Every field is read with an Opt getter into a nullable property; timeout is read as
             * a Long.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    it.getStringOpt("simpleId"),
                    it.getLongOpt("timeout"),
                    it.getStringOpt("returnLabel"),
                    it.getStringOpt("returnUrl")
                )
            }
        }
    }
}
