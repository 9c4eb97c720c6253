/*
 * Outcomes of the phone-change PIN check; only Succeed carries the PIN, credentials key and
 * optional URL.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhonePincodeCheckResult {

    class Succeed(val pinCode: String, val credentialsKey: String, val pdcUrl: String?) : ChangePhonePincodeCheckResult()

    object Failed : ChangePhonePincodeCheckResult()

    object AuthBlocked : ChangePhonePincodeCheckResult()

    object PincodeBlocked : ChangePhonePincodeCheckResult()
}
