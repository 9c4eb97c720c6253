/*
 * Outcome of a password check; because the class is sealed, an exhaustive when over it must handle
 * all six cases.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class PasswordCheckResult {
    /**
     * Carries the entered password with the user info and pincode offer flag; ticket is nullable.
     */
    class Authorized(val password: String, val userInfo: UserInfo, val offerPincode: Boolean, val ticket: String?) : PasswordCheckResult()
    class SmsRequired(val password: String) : PasswordCheckResult()
    object UnconfirmedPhoneNumber : PasswordCheckResult()
    object PassRecoveryRequested : PasswordCheckResult()
    /**
     * The flag passes along whether configuration changed before sign-in was requested.
     */
    class SignInRequested(val configurationChanged: Boolean) : PasswordCheckResult()
    object AuthInterrupted : PasswordCheckResult()
}
