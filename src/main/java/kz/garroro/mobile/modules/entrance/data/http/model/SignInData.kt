/*
 * Carries the credentials and sign-in options of one sign-in attempt and writes them as a JSON
 * object, which SignInHttpRequest nests under "data".
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal class SignInData(
    val login: String,
    val password: String,
    val authType: AuthType,
    val smsCode: String? = null,
    val smsInputType: SmsInputType? = null,
    val retrieverId: String?,
    val garroroId: GarroroIdData?
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("login", login)
        putString("password", password)
        // The server expects the auth type under the key "clientAuthType", and as its serverValue
        // rather than the enum name.
        putString("clientAuthType", authType.serverValue)
        putString("smsCode", smsCode)
        putString("smsInputType", smsInputType?.serverValue)
        putString("retrieverId", retrieverId)
        putObject("garroroId", garroroId)
    }
}
