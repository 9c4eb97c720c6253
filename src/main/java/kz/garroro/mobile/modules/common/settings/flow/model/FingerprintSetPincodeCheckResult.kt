/*
 * Result of the pincode check in the fingerprint setting flow, which tells a blocked account apart
 * from a blocked pincode, a plain failure and lost authorization.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class FingerprintSetPincodeCheckResult {

    /**
     * On success, both the login and the password are carried on.
     */
    class Succeed(val login: String, val password: String) : FingerprintSetPincodeCheckResult()

    object AuthBlocked : FingerprintSetPincodeCheckResult()

    object PincodeBlocked : FingerprintSetPincodeCheckResult()

    object Failed : FingerprintSetPincodeCheckResult()

    object Unauthorized : FingerprintSetPincodeCheckResult()

}
