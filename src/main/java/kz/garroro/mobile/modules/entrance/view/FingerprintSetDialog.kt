/*
 * Full-screen dialog offering to turn on fingerprint sign-in during the entrance flow. Each user
 * choice is logged through the flow's logger and then reported to
 * EntranceFlow.onSignInFingerprintSet as Set or Canceled. Back press, the cancel handler and the
 * close button all share the same cancel path. A Boolean argument set in create decides whether
 * UserX screen recording runs between onStart and onStop.
 */
package kz.garroro.mobile.modules.entrance.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthConfirmFingerprintDialogBinding
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRejectQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSetQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import pro.userx.UserX

class FingerprintSetDialog : BaseDialog() {
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    companion object {
        private const val ARGS_START_SCREEN_RECORDING = "kz.garroro.mobile.modules.entrance.view.FingerprintSetDialog.startScreenRecording"

        // startScreenRecording defaults to false, so plain create() calls never start recording.
        fun create(startScreenRecording: Boolean = false): FingerprintSetDialog =
                FingerprintSetDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARGS_START_SCREEN_RECORDING, startScreenRecording)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen dialog theme set here is the one onCreateDialog later reads through
        // theme.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    /**
     * onBackPressed does not call super, so back never dismisses the dialog by itself; it only
     * logs the rejection and reports Canceled.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), theme) {
        override fun onBackPressed() {
            flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
            flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The funnel step is logged on every view creation, so recreating the view logs it again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.SET_BIOMETRICS))

        // Uses the same log-then-cancel pair as back and the close button, so every dismissal is
        // reported as Canceled.
        setCancelable {
            flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
            flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
        }

        // Without a stored pincode the fingerprint setup is cancelled right away
        flow?.controller?.pincode ?: run {
            // Execution continues after this, so the layout below is still inflated and returned
            // even when Canceled was already reported.
            flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
        }

        val binding = AuthConfirmFingerprintDialogBinding.inflate(inflater, container, false)
        with(binding) {
            closeButton.setOnClickListener {
                flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
                flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
            }

            useFingerprintButton.setOnClickListener {
                flow?.logger?.log(EntranceSetQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
                // The Set result is reported to the flow before Analytics records touch ID as the
                // auth method.
                flow?.onSignInFingerprintSet(FingerprintSetResult.Set)
                Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A missing arguments Bundle or missing key counts as false, so recording starts only when
        // create got true.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.startScreenRecording()
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so recording stops whenever the dialog leaves the foreground and
        // restarts if it returns.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.stopScreenRecording()
        }
    }
}
