/*
 * Immutable snapshot of in-memory sign-in values; every field defaults to null.
 */
package kz.garroro.mobile.modules.common.settings.manager

data class SettingsData(
    val login: String? = null,
    val password: String? = null,
    val pinCode: String? = null,
    val credentialsKey: String? = null
)
