/*
 * Holds one outgoing request: its action, request id, payload and per-request context. toJSObject
 * writes each field under a key of the same name, except the payload, which goes under "message".
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class MessageEnvelope(
    val action: String,
    val requestId: String,
    val data: JSObject,
    val ssoTicket: String?,
    val userType: UserType? = null,
    val locale: Locale,
    val phoneCallState: String?
    ) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("action", action)
        putString("requestId", requestId)
        putJSObject("message", data)
        putString("ssoTicket", ssoTicket)
        // userType is optional and defaults to null; when it is absent, null is passed instead of
        // its value string.
        putString("userType", userType?.value)
        putString("locale", locale.value)
        putString("phoneCallState", phoneCallState)
    }

}
