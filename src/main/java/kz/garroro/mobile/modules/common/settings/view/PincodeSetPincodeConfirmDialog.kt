/*
 * Confirms a newly set PIN and reports the outcome to the settings flow as a
 * PincodeSetPincodeConfirmResult. If the flow's controller has no authorization data, it reports
 * Unauthorized and shows no view. Otherwise the inherited dialog runs the PIN check and returns an
 * AsyncResult, which is mapped to Succeed or Failed. Closing the dialog reports Cancelled.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeConfirmResult
import kz.garroro.mobile.modules.entrance.AuthPreferences

class PincodeSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCloseButtonPressed() {
        flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Cancelled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null flow or controller makes this comparison false, so the dialog still inflates;
        // only an explicit false skips it.
        if (flow?.controller?.hasAuthorizationData == false) {
            // The result is posted through the actor instead of being sent during view creation,
            // and returning null leaves the dialog without content.
            actor.schedule { flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Unauthorized) }
            return null
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>) {
        when (result) {
            is AsyncResult.Success -> {
                // Succeed carries the checked PIN data and the fingerprint preference as it stands
                // at this moment.
                flow?.onPincodeSetPincodeConfirm(
                    PincodeSetPincodeConfirmResult.Succeed(
                        result.data,
                        AuthPreferences.fingerprintEnabled
                    )
                )
                // The analytics auth method becomes PIN only after a success result has been
                // handed to the flow.
                Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
            }
            is AsyncResult.Failure -> {
                flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Failed)
            }
        }
    }

}
