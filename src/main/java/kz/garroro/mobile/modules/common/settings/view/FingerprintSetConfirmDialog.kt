/*
 * Shows a full-screen dialog that asks the user to confirm turning on fingerprint login and
 * reports the answer to the settings flow through onFingerprintSetConfirm. Back, the close button
 * and the cancel callback all report CANCELLED, and the use-fingerprint button reports SUCCEED. If
 * the flow's controller holds no pin code, the dialog reports UNAUTHORIZED and builds no view. The
 * flow comes from a delegate and may be null, in which case every report is skipped.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.annotation.SuppressLint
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
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetConfirmResult

class FingerprintSetConfirmDialog : BaseDialog() {

    private val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // The style is set here so that the theme passed to the custom Dialog in onCreateDialog is
        // the full-screen one.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    /**
     * Back does not call super, so the dialog is not dismissed directly and the flow decides what
     * happens after CANCELLED.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(state: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // If the flow is null, the pin code is also null, so the UNAUTHORIZED call does nothing
        // and only the null view remains.
        flow?.controller?.pinCode ?: run {
            flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.UNAUTHORIZED)
            return null
        }

        setCancelable { flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED) }

        val bindings = AuthConfirmFingerprintDialogBinding.inflate(inflater, container, false)

        bindings.closeButton.setOnClickListener { flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED) }

        bindings.useFingerprintButton.setOnClickListener {
            flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.SUCCEED)
            // The auth method is recorded only after the flow has been told the user chose
            // fingerprint.
            Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
        }

        return bindings.root
    }
}
