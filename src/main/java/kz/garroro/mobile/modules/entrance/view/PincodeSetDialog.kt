/*
 * Runs the pin-creation step of the entrance flow. The user enters a pin in the first row and
 * repeats it in the confirm row. Only a matching pair is sent through SetPincodeAction while the
 * activity is locked. Success records PIN as the auth method and hands a PincodeSetResult.Set to
 * the flow. A mismatch or an AsyncException goes through processPinCodeError and hides the confirm
 * row, while closing, cancelling or opening without a sign-in password reports Canceled.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.entrance.actions.SetPincodeAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRejectQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSetQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PincodeSetResult
import kz.garroro.mobile.util.android.Res
import pro.userx.UserX

class PincodeSetDialog: AuthPinDialog() {

    companion object {
        private const val ARGS_START_SCREEN_RECORDING = "kz.garroro.mobile.modules.entrance.view.PincodeSetDialog.startScreenRecording"
        /**
         * The flag defaults to false and is kept in the fragment arguments, so onStart, onStop and
         * setPincode can read it back later.
         */
        fun create(startScreenRecording: Boolean = false) = PincodeSetDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_START_SCREEN_RECORDING, startScreenRecording)
            }
        }
    }

    val flow by Flow.FlowDelegate(EntranceFlow::class.java)

    override val message = Res.string(R.string.auth_pin_code_create)
    override val title = null

    /**
     * Holds the first-row entry until the confirm row is compared against it.
     */
    private var pinCode: String? = null

    override fun onFirstRowComplete(pinCode: String) {
        this.pinCode = pinCode
        showConfirmRow()
    }

    override fun onSecondRowComplete(pinCode: String) {
        // This is plain string equality, so "1234" followed by "1243" takes the error path and
        // SetPincodeAction is never called.
        if (this.pinCode == pinCode) {
            setPincode(pinCode)
        } else {
            processPinCodeError {
                hideConfirmRow()
            }
        }
    }

    private fun setPincode(pincode: String) {
        // Because of the safe call, a null baseActivity means the pin is not set and the flow
        // receives no result.
        baseActivity?.lockAsync {
            try {
                // The returned quick-auth type is passed to the flow inside the Set result.
                val quickAuthType = SetPincodeAction.call(pincode).awaitAsync()
                Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
                flow?.logger?.log(EntranceSetQuickAuth(AnalyticsAuthMethod.PIN))
                // A missing argument makes the == true check false, so recording is only requested
                // when the caller asked for it.
                flow?.onSignInPinCodeSet(PincodeSetResult.Set(pincode, quickAuthType, arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true))
            } catch (e: AsyncException) {
                // Recovery is the same as for a mismatch, so the user re-enters the confirm row.
                processPinCodeError {
                    hideConfirmRow()
                }
            }
        }
    }

    override fun onCloseButtonPressed() {
        flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.PIN))
        flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
                STYLE_NORMAL,
                R.style.Theme_Garroro_Dialog_Fullscreen_Base
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        UserX.addScreenName(this::class.java.name)

        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.SET_PIN))

        // Without a password from sign-in there is nothing to protect with a pin
        if (flow?.controller?.password == null) {
            // Execution continues after this, so the view is still built and returned.
            flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
        }

        val result = super.onCreateView(inflater, container, savedInstanceState)

        // A cancel here logs the same reject event and Canceled result as the close button.
        setCancelable {
            flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.PIN))
            flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
        }

        return result
    }

    override fun onStart() {
        super.onStart()
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.startScreenRecording()
        }
    }

    override fun onStop() {
        super.onStop()
        // This mirrors onStart, so recording stops each time the dialog leaves the screen.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.stopScreenRecording()
        }
    }
}
