/*
 * Password check step of setting a pin code: a correct password reaches the settings flow as
 * Succeed with the returned string, while failures are split by error kind.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPasswordCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class PincodeSetPasswordCheckFragment : AbstractPasswordCheckFragment() {

    override fun onPasswordCheckResult(result: AsyncResult<String>) {
        when(result) {
            is AsyncResult.Success -> flow?.onPincodeSetPasswordCheck(PincodeSetPasswordCheckResult.Succeed(result.data))
            is AsyncResult.Failure -> {
                // Only the business error AUTH_BLOCKED ends the step with AuthBlocked; any other
                // failure just shows an alert and leaves the user here to retry.
                if(result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED") {
                    flow?.onPincodeSetPasswordCheck(PincodeSetPasswordCheckResult.AuthBlocked)
                } else{
                    AlertPopup(result.error)
                            .addButton(Res.string(R.string.ok_caps))
                            .showAlert(actor)
                }
            }
            else -> {}
        }
    }
}
