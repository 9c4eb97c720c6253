/*
 * Sets a password for a login on the server and turns the reply into a sign-in result. call wraps
 * the login and password in a private Req, sends it through server.sendMessage with
 * SignInResponse.READER, and maps the parsed response into a SignInResult whose UserInfo is marked
 * as a password sign-in.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.EnumSet

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.modules.entrance.data.model.SignInResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSObject

object PasswordSetAction {

    private class Req(
        val login: String,
        val password: String,
        val repeatPassword: String
    ) : ClientMessage {

        override val action: String = "SET_PASSWORD"

        override fun toJSObject(): JSObject {

            return JSObject().apply {
                putString("login", login)
                putString("password", password)
                putString("repeatPassword", repeatPassword)
            }

        }

    }


    fun call(login: String, password: String) : DeferredResult<SignInResult> {

        // The same password is passed as both password and repeatPassword, so the two fields in
        // the request always match.
        return server.sendMessage(
            Req(login, password, password),
            SignInResponse.READER
        )
        .map { res ->

            val pt = EnumSet.noneOf(ElevateProductType::class.java)
                // The flags are nullable Booleans, so comparing with true treats null like false;
                // for example isElevateWithCard = true and isElevateWithContract = null gives a
                // set holding only CARD, and both null gives an empty set.
                if (true == res.isElevateWithCard) pt.add(ElevateProductType.CARD)
                if (true == res.isElevateWithContract) pt.add(ElevateProductType.CONTRACT)

            // The login comes from the caller's argument rather than from the response, and the
            // auth type is always PASSWORD.
            SignInResult(
                offerPinCode = res.offerPinCode,
                ticket = res.ticket,
                userInfo = UserInfo(
                    login,
                    res.userId,
                    res.lastName,
                    res.firstName,
                    res.middleName,
                    res.iin,
                    res.email,
                    res.birthDate,
                    pt,
                    res.ssoTicket,
                    res.showHowTo,
                    res.userIdHash,
                    AuthType.PASSWORD,
                    res.userType
                )
            )

        }

    }

}
