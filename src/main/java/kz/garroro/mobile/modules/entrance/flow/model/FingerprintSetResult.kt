package kz.garroro.mobile.modules.entrance.flow.model

/**
 * Outcome of setting a fingerprint; a sealed class, so a `when` over it must handle both cases.
 */
internal sealed class FingerprintSetResult {
    object Set : FingerprintSetResult()
    object Canceled : FingerprintSetResult()
}
