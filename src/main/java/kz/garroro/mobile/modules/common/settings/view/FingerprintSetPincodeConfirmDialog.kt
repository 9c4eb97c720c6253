/*
 * Sends each outcome of the fingerprint-setup PIN step to the settings flow through
 * onFingerprintSetPincodeConfirm. Closing gives Cancelled, missing authorization data gives
 * Unauthorized, and the PIN check gives Succeed with its data or Failed.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeConfirmResult

/**
 * PIN creation step of fingerprint setup after a password check (no stored credentials yet); the
 * flow stores the PIN and turns the fingerprint on.
 */
class FingerprintSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCloseButtonPressed() {
        flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Cancelled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Comparing with false means a null flow or controller does not count as unauthorized, so
        // the dialog is built as usual; otherwise Unauthorized is scheduled on the actor and
        // returning null leaves the dialog without a view.
        if (flow?.controller?.hasAuthorizationData == false) {
            actor.schedule { flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Unauthorized) }
            return null
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>) {
        when (result) {
            is AsyncResult.Success -> {
                flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Succeed(result.data))
                // The analytics auth method changes only after a successful check.
                Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
            }
            is AsyncResult.Failure -> {
                flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Failed)
            }
        }
    }
}
