/*
 * Sealed outcome of a fingerprint setup step, either set or canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class FingerprintSetResult {
    object Set : FingerprintSetResult()
    object Canceled : FingerprintSetResult()
}
