/*
 * Builds the request body for a pincode check. create takes the pincode from the domain request
 * and builds a DeviceInfo from MetaInfo plus the front-camera flag. toJSObject then nests that
 * device object beside the pincode and the remote address.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal class PincodeCheckHttpRequest private constructor(
    val pincode: String,
    val deviceInfo: DeviceInfo?,
    val remoteAddress: String?
) : JSConvertible {

    companion object {

        /**
         * The DeviceInfo arguments are positional, so their order must keep matching the
         * DeviceInfo constructor. The deviceInfo built here is never null.
         */
        fun create(request: PincodeCheckRequest, meta: MetaInfo, hastFrontCamera: Boolean, ipAddress: String?) =
            PincodeCheckHttpRequest(
                request.pincode,
                DeviceInfo(
                    meta.installId, meta.deviceId, meta.platformType, meta.platformVersion,
                    meta.appVersion, meta.appBuild, meta.deviceBrand, meta.deviceModel, hastFrontCamera
                ),
                ipAddress
            )
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("pincode", pincode)
        putObject("deviceInfo", deviceInfo)
        putString("remoteAddress", remoteAddress)
    }
}
