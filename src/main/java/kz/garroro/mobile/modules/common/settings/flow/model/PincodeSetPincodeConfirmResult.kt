/*
 * Outcome of confirming a pincode in the pincode setting flow.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class PincodeSetPincodeConfirmResult {

    /**
     * Besides the dialog data, success records in fingerprintWasEnabled whether fingerprint was
     * on, a flag the other confirm results lack.
     */
    class Succeed(
        val data: AbstractPincodeConfirmDialog.PinDialogData,
        val fingerprintWasEnabled: Boolean
    ) : PincodeSetPincodeConfirmResult()

    object Cancelled : PincodeSetPincodeConfirmResult()

    object Unauthorized : PincodeSetPincodeConfirmResult()

    object Failed : PincodeSetPincodeConfirmResult()

}
