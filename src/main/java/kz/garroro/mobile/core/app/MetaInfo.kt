/*
 * Immutable snapshot built by MetaComponent, where platformType, installId, mobappVersion and
 * isEmulator are never null.
 */
package kz.garroro.mobile.core.app

data class MetaInfo(
    val platformType: String,
    val platformVersion: String?,
    val appVersion: String?,
    val appBuild: Int?,
    val installId: String,
    val deviceId: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val messengerVersion: Int?,
    val mobappVersion: Int,
    val isEmulator: Boolean
)
