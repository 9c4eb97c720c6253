/*
 * Outcome of SMS code sign-in; here SignInRequested is an object with no flag, unlike in the
 * pincode and password results.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInSmsCodeCheckResult {
    /**
     * Same fields as the fingerprint Authorized case; ticket is nullable.
     */
    class Authorized(val userInfo: UserInfo, val offerPincode: Boolean, val ticket: String?) : SignInSmsCodeCheckResult()
    object Canceled : SignInSmsCodeCheckResult()
    object SignInRequested : SignInSmsCodeCheckResult()
    object UnconfirmedPhoneNumber : SignInSmsCodeCheckResult()
    object PassRecoveryRequested : SignInSmsCodeCheckResult()
    object SignInInterrupted : SignInSmsCodeCheckResult()
}
