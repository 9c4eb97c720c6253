/*
 * Holds the device and app details that the entrance requests send with a sign-in or pincode
 * check, and writes them into a JSON object under fixed keys. Every field is optional, so callers
 * can fill in only what they know.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal class DeviceInfo(
    val installId: String? = null,
    // Идентификатор устройства
    val deviceId: String? = null,
    // Тип платформы
    val platformType: String? = null,
    // Версия операционки
    val platformVersion: String? = null,
    // Версия приложения
    val appVersion: String? = null,
    // Build версия приложения
    val appBuild: Int? = null,
    // Бренд устройства
    val deviceBrand: String? = null,
    // Модель устройства
    val deviceModel: String? = null,
    // на устройстве есть фронталка
    val frontCameraAvailable: Boolean? = null
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("installId", installId)
        putString("deviceId", deviceId)
        putString("platformType", platformType)
        putString("platformVersion", platformVersion)
        putString("appVersion", appVersion)
        // appBuild is the only numeric field, but it is sent as a string, not as a JSON number.
        putString("appBuild", appBuild.toString())
        putString("deviceBrand", deviceBrand)
        putString("deviceModel", deviceModel)
        putBoolean("frontCameraAvailable", frontCameraAvailable)
    }
}
