/*
 * Possible outcomes of the password check screen; Succeed carries the password and the optional
 * URL.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhonePasswordCheckResult {

    object Cancelled : ChangePhonePasswordCheckResult()

    object AuthBlocked : ChangePhonePasswordCheckResult()

    class Succeed(val password: String, val pdcUrl: String?) : ChangePhonePasswordCheckResult()
}
