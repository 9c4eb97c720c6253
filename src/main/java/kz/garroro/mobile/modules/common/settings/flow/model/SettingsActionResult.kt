/*
 * Actions picked on the settings screen; only a phone number change carries data, its url, while
 * the four enable or set actions are singletons.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class SettingsActionResult {

    class ChangePhoneNumber(val url: String): SettingsActionResult()

    object EnableFingerprint : SettingsActionResult()

    object EnableNotification : SettingsActionResult()

    object SetPassword : SettingsActionResult()

    object SetPincode : SettingsActionResult()

}
