/*
 * Outcomes of the phone-change fingerprint check; only Succeed carries data: the PIN, credentials
 * key and a nullable pdcUrl.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhoneFingerprintCheckResult {
    class Succeed(val pinCode: String, val credentialsKey: String, val pdcUrl: String?) : ChangePhoneFingerprintCheckResult()
    object Failed : ChangePhoneFingerprintCheckResult()
    object Canceled : ChangePhoneFingerprintCheckResult()
    object AuthBlocked : ChangePhoneFingerprintCheckResult()
}
