/*
 * Handles the registration step where the user types or scans a bank card number, which the server
 * checks before the entrance flow continues. The submit button, and the keyboard's editor action,
 * check that the input is complete and then pass it to cardNumberEntered. That method calls
 * CardNumberCheckAction under the activity's async lock and either reports
 * ElevateUserResult.Elevated to the flow, or logs an analytics error and shows an alert. A scan
 * starts a CardScanRequest, whose onComplete sends the result back to processCardScanResult on the
 * fragment it finds through the actor. The soft keyboard listener is added in onCreateView and
 * removed in onDestroyView, and it moves the hint text between above the card and inside it.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * [RegistrationCardCheckFragment] shows the registration card check page.
 */
class RegistrationCardCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    /**
     * Set in onCreateView, so the click and keyboard callbacks below must only run after the view
     * has been created.
     */
    private lateinit var binding: CommonCardCheckFragmentBinding

    /**
     * The flow is nullable, so every flow call below uses ?. and does nothing when no EntranceFlow
     * is found.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    companion object {

        // These are compared with the first character of the field text to choose the brand icon
        // in setCardIcon.
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    /**
     * Sends the entered number for a server check, and handles success and failure in one place.
     */
    private fun cardNumberEntered(number: String) {
        // With no activity attached, the check is never sent.
        baseActivity?.lockAsync {
            try {
                CardNumberCheckAction.call(number).awaitAsync()
                // This runs only if awaitAsync returns without throwing AsyncException, so it
                // always means the server accepted the number.
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (e: AsyncException) {
                // Every failure is logged before its type is handled, with the title and
                // description joined by one space.
                flow?.logger?.log(EntranceRegisterErrorEvent(
                        checkoutStep = EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                        field = "CardNumberField",
                        errorMessage = "${e.error.title} ${e.error.description}"
                ))
                when (e.error.type) {
                    // For a validation error, the input gets an error border and the alert
                    // receives the error's "cardNumber" parameter, which is null if the map has no
                    // such key.
                    AsyncErrorType.VALIDATION -> {
                        binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)

                        AlertPopup(e.error, e.error.parameters["cardNumber"])
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        // Any other error type gets a plain alert and is also written to the error
                        // log with the exception message.
                        AlertPopup(e.error)
                                .addButton(App.context.getString(R.string.ok_caps))
                                .showAlert(context)

                        log.error(Exception("Failed to send the card number, message=${e.message}"))
                    }
                }
            }
        }
    }

    /**
     * Handles each of the three scan outcomes that CardScanRequest sends back.
     */
    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                // Calls setCardIcon after filling the field, so the brand icon and normal border
                // match the scanned number.
                binding.cardNumber.setTextValue(result.cardScanInfo.cardNumber)
                setCardIcon()
            }
            is CardScanResult.Failed -> {
                // Clears any partial value. "Enter manually" marks the card layout with an error
                // border, and "rescan" starts a new request with the same analytics map as the
                // scan button.
                binding.cardNumber.setTextValue(null)
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(App.context.getString(R.string.enter_manually)) {
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(App.context.getString(R.string.rescan_card)) {
                        runPlatformRequest(CardScanRequest(actor, AnalyticsData(mapOf(
                            "process" to CardScanProcess.REGISTRATION.alias,
                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                        ))))
                    }
                    .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                // Shows the scan button and the hint again, using the same rule as onCreateView.
                binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported
                binding.textInfoAboveCard.text = getString(if (AbstractCardScanRequest.isCardScanSupported)
                        R.string.auth_card_hint_with_scan else R.string.auth_card_hint)
                AlertPopup(R.string.card_io_not_supported)
                        .addButton(App.context.getString(R.string.enter_manually))
                        .addButton(if (NfcCardScanner.isSupported(App.context))
                            getString(R.string.scan_card_with_nfc) else null) {
                            runPlatformRequest(CardScanRequest(actor, AnalyticsData(mapOf(
                                "process" to CardScanProcess.REGISTRATION.alias,
                                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                            ))))
                        }
                        .showAlert(context)
            }
        }
    }

    /**
     * If the masked value is null or empty, the icon is removed. Otherwise the normal border is
     * restored, which clears an earlier error border, and the icon is chosen from the first
     * character: "4…" shows Visa, "5…" shows Mastercard, and any other first character shows no
     * icon.
     */
    private fun setCardIcon() {
        when {
            binding.cardNumber.maskedTextValue.isNullOrEmpty() -> {
                binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
                binding.cardLayout.setBackgroundResource(R.drawable.border_rounded_corners)
                when {
                    binding.cardNumber.text?.get(0) == VISA_FIRST_DIGIT -> {
                        binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null), null, null, null)
                    }
                    binding.cardNumber.text?.get(0) == MASTERCARD_FIRST_DIGIT -> {
                        binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null), null, null, null)
                    }
                    else -> {
                        binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CommonCardCheckFragmentBinding.inflate(inflater, container, false)
        binding.submit.setOnClickListener {
            // An incomplete number shows an alert and an error border instead. A complete field
            // whose textValue is null sends nothing.
            if (binding.cardNumber.isComplete()) {
                binding.cardNumber.textValue?.let { cardNumberEntered(it) }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }

        // Updates the icon and border each time the value changes.
        binding.cardNumber.onValueChanged {
            setCardIcon()
        }

        // Pressing the keyboard action runs the same path as tapping submit.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }
        binding.scanCard.setOnClickListener {
            // Hides the keyboard before the scan starts.
            UiUtils.hideKeyboard(binding.root)
            runPlatformRequest(CardScanRequest(actor, AnalyticsData(mapOf(
                "process" to CardScanProcess.REGISTRATION.alias,
                "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
            ))))
        }
        // Paired with the removal in onDestroyView, so keyboard events stop once the view is gone.
        baseActivity?.addSoftKeyboardShowListener(this)
        binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported
        binding.textInfoAboveCard.text = getString(if (AbstractCardScanRequest.isCardScanSupported)
            R.string.auth_card_hint_with_scan else R.string.auth_card_hint)
        return binding.root
    }

    override fun onDestroyView() {
        baseActivity?.removeSoftKeyboardShowListener(this)
        super.onDestroyView()
    }

    /**
     * Puts the hint back above the card and hides the copy inside the card.
     */
    override fun onKeyboardClosed() {
        binding.textInfoAboveCard.visibility = View.VISIBLE
        binding.textInfoInCard.visibility = View.GONE
    }

    override fun onKeyboardOpened() {
        val scroll = binding.cardScroll

        // mh is the space left after the hint, the card frame and the submit button. For example,
        // 600 − 80 − 400 − 150 = −30, and because that is negative the view scrolls.
        val h = scroll.height
        val mh = h -
                binding.textInfoAboveCard.height -
                binding.cardFrame.height -
                binding.submit.height
        // When everything fits, nothing changes. Otherwise, after 200 ms the view scrolls to the
        // in-card hint and swaps which hint is shown.
        if (mh < 0) {
            scroll.postDelayed({
                scroll.scrollTo(0, binding.textInfoInCard.top)
                binding.textInfoAboveCard.visibility = View.GONE
                binding.textInfoInCard.visibility = View.VISIBLE
            }, 200)
        }
    }

    /**
     * Sends a finished scan back to the fragment that started it.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null
    ) : AbstractCardScanRequest(actor, analytics) {

        /**
         * The result is dropped if the actor is null or is not a RegistrationCardCheckFragment.
         */
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? RegistrationCardCheckFragment)?.processCardScanResult(result)
        }
    }
}
