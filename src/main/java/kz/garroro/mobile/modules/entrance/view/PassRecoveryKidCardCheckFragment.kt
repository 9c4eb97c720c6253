/*
 * Password recovery screen that takes a card number, either typed or filled in by a card scan,
 * checks it with CardNumberCheckAction and reports the outcome to EntranceFlow as Elevated on
 * success or Canceled on back. Scan results arrive later through the nested CardScanRequest, which
 * finds this fragment through its actor and passes the result to processCardScanResult. binding is
 * set in onCreateView, so every click and scan handler depends on that call having run first.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthKidCardCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class PassRecoveryKidCardCheckFragment : BaseFragment() {

    /**
     * The flow may be null, so every flow call uses a safe call and does nothing when no
     * EntranceFlow is attached.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var binding: AuthKidCardCheckFragmentBinding

    override val title: String
        get() = getString(R.string.auth_password_recovery)

    /**
     * Back ends recovery with Canceled, and returning true marks the back press as handled.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onPassRecoveryElevateUser(ElevateUserResult.Canceled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AuthKidCardCheckFragmentBinding.inflate(inflater, container, false)

        // The keyboard action reuses the submit handler and returns the result of performClick.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }

        binding.scanCard.setOnClickListener {
            UiUtils.hideKeyboard(binding.root)
            requestCardScan()
        }

        binding.submit.setOnClickListener {
            // Only a complete number is submitted. An incomplete one shows an alert and gives the
            // card layout an error border. A complete field whose textValue is null does nothing.
            if (binding.cardNumber.isComplete()) {
                binding.cardNumber.textValue?.let {
                    cardNumberEntered(it)
                }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }

        // The scan button and hint text follow the static support flag. The CameraNotSupported
        // branch repeats these three steps to refresh them after a failed camera scan.
        val cardScanSupported: Boolean = AbstractCardScanRequest.isCardScanSupported
        binding.scanCard.visibility = if (cardScanSupported) View.VISIBLE else View.GONE
        binding.textInfo.text = getString(if (cardScanSupported) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)

        return binding.root
    }

    private fun cardNumberEntered(cardNumber: String) {
        // The check runs inside lockAsync. Success advances the flow with Elevated. Any
        // AsyncException is logged as an analytics error event, with the error title and
        // description joined by a space.
        baseActivity?.lockAsync {
            try {
                CardNumberCheckAction.call(cardNumber).awaitAsync()
                flow?.onPassRecoveryElevateUser(ElevateUserResult.Elevated)
            } catch (e: AsyncException) {
                flow?.logger?.log(EntranceRegisterErrorEvent(EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER, "CardNumberField", "${e.error.title} ${e.error.description}"))
                // Validation errors point at the entered card number itself
                if (e.error.type == AsyncErrorType.VALIDATION) {
                    binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    // The validation alert receives the cardNumber entry from the error
                    // parameters, or null when it is absent.
                    AlertPopup(e.error, e.error.parameters["cardNumber"] as String?)
                        .addButton(App.context.getString(R.string.ok_caps))
                        .showAlert(context)
                } else {
                    AlertPopup(e.error)
                        .addButton(App.context.getString(R.string.ok_caps))
                        .showAlert(context)
                    // Only errors that are not validation errors also go to the error log.
                    log.error(Exception("Failed to send the card number, message=${e.message}"))
                }
            }
        }
    }

    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                // A successful scan only fills the field. The user still has to press submit to
                // run the check.
                binding.cardNumber.setTextValue(result.cardScanInfo.cardNumber)
            }
            is CardScanResult.CameraNotSupported -> {
                val cardScanSupported: Boolean = AbstractCardScanRequest.isCardScanSupported
                binding.scanCard.visibility = if (cardScanSupported) View.VISIBLE else View.GONE
                binding.textInfo.text = getString(if (cardScanSupported) R.string.auth_kid_card_hint_with_scan else R.string.auth_kid_card_hint)
                // Besides manual entry, the second button's label is the NFC scan text only when
                // NFC is supported, and its action starts a new scan.
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(App.context.getString(R.string.enter_manually))
                    .addButton(if (NfcCardScanner.isSupported(App.context)) getString(R.string.scan_card_with_nfc) else null) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
            is CardScanResult.Failed -> {
                // A failed scan clears the field. Manual entry marks the card layout with an error
                // border, and rescan starts a new scan request.
                binding.cardNumber.setTextValue(null)
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(App.context.getString(R.string.enter_manually)) {
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(App.context.getString(R.string.rescan_card)) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
        }
    }

    private fun requestCardScan() {
        // Analytics tag the scan with the REGISTRATION process alias and with NFC availability as
        // the string "true" or "false".
        val analyticsData = AnalyticsData(
            mapOf(
                "process" to CardScanProcess.REGISTRATION.alias,
                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
            )
        )
        runPlatformRequest(CardScanRequest(actor, analyticsData))
    }

    class CardScanRequest(actor: Actor? = null, analytics: AnalyticsData? = null) : AbstractCardScanRequest(actor, analytics) {
        /**
         * The result is dropped when the actor is null or is no longer a
         * PassRecoveryKidCardCheckFragment.
         */
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? PassRecoveryKidCardCheckFragment)?.processCardScanResult(result)
        }
    }
}
