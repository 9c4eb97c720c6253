/*
 * Collects a payment card number, typed or filled in by a card scan, and sends it to the parent
 * elevate fragment's elevateProduct as ElevateProductType.CARD. onCreateView reads the scan
 * process from the arguments, inflates the binding and wires the submit, scan, text-change and
 * editor-action listeners. Scan results come back through CardScanRequest.onComplete, which looks
 * the fragment up through the actor and calls processCardScanResult. Both lateinit fields are set
 * in onCreateView before any listener or keyboard callback reads them. The keyboard listener and
 * the UserX sensitive view are registered in onCreateView and released in onDestroyView, and
 * screen recording runs only between onResume and onPause.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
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
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonCardCheckFragmentBinding
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class CardCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    /**
     * Inflated in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CommonCardCheckFragmentBinding

    /**
     * Parsed from the arguments on each onCreateView; its alias goes into the analytics of every
     * scan request.
     */
    private lateinit var cardScanProcess: CardScanProcess

    override val flow: Flow? by Flow.FlowDelegate(Flow::class.java)

    companion object {
        // Key under which create stores the enum name and onCreateView reads it back.
        private const val ARG_CARD_SCAN_PROCESS = "kz.garroro.mobile.CardCheckFragment#CardScanProcess"

        // First characters that setCardIcon compares against the first character of the field
        // text.
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'

        // Stores the enum's name, not the enum, so onCreateView can rebuild it with valueOf; a
        // fragment built without this has no argument and fails requireNotNull.
        fun create(cardScanProcess: CardScanProcess): CardCheckFragment {
            return CardCheckFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence(ARG_CARD_SCAN_PROCESS, cardScanProcess.name)
                }
            }
        }
    }

    /**
     * A null useLocalized is sent to the base request as false.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null,
        useLocalized: Boolean? = null
    ) : AbstractCardScanRequest(actor, analytics, useLocalized = useLocalized ?: false) {

        override fun onComplete(result: CardScanResult) {
            // The result is delivered only when the actor's fragment is a CardCheckFragment;
            // otherwise it is dropped.
            val cardCheckFragment = actor?.asFragment() as? CardCheckFragment
            cardCheckFragment?.processCardScanResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        UserX.addScreenName(javaClass.name)
        // Submissions go to the parent of the actor's fragment; if that parent is not an
        // AbstractElevateUserFragment, the safe call skips submission with no message.
        val elevateUserActivity = actor?.asFragment()?.parentFragment as? AbstractElevateUserFragment

        val cardScanProcessName = arguments?.getCharSequence(ARG_CARD_SCAN_PROCESS)
        requireNotNull(cardScanProcessName) { "CardScanProcess is null, create fragment through static create()" }
        // valueOf throws IllegalArgumentException when the stored name matches no CardScanProcess
        // constant.
        cardScanProcess = CardScanProcess.valueOf(cardScanProcessName.toString())

        binding = CommonCardCheckFragmentBinding.inflate(inflater, container, false)
        UserX.addSensitiveView(binding.cardNumber)

        binding.submit.setOnClickListener {
            // Only a complete number is sent; anything shorter shows the empty-card alert and
            // marks the layout border.
            if (binding.cardNumber.isComplete()) {
                elevateUserActivity?.elevateProduct(binding.cardNumber.textValue.toString(), ElevateProductType.CARD) { error ->
                    when (error.error.type) {
                        // Validation errors mark the field border and show the popup with the
                        // error's cardNumber parameter, or null when it is absent.
                        AsyncErrorType.VALIDATION -> {
                            binding.cardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
                            AlertPopup(error.error, error.error.parameters["cardNumber"] as String?)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                        }
                        else -> {
                            AlertPopup(error.error)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                            // Only non-validation failures are logged.
                            log.error(Exception("Failed to send the card number, message=${error.message}"))
                        }
                    }
                }
            } else {
                AlertPopup(R.string.auth_error_card_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                // This error border stays until setCardIcon sees a non-empty value and resets it.
                binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            }
        }

        binding.cardNumber.onValueChanged {
            // Runs on every edit, so the icon and border follow the current first character.
            setCardIcon()
        }

        // The IME action reuses the submit path; the listener returns the result of performClick.
        binding.cardNumber.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }

        binding.scanCard.setOnClickListener {
            // Hiding the keyboard first keeps it from staying open over the scan screen.
            UiUtils.hideKeyboard(binding.root)
            runPlatformRequest(
                CardScanRequest(
                    actor = actor,
                    analytics = AnalyticsData(
                        mapOf(
                            "process" to cardScanProcess.alias,
                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                        )
                    ),
                    useLocalized = flow?.useLocalized
                )
            )
        }

        // Paired with the removal in onDestroyView.
        baseActivity?.addSoftKeyboardShowListener(this)

        // Scan button visibility and the hint text are both chosen from the same
        // isCardScanSupported check.
        binding.scanCard.visibility =
            if (AbstractCardScanRequest.isCardScanSupported) View.VISIBLE else View.GONE
        binding.textInfoAboveCard.text = getString(
            if (AbstractCardScanRequest.isCardScanSupported) {
                R.string.auth_card_hint_with_scan
            } else {
                R.string.auth_card_hint
            }
        )

        return binding.root
    }

    /**
     * Handles the three scan outcomes: fill the number, offer manual entry or a rescan, or offer
     * manual entry or NFC.
     */
    private fun processCardScanResult(result: CardScanResult) {
        when (result) {
            is CardScanResult.Succeed -> {
                binding.cardNumber.setTextValue(result.cardScanInfo.cardNumber)
                // Refreshes the icon and border right after filling the number.
                setCardIcon()
            }
            is CardScanResult.Failed -> {
                // Очищаем распознанный номер карты
                binding.cardNumber.setTextValue(null)
                // "Enter manually" only marks the border; "rescan" starts a new request with the
                // same analytics as the scan button.
                AlertPopup(R.string.failed_to_read_card_number)
                    .addButton(getString(R.string.enter_manually)) {
                        binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
                    }
                    .addButton(getString(R.string.rescan_card)) {
                        runPlatformRequest(
                            CardScanRequest(
                                actor = actor,
                                analytics = AnalyticsData(
                                    mapOf(
                                        "process" to cardScanProcess.alias,
                                        "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                                    )
                                ),
                                useLocalized = flow?.useLocalized
                            )
                        )
                    }
                    .showAlert(context)
            }
            is CardScanResult.CameraNotSupported -> {
                // Repeats onCreateView's visibility and hint choice from the current
                // isCardScanSupported value.
                binding.scanCard.visibility =
                    if (AbstractCardScanRequest.isCardScanSupported) View.VISIBLE else View.GONE
                binding.textInfoAboveCard.text = getString(
                    if (AbstractCardScanRequest.isCardScanSupported) {
                        R.string.auth_card_hint_with_scan
                    } else {
                        R.string.auth_card_hint
                    }
                )
                AlertPopup(R.string.card_io_not_supported)
                    .addButton(getString(R.string.enter_manually))
                    .addButton(
                        buttonLabel = if (NfcCardScanner.isSupported(App.context)) {
                            getString(R.string.scan_card_with_nfc)
                        } else {
                            null
                        },
                        buttonCallback = {
                            runPlatformRequest(
                                CardScanRequest(
                                    actor = actor,
                                    analytics = AnalyticsData(
                                        mapOf(
                                            "process" to cardScanProcess.alias,
                                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                                        )
                                    ),
                                    useLocalized = flow?.useLocalized
                                )
                            )
                        }
                    )
                    .showAlert(context)
            }
        }
    }

    /**
     * An empty masked value clears the icon. Otherwise the border is reset and the icon is picked
     * from the first character of the text: "4111…" gets the Visa icon, "5500…" gets the
     * Mastercard icon, and "3700…" gets no icon.
     */
    private fun setCardIcon() {
        if (binding.cardNumber.maskedTextValue.isNullOrEmpty()) {
            binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.cardLayout.setBackgroundResource(R.drawable.border_rounded_corners)

            when (binding.cardNumber.text?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null), null, null, null
                    )
                }
                MASTERCARD_FIRST_DIGIT -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null), null, null, null
                    )
                }
                else -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }

    /**
     * Unregisters before super so that no keyboard callback or UserX reference outlives this view.
     */
    override fun onDestroyView() {
        baseActivity?.removeSoftKeyboardShowListener(this)
        UserX.removeSensitiveView(binding.cardNumber)
        super.onDestroyView()
    }

    /**
     * Puts the hint back above the card, undoing the swap done in onKeyboardOpened.
     */
    override fun onKeyboardClosed() {
        binding.textInfoAboveCard.visibility = View.VISIBLE
        binding.textInfoInCard.visibility = View.GONE
    }

    override fun onKeyboardOpened() {
        // Если контента слишком мало на экране, не анимируем поле
        if (binding.cardScroll.height >= binding.textInfoAboveCard.height + binding.cardFrame.height + binding.submit.height) {
            return
        }

        // After a 200 ms delay, scrolls to the in-card hint and shows it in place of the upper
        // one.
        binding.cardScroll.postDelayed({
            binding.cardScroll.scrollTo(0, binding.textInfoInCard.top)
            binding.textInfoAboveCard.visibility = View.GONE
            binding.textInfoInCard.visibility = View.VISIBLE
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        // Recording stops whenever the screen leaves the foreground.
        UserX.stopScreenRecording()
    }

    override fun onResume() {
        super.onResume()
        // Recording restarts each time the screen returns to the foreground.
        UserX.startScreenRecording()
    }

}
