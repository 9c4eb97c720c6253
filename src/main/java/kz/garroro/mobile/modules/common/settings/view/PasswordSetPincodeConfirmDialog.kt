/*
 * Pin-code confirmation step of setting a password, which reports each outcome to the flow as a
 * PasswordSetPincodeConfirmResult. Closing gives Cancelled, missing authorization data gives
 * Unauthorized before any view exists, and the base dialog's pin check maps to Succeed with its
 * data or Failed.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetPincodeConfirmResult

class PasswordSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCloseButtonPressed() {
        flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Cancelled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val flow = flow
        // Only an explicit false counts as unauthorized; a null flow or null controller falls
        // through to the normal view.
        if(flow != null && flow.controller?.hasAuthorizationData == false) {
            // The Unauthorized report is scheduled rather than sent inline, and returning null
            // leaves the dialog with no view.
            actor.schedule {
                this.flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Unauthorized)
            }
            return null
        } else {
           return super.onCreateView(inflater, container, state)
        }
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>) {
        when(result) {
            is AsyncResult.Success -> {
                flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Succeed(result.data))
                Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
            }
            is AsyncResult.Failure -> flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Failed)
        }
    }
}
