/*
 * Shows a bottom-anchored menu for scanning a payment card by camera or NFC, or cancelling. The
 * create factory packs analytics data and an optional camera flag into the arguments bundle, and
 * onCreateView reads them back, wires the buttons and picks localized or default labels from the
 * flow's useLocalized setting. Each choice sends an analytics event, then runs inside
 * flow.flowManager.execute, which pops this dialog before the camera scan or NFC dialog starts.
 * When NFC is off, an alert offers the system NFC settings and the dialog dismisses itself
 * instead. With a null flow, taps send analytics but change no screen.
 */
package kz.garroro.mobile.common.cardscan.view

import android.app.Dialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.RequestCodes
import kz.garroro.mobile.common.cardscan.CameraCardScanner
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.ScanCardOptionsDialogBinding
import kz.garroro.mobile.view.widgets.AlertPopup

class ScanCardOptionsDialog : BaseDialog() {
    private val flow: Flow? by Flow.FlowDelegate(Flow::class.java)

    private lateinit var binding: ScanCardOptionsDialogBinding

    /**
     * Does nothing when baseActivity is null, because the camera scanner needs an activity to
     * start from.
     */
    private fun onCardScanWithCamera(flow: Flow, analytics: AnalyticsData) {
        baseActivity?.let { activity ->
            flow.flowManager.execute {
                popLast()

                // Reads useLocalized from the dialog's own delegated flow rather than the
                // parameter, and a null flow counts as false.
                CameraCardScanner.scanCard(activity, analytics, this@ScanCardOptionsDialog.flow?.useLocalized == true)
            }
        }
    }

    /**
     * Pop and push run in one execute block, so this menu is replaced by the NFC dialog rather
     * than stacked under it.
     */
    private fun onCardScanWithNfc(flow: Flow, analytics: AnalyticsData) {
        flow.flowManager.execute {
            popLast()
            push(NfcScanDialog.create(analytics))
        }
    }

    /**
     * OK starts the system NFC settings screen for a result under REQUEST_CODE_NFC_SETTINGS, so
     * the activity, not this dialog, receives the return.
     */
    private fun onCardScanEnableNfc(flow: Flow) {
        val activity = baseActivity
        AlertPopup(R.string.enable_nfc)
            .addButton(getString(R.string.cancel))
            .addButton(getString(R.string.ok_caps)) {
                //open NFC settings
                activity?.startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS), RequestCodes.REQUEST_CODE_NFC_SETTINGS)
            }
            .showAlert(baseActivity)

        // Closes directly rather than through flowManager, while the alert stays on screen.
        dismissAllowingStateLoss()
    }

    private fun popDialog(flow: Flow) {
        flow.flowManager.execute {
            popLast()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DialogFragment applies setStyle only if it is called before the dialog is created, so it
        // belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Full width with content height, pinned to the bottom, gives the dialog a
            // bottom-sheet look.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Missing analytics falls back to an empty AnalyticsData, so the events below still send.
        val analytics = arguments?.getParcelable<AnalyticsData>(ARGS_CARD_SCAN_ANALYTICS) ?: AnalyticsData()
        // The camera option is shown when the key is absent or when arguments itself is null.
        val cardScanEnabled = arguments?.getBoolean(ARGS_CARD_SCAN_ENABLED, true) ?: true

        binding = ScanCardOptionsDialogBinding.inflate(inflater, container, false)
        // Cancelling by back press or outside tap goes through popDialog, which keeps the flow
        // stack in step with what is shown.
        setCancelable { flow?.let { popDialog(it) } }

        binding.scanCardCamera.apply {
            isVisible = cardScanEnabled
            setOnClickListener {
                Analytics.CardScan.CameraStarted.send(analytics)
                flow?.let { onCardScanWithCamera(it, analytics) }
            }
        }

        binding.scanCardNfc.apply {
            setOnClickListener {
                val nfcAdapter = NfcAdapter.getDefaultAdapter(this@ScanCardOptionsDialog.context)
                    ?: return@setOnClickListener
                // getDefaultAdapter returns null on devices without NFC, and the tap is then ignored.
                if (nfcAdapter.isEnabled) {
                    Analytics.CardScan.NfcStarted.send(analytics)
                    flow?.let { onCardScanWithNfc(it, analytics) }
                } else {
                    // The failure event carries the enable_nfc text under errorMessage before the
                    // alert is shown.
                    Analytics.CardScan.NfcFailed.send(analytics.addAll("errorMessage" to getString(R.string.enable_nfc)))
                    flow?.let { onCardScanEnableNfc(it) }
                }
            }
        }

        binding.cancel.setOnClickListener {
            flow?.let { popDialog(it) }
        }

        // With useLocalized true, the common_ strings are used; false or a null flow selects the
        // plain ones, and the two labels below follow the same rule.
        binding.scanCardCamera.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_scan_card_with_camera
            } else {
                R.string.scan_card_with_camera
            }
        )
        binding.scanCardNfc.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_scan_card_with_nfc
            } else {
                R.string.scan_card_with_nfc
            }
        )
        binding.cancel.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_cancel
            } else {
                R.string.cancel
            }
        )

        return binding.root
    }

    companion object {
        private const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics"
        private const val ARGS_CARD_SCAN_ENABLED = "kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled"

        /**
         * Builds the dialog with its arguments, which the system also restores after the fragment
         * is recreated.
         */
        fun create(analytics: AnalyticsData, cardScanEnabled: Boolean?): ScanCardOptionsDialog {
            val dialog = ScanCardOptionsDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_CARD_SCAN_ANALYTICS, analytics)
            // A null cardScanEnabled leaves the key unset, which later reads back as true and
            // shows the camera option.
            cardScanEnabled?.let { bundle.putBoolean(ARGS_CARD_SCAN_ENABLED, it) }

            dialog.arguments = bundle
            return dialog
        }
    }
}
