/*
 * Performs password sign-in by building a SignInHttpRequest, POSTing it as JSON to the configured
 * sign-in URL and mapping the reply into a SignInResult. The request bundles the domain request
 * with the ticket loaded from SecretStore, app meta, the current server session id, the
 * front-camera flag and the IP address. The reply's "data" object is parsed by Response.READER,
 * and mapFrom then merges it with fields taken from the original request. Parsing failures throw
 * JSException inside the map step.
 */
package kz.garroro.mobile.modules.entrance.data.http

import java.util.Date
import java.util.EnumSet
import java.util.UUID

import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.entrance.data.http.model.SignInHttpRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class SignInHttpAction(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val ipAddress: String?,
) {
    fun call(request: SignInRequest): DeferredResult<SignInResult> {
        // The ticket and session id are read at call time, so each call uses whatever SecretStore
        // and server hold at that moment.
        val httpRequest = SignInHttpRequest.create(
            request,
            SecretStore.loadTicket(),
            meta,
            server.sessionId,
            hasFrontCamera,
            ipAddress
        )

        // Sign-in and the PIN check post to separate ConfigurationController URLs but follow the
        // same header and body pattern.
        val builder = HttpRequest.Builder(ConfigurationController.singInRestUrl, HTTPMethod.POST)
        // Each call gets a new random X-Request-ID.
        builder.header("X-Request-ID", UUID.randomUUID().toString())
        builder.body(httpRequest.toJSObject().toString())
        return httpClient.send(builder.build())
            .map { response -> response.body.getObject("data", Response.READER).mapFrom(request) }
    }

    /**
     * The login and auth type come from the request, not the response; elevate products are
     * always empty and showHowTo is always false here.
     */
    private fun Response.mapFrom(request: SignInRequest) = SignInResult(
        offerPinCode = offerPinCode,
        ticket = ticket,
        userInfo = UserInfo(
            login = request.login,
            id = userId,
            lastName = lastName,
            firstName = firstName,
            middleName = middleName,
            iin = iin,
            email = email,
            birthday = birthDate,
            elevateProductTypes = EnumSet.noneOf(ElevateProductType::class.java), // игнорируем
            ssoTicket = ssoTicket,
            showHowTo = false, // игнорируем
            userIdHash = userIdHash,
            authType = request.authType,
            userType = userType
        )
    )

    /**
     * Holds the parsed reply fields. userId, firstName, ssoTicket, userIdHash and userType are
     * read with getString, while the others use optional getters and may be null.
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
        val ticket: String?,
        val userIdHash: String

    ) {
        companion object {
            /**
             * userAccessType must map to a known UserType, otherwise JSException is thrown.
             * birthDate is parsed with the yyyy-MM-dd pattern. The JSON keys isOfferPinCode and
             * authTicket fill offerPinCode and ticket, so the field names differ from the keys.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    userId = it.getString("userId"),
                    firstName = it.getString("firstName"),
                    lastName = it.getStringOpt("lastName"),
                    middleName = it.getStringOpt("middleName"),
                    iin = it.getStringOpt("iin"),
                    userType = it.getString("userAccessType").let { type ->
                        UserType.fromStringValue(type) ?: throw JSException(
                            "userAccessType",
                            "Cannot find value for key :'userAccessType' in UserType"
                        )
                    },
                    email = it.getStringOpt("email"),
                    ssoTicket = it.getString("ssoTicket"),
                    birthDate = it.getDateOpt("birthDate", "yyyy-MM-dd"),
                    offerPinCode = it.getBooleanOpt("isOfferPinCode"),
                    ticket = it.getStringOpt("authTicket"),
                    userIdHash = it.getString("userIdHash")

                )
            }
        }
    }
}
