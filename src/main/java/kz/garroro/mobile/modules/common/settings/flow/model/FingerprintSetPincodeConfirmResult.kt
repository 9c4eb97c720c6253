/*
 * Outcome of the pincode confirmation dialog in the fingerprint setting flow; success wraps the
 * dialog's PinDialogData, while cancellation, lost authorization and failure carry nothing.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class FingerprintSetPincodeConfirmResult {

    class Succeed(val data: AbstractPincodeConfirmDialog.PinDialogData) : FingerprintSetPincodeConfirmResult()

    object Cancelled : FingerprintSetPincodeConfirmResult()

    object Unauthorized : FingerprintSetPincodeConfirmResult()

    object Failed : FingerprintSetPincodeConfirmResult()

}
