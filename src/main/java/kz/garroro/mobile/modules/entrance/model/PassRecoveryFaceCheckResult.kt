/*
 * Outcomes of a password-recovery face check; only ProductRequired carries data, the product
 * verification type.
 */
package kz.garroro.mobile.modules.entrance.model

sealed class PassRecoveryFaceCheckResult {
    object Canceled : PassRecoveryFaceCheckResult()
    object Elevated : PassRecoveryFaceCheckResult()
    data class ProductRequired(val type: ProductVerificationType) : PassRecoveryFaceCheckResult()
}
