/*
 * Builds the full sign-in request body. create takes the domain SignInRequest, ticket, MetaInfo,
 * session id, front-camera flag and IP address. It splits them into a SignInData holding the
 * credentials and a DeviceInfo holding the device details. toJSObject writes both as nested
 * objects next to the ticket, session id and remote address.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * The constructor is private, so instances come only from create.
 */
internal class SignInHttpRequest private constructor(
    val ticket: String?,
    val signInData: SignInData,
    val deviceInfo: DeviceInfo?,
    val mobileSessionId: String?,
    val remoteAddress: String?
) : JSConvertible {

    companion object {

        /**
         * Named arguments keep each MetaInfo field tied to its DeviceInfo parameter.
         */
        fun create(
            request: SignInRequest,
            ticket: String?,
            meta: MetaInfo,
            sessionId: String?,
            hasFrontCamera: Boolean,
            ipAddress: String?
        ) = SignInHttpRequest(
            ticket = ticket,
            signInData = SignInData(
                login = request.login,
                password = request.password,
                authType = request.authType,
                smsCode = request.smsCode,
                smsInputType = request.smsInputType,
                retrieverId = request.retrieverId,
                garroroId = request.garroroId
            ),
            deviceInfo = DeviceInfo(
                installId = meta.installId, deviceId = meta.deviceId, platformType = meta.platformType,
                platformVersion = meta.platformVersion, appVersion = meta.appVersion, appBuild = meta.appBuild,
                deviceBrand = meta.deviceBrand, deviceModel = meta.deviceModel, frontCameraAvailable = hasFrontCamera
            ),
            mobileSessionId = sessionId,
            remoteAddress = ipAddress
        )
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("ticket", ticket)
        // The credentials go under the key "data", not "signInData".
        putObject("data", signInData)
        putObject("deviceInfo", deviceInfo)
        putString("mobileSessionId", mobileSessionId)
        putString("remoteAddress", remoteAddress)
    }
}
