/*
 * Result of the password check in the pincode setting flow; success carries the password, and the
 * other two cases carry nothing.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PincodeSetPasswordCheckResult {

    class Succeed(val password: String): PincodeSetPasswordCheckResult()

    object AuthBlocked: PincodeSetPasswordCheckResult()

    object Cancelled: PincodeSetPasswordCheckResult()

}
