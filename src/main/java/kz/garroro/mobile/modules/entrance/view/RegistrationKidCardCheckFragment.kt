/*
 * Collects a child's card number during registration, either typed into a field or read by a card
 * scan, and checks it with the server before the entrance flow moves on. Submit first checks that
 * the field is complete, then cardNumberEntered runs CardNumberCheckAction and reports Elevated to
 * the flow or shows an alert. A scan goes out through runPlatformRequest, and the nested
 * CardScanRequest hands its result back to this fragment through its actor. The result either
 * fills the field or offers manual entry or a rescan.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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

class RegistrationKidCardCheckFragment : BaseFragment() {

    override val title: String
        get() = getString(R.string.auth_registration)

    /**
     * Every use of flow is null-safe, so flow calls are simply skipped when no EntranceFlow is
     * attached.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var binding: AuthKidCardCheckFragmentBinding

    /**
     * Returning true consumes the back press, and leaving the screen is left to the flow through
     * the Canceled result.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onRegistrationElevateUser(ElevateUserResult.Canceled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        binding = AuthKidCardCheckFragmentBinding.inflate(inflater, container, false)
        // The keyboard action reuses the submit path, so typed input gets the same completeness
        // check, and performClick's return value becomes the handled flag.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        binding.scanCard.setOnClickListener {
            UiUtils.hideKeyboard(binding.root)
            requestCardScan()
        }
        binding.submit.setOnClickListener {
            // When the field is complete but textValue is null, nothing is sent and no alert is
            // shown.
            if (binding.cardNumber.isComplete()) {
                binding.cardNumber.textValue?.run { cardNumberEntered(this) }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }
        // The hint text follows scan support so that it matches whether the scan button is shown.
        val cardScanSupported = AbstractCardScanRequest.isCardScanSupported
        binding.scanCard.isVisible = cardScanSupported
        binding.textInfo.text = getString(if (cardScanSupported) {
            R.string.auth_kid_card_hint_with_scan
        } else {
            R.string.auth_kid_card_hint
        })
        return binding.root
    }

    private fun cardNumberEntered(cardNumber: String) {
        // With no baseActivity, the check is never sent.
        baseActivity?.lockAsync {
            try {
                CardNumberCheckAction.call(cardNumber).awaitAsync()
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (e: AsyncException) {
                // Every failure is logged as an analytics event for the card-number step before
                // any alert appears.
                flow?.logger?.log(EntranceRegisterErrorEvent(
                    EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                    "CardNumberField",
                    "${e.error.title} ${e.error.description}"))
                // Validation errors mark the field with an error border and pass the error's
                // cardNumber parameter to the popup, which is null when the parameter is absent.
                if (e.error.type == AsyncErrorType.VALIDATION) {
                    binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    AlertPopup(e.error, e.error.parameters["cardNumber"] as String?)
                        .addButton(App.context.getString(R.string.ok_caps))
                        .showAlert(context)
                } else {
                    AlertPopup(e.error)
                        .addButton(App.context.getString(R.string.ok_caps))
                        .showAlert(context)
                    // Only non-validation failures are also written to the error log.
                    log.error(Exception("Failed to send the card number, message=${e.message}"))
                }
            }
        }
    }

    private fun requestCardScan() {
        // The analytics map sends the NFC flag as the text "true" or "false" together with the
        // registration process alias.
        val data = AnalyticsData(mapOf(
            "process" to CardScanProcess.REGISTRATION.alias,
            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()))
        // The scan result is not returned here but arrives later through
        // CardScanRequest.onComplete.
        runPlatformRequest(CardScanRequest(actor, data))
    }

    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                binding.cardNumber.setTextValue(result.cardScanInfo.cardNumber)
            }
            is CardScanResult.Failed -> {
                // A failed read clears the field. "Enter manually" only marks the border, while
                // "rescan" starts a new scan request.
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
            is CardScanResult.CameraNotSupported -> {
                // The support flag is read again here so the button and hint reflect its current
                // value after the camera turned out unsupported.
                val cardScanSupported = AbstractCardScanRequest.isCardScanSupported
                binding.scanCard.isVisible = cardScanSupported
                binding.textInfo.text = getString(if (cardScanSupported) {
                    R.string.auth_kid_card_hint_with_scan
                } else {
                    R.string.auth_kid_card_hint
                })
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(App.context.getString(R.string.enter_manually))
                    .addButton(if (NfcCardScanner.isSupported(App.context)) {
                        getString(R.string.scan_card_with_nfc) 
                    } else { null }) {
                        requestCardScan()
                    }
                    .showAlert(context)
            }
        }
    }

    /**
     * Both arguments default to null, and with a null actor no fragment ever receives the result.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null
    ) : AbstractCardScanRequest(actor, analytics) {
        /**
         * The result is delivered only when the actor resolves to a
         * RegistrationKidCardCheckFragment, otherwise it is silently dropped.
         */
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? RegistrationKidCardCheckFragment)
                ?.processCardScanResult(result)
        }
    }
}
