/*
 * Outcome of fingerprint sign-in: Authorized carries the user, and the other seven cases are
 * singleton objects for cancel, invalidation or a switch to another step.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInFingerprintCheckResult {
    /**
     * Unlike the pincode and password variants, it carries no credential string; ticket is
     * nullable.
     */
    class Authorized(val userInfo: UserInfo, val offerPincode: Boolean, val ticket: String?) : SignInFingerprintCheckResult()
    object Canceled : SignInFingerprintCheckResult()
    object PincodeInvalidated : SignInFingerprintCheckResult()
    object FingerprintInvalidated : SignInFingerprintCheckResult()
    object SmsRequired : SignInFingerprintCheckResult()
    object UnconfirmedPhoneNumber : SignInFingerprintCheckResult()
    object PassRecoveryRequested : SignInFingerprintCheckResult()
    object GarroroIdRequired : SignInFingerprintCheckResult()
}
