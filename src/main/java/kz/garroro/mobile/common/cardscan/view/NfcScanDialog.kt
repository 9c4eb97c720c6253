/*
 * Shows a dialog that asks the user to hold a card to the device and reads it over NFC. create
 * stores analytics in the arguments, which onCreateView reads back. NFC dispatch is turned on in
 * onResume and off in onPause, so it is only active while the dialog is resumed. On resume, any
 * intent returned by the activity's checkNewIntent goes to NfcCardScanner. A successful read
 * passes the result to the activity and closes the dialog, while known error codes only change the
 * texts and leave it open.
 */
package kz.garroro.mobile.common.cardscan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.NfcScanDialogBinding

class NfcScanDialog : BaseDialog() {

    companion object {

        private const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.NfcScanDialog#AncestorCategory"

        /**
         * The AnalyticsData is stored as a parcelable argument so onCreateView can read it back.
         */
        fun create(analytics: AnalyticsData): NfcScanDialog {
            return NfcScanDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_CARD_SCAN_ANALYTICS, analytics)
                }
            }
        }
    }

    /**
     * When this resolves to null, every useLocalized check is false and the non-common strings are
     * shown.
     */
    private val flow: Flow? by Flow.FlowDelegate(Flow::class.java)

    private lateinit var bindings: NfcScanDialogBinding

    private var analytics: AnalyticsData = AnalyticsData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the argument is missing, analytics keeps its default empty AnalyticsData.
        arguments
            ?.getParcelable<AnalyticsData>(ARGS_CARD_SCAN_ANALYTICS)
            ?.let { analytics = it }

        bindings = NfcScanDialogBinding.inflate(inflater, container, false)

        // Cancelling pops the fragment through the activity instead of only dismissing the dialog.
        setCancelable {
            baseActivity?.popFragment()
        }

        bindings.cancel.setOnClickListener {
            baseActivity?.popFragment()
        }
        dialog?.setCanceledOnTouchOutside(false)

        // The common_ variant is used only when flow exists and useLocalized is true.
        bindings.titleLabel.text = getString(if (flow?.useLocalized == true) R.string.common_scan_nfc else R.string.scan_nfc)
        bindings.messageLabel.text = getString(if (flow?.useLocalized == true) R.string.common_description_nfc else R.string.description_nfc)
        bindings.cancel.text = getString(if (flow?.useLocalized == true) R.string.common_cancel else R.string.cancel)

        return bindings.root
    }

    /**
     * Pairs with enableDispatch in onResume.
     */
    override fun onPause() {
        super.onPause()
        baseActivity?.let { activity ->
            NfcCardScanner.disableDispatch(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.let { activity ->
            NfcCardScanner.enableDispatch(activity)
            // A null intent means nothing is read on this resume.
            activity.checkNewIntent()?.let { intent ->
                NfcCardScanner.readCardInfo(intent, object : ResultCallback<CardScanInfo>(actor) {
                    override fun onSuccess(response: CardScanInfo) {
                        Analytics.CardScan.NfcSucceed.send(analytics)
                        // The result reaches the activity before the dialog is popped.
                        activity.onPlatformResult(CardScanResult.Succeed(response))
                        activity.popFragment()
                    }

                    override fun onError(error: AsyncError) {
                        // Any other error code leaves the current texts unchanged.
                        when (error.code) {
                            "ERROR_UNKNOWN_CARD" -> {
                                bindings.titleLabel.text = getString(if (flow?.useLocalized == true) R.string.common_unknown_card else R.string.unknown_card)
                                bindings.messageLabel.text = getString(if (flow?.useLocalized == true) R.string.common_unknown_card_description else R.string.unknown_card_description)
                            }
                            "ERROR_WARNING" -> {
                                // The title changes, but the message goes back to the standard NFC
                                // description.
                                bindings.titleLabel.text = getString(if (flow?.useLocalized == true) R.string.common_do_not_move_card_so_fast else R.string.do_not_move_card_so_fast)
                                bindings.messageLabel.text = getString(if (flow?.useLocalized == true) R.string.common_description_nfc else R.string.description_nfc)
                            }
                        }
                    }
                })
            }
        }
    }
}
