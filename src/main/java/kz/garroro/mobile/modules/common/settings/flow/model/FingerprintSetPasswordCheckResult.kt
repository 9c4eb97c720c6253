/*
 * Result of the password check in the fingerprint setting flow; only success carries the entered
 * password, while the other cases carry no data.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class FingerprintSetPasswordCheckResult {

    class Succeed(val password: String) : FingerprintSetPasswordCheckResult()

    object AuthBlocked : FingerprintSetPasswordCheckResult()

    object Cancelled : FingerprintSetPasswordCheckResult()

}
