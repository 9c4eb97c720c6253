/*
 * Gathers device and app details into one object and turns them into a JSObject through
 * toJSObject, writing one key for each property. Nullable values are handed to the put calls as
 * they are.
 */
package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal class AppInfo(
    val platformVersion: String?,
    val appVersion: String?,
    val appBuild: Int?,
    val frontCameraAvailable: Boolean,
    val verificationVersion: Int?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val platformType: String,
    val deviceId: String?,
    val installId: String,
    val authType: AuthType?,
    val phoneCallState: String?,
) : JSConvertible {

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("platformVersion", platformVersion)
            putString("appVersion", appVersion)
            putInt("appBuild", appBuild)
            putBoolean("frontCameraAvailable", frontCameraAvailable)
            putInt("verificationVersion", verificationVersion)
            putString("deviceBrand", deviceBrand)
            putString("deviceModel", deviceModel)
            // platformType goes out under the key "os", not under its property name.
            putString("os", platformType)
            putString("deviceId", deviceId)
            putString("installId", installId)
            // Only the AuthType's serverValue is sent; a null authType gives null here.
            putString("authType", authType?.serverValue)
            putString("phoneCallState", phoneCallState)
        }
}
