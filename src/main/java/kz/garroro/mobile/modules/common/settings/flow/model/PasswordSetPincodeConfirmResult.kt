/*
 * Outcome of the pincode confirmation dialog in the password setting flow; success wraps
 * PinDialogData, while cancellation, lost authorization and failure carry no data.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class PasswordSetPincodeConfirmResult {

    class Succeed(val data: AbstractPincodeConfirmDialog.PinDialogData) : PasswordSetPincodeConfirmResult()

    object Cancelled : PasswordSetPincodeConfirmResult()

    object Unauthorized : PasswordSetPincodeConfirmResult()

    object Failed : PasswordSetPincodeConfirmResult()

}
