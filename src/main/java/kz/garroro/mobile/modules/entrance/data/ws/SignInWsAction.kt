/*
 * Performs sign-in over the shared server connection. call builds a private SIGN_IN message from
 * the request, sends it with Response.READER as the parser, and maps the parsed reply into a
 * SignInResult that holds a UserInfo. Login and authType come from the request, and the other
 * profile fields come from the reply. A new action is built per call and keeps no state of its
 * own.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import java.util.Date
import java.util.EnumSet

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class SignInWsAction(private val server: MainServerConnection) {

    /**
     * The mapping below only runs on an already parsed Response, so missing required keys fail
     * inside the reader first.
     */
    fun call(request: SignInRequest): DeferredResult<SignInResult> {
        return server.sendMessage(
            Req(
                login = request.login,
                password = request.password,
                clientAuthType = request.authType,
                smsCode = request.smsCode,
                smsInputType = request.smsInputType,
                retrieverId = request.retrieverId,
                garroroId = request.garroroId
            ),
            Response.READER
        ).map { res ->
            val elevateProductTypes = EnumSet.noneOf(ElevateProductType::class.java).apply {
                // A type is added only for an explicit true; false and a missing flag are treated
                // the same. For example, card=true with contract=null gives {CARD}, and two
                // missing flags give an empty set, not null.
                if (res.isElevateWithCard == true) add(ElevateProductType.CARD)
                if (res.isElevateWithContract == true) add(ElevateProductType.CONTRACT)
            }
            // offerPinCode and ticket stay nullable. showHowTo is already non-null because the
            // reader defaults it to false.
            SignInResult(
                offerPinCode = res.offerPinCode,
                ticket = res.ticket,
                userInfo = UserInfo(
                    login = request.login,
                    id = res.userId,
                    lastName = res.lastName,
                    firstName = res.firstName,
                    middleName = res.middleName,
                    iin = res.iin,
                    email = res.email,
                    birthday = res.birthDate,
                    elevateProductTypes = elevateProductTypes,
                    ssoTicket = res.ssoTicket,
                    showHowTo = res.showHowTo,
                    userIdHash = res.userIdHash,
                    authType = request.authType,
                    userType = res.userType,
                )

            )
        }
    }

    /**
     * Holds the outgoing SIGN_IN payload. smsCode and smsInputType default to null. retrieverId
     * and garroroId have no default, so they must be passed explicitly, even as null.
     */
    private class Req(
        val login: String,
        val password: String,
        val clientAuthType: AuthType,
        val smsCode: String? = null,
        val smsInputType: SmsInputType? = null,
        val retrieverId: String?,
        val garroroId: GarroroIdData?,
    ) : ClientMessage {
        override val action: String get() = "SIGN_IN"

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("login", login)
                putString("password", password)
                // The server receives serverValue, not the enum name, so renaming AuthType
                // constants is safe only if that mapping holds.
                putString("clientAuthType", clientAuthType.serverValue)
                // SMS fields take precedence. With a non-null smsCode, putString returns the
                // object, so the elvis branch is skipped and retrieverId is not written.
                // retrieverId is written only when smsCode is null and retrieverId itself is
                // non-null.
                smsCode?.let {
                    putString("smsCode", it)
                    // The text sent is smsInputType's toString(), or null when no input type was
                    // given.
                    putString("smsInputType", smsInputType?.toString())
                } ?: retrieverId?.let { putString("retrieverId", it) }
                // garroroId is always passed to putObject, even when null.
                putObject("garroroId", garroroId)
            }
    }

    /**
     * Holds the parsed SIGN_IN reply. The reader requires userId, firstName, userAccessType,
     * ssoTicket and userIdHash, and reads every other key as optional.
     */
    class Response(
        val userId: String,
        val firstName: String,
        val lastName: String?,
        val middleName: String?,
        val iin: String?,
        val userType: UserType,
        val email: String?,
        val ssoTicket: String,
        val birthDate: Date?,
        val offerPinCode: Boolean?,
        val isElevateWithCard: Boolean?,
        val isElevateWithContract: Boolean?,
        val region: Region?,
        val showHowTo: Boolean = false,
        val ticket: String?,
        val userIdHash: String,
    ) {
        companion object {
            /**
             * userType is read from the userAccessType key, and an unrecognized value raises
             * JSException. birthDate is parsed with the yyyy-MM-dd pattern. region is read through
             * Region.READER as an optional object. A missing showHowTo becomes false.
             */
            val READER: (JSObject) -> Response = { json: JSObject ->
                Response(
                    userId = json.getString("userId"),
                    firstName = json.getString("firstName"),
                    lastName = json.getStringOpt("lastName"),
                    middleName = json.getStringOpt("middleName"),
                    iin = json.getStringOpt("iin"),
                    userType = UserType.fromStringValue(json.getString("userAccessType"))
                        ?: throw JSException(
                            "userAccessType",
                            "Cannot find value for key :'userAccessType' in UserType"
                        ),
                    email = json.getStringOpt("email"),
                    ssoTicket = json.getString("ssoTicket"),
                    birthDate = json.getDateOpt("birthDate", "yyyy-MM-dd"),
                    offerPinCode = json.getBooleanOpt("offerPinCode"),
                    isElevateWithCard = json.getBooleanOpt("isElevateWithCard"),
                    isElevateWithContract = json.getBooleanOpt("isElevateWithContract"),
                    region = json.getObjectOpt("region", { json: JSObject -> Region.READER.invoke(json) }),
                    showHowTo = json.getBooleanOpt("showHowTo") ?: false,
                    ticket = json.getStringOpt("ticket"),
                    userIdHash = json.getString("userIdHash")
                )
            }
        }
    }

}
