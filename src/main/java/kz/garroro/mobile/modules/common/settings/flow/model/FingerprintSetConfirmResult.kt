/*
 * Three outcomes of confirming the fingerprint setting: success, cancellation or lost
 * authorization.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class FingerprintSetConfirmResult {

    SUCCEED,
    CANCELLED,
    UNAUTHORIZED

}
