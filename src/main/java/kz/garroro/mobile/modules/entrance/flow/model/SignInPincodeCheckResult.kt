/*
 * Outcome of pincode sign-in, with the same singleton cases as the fingerprint result plus
 * SignInRequested and FingerprintRequested.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInPincodeCheckResult {
    /**
     * Carries the entered pincode alongside user info and the pincode offer flag; ticket is
     * nullable.
     */
    class Authorized(val pincode: String, val userInfo: UserInfo, val offerPincode: Boolean, val ticket: String?) : SignInPincodeCheckResult()
    object Canceled : SignInPincodeCheckResult()
    object PincodeInvalidated : SignInPincodeCheckResult()
    /**
     * Unlike SignInRequested in the SMS result, this case carries a flag for whether
     * configurations changed.
     */
    class SignInRequested(val configurationsChanged: Boolean) : SignInPincodeCheckResult()
    /**
     * Switches sign-in from the pincode to the fingerprint step.
     */
    object FingerprintRequested : SignInPincodeCheckResult()
    object SmsRequired : SignInPincodeCheckResult()
    object UnconfirmedPhoneNumber : SignInPincodeCheckResult()
    object PassRecoveryRequested : SignInPincodeCheckResult()
    object GarroroIdRequired : SignInPincodeCheckResult()
}
