/*
 * Result of the pincode check in the pincode setting flow.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PincodeSetPincodeCheckResult {

    /**
     * Success carries the pincode and a credentials key; the four other cases carry no data.
     */
    class Succeed(val pinCode: String, val credentialsKey: String): PincodeSetPincodeCheckResult()

    object AuthBlocked: PincodeSetPincodeCheckResult()

    object PincodeBlocked: PincodeSetPincodeCheckResult()

    object Failed: PincodeSetPincodeCheckResult()

    object Unauthorized: PincodeSetPincodeCheckResult()
}
