/*
 * Collects a payment card number, expiry and CVV for one page of the payment process, either typed
 * by hand or filled in from a card scan. The card is checked locally, then passed to
 * PaymentProcessFlow with the page's PageIndex. Each failure is also reported to the flow before a
 * popup is shown. The scan button launches a CardScanRequest, whose onComplete finds this fragment
 * through its actor and hands the result to processCardScanResult. Args carries the page index,
 * title, analytics ancestry and service identifiers through a Parcel, and create() is the way to
 * attach them.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import java.math.BigDecimal
import java.util.Calendar
import java.util.HashMap

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.uniteMap
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessNewExternalCardFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.ExternalCardInfo
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Registers itself as a soft-keyboard listener in onCreateView, so the keyboard callbacks below
 * may arrive only after binding has been inflated.
 */
class NewExternalCardFragment : BaseFragment(), SoftKeyboardShowListener {

    /**
     * The cast only succeeds when the fragment was built through create(), which stores an Args
     * instance with withArgs.
     */
    private val fragmentArgs: Args by lazy { getArgs() as Args }

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    private lateinit var pageIndex: PageIndex

    /**
     * Filled from Args in onCreateView and passed back to the flow with every error report.
     */
    override var title: String? = null
        private set

    /**
     * Clears any card details the flow holds for this page before the default back handling runs.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onCardDetailsReset(pageIndex)
        return super.onBackPressedOverride()
    }

    private lateinit var binding: PaymentsProcessNewExternalCardFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaymentsProcessNewExternalCardFragmentBinding.inflate(inflater, container, false)

        title = fragmentArgs.title
        pageIndex = fragmentArgs.index
        // Nothing reaches the flow unless every local check passes; a blank field is sent as an
        // empty string rather than null.
        binding.submit.setOnClickListener {
            if (!validateCardFields()) return@setOnClickListener

            flow?.onCardDetailsEntered(
                pageIndex,
                ExternalCardInfo(
                    binding.cardNumber.textValue.orEmpty(),
                    binding.cardCvv.textValue.orEmpty(),
                    binding.cardExpDate.textValue.orEmpty()
                )
            )
        }

        binding.buttonExplain.setOnClickListener {
            AlertPopup(
                titleRes = R.string.card_cvv_explanation_title,
                messageRes = R.string.card_cvv_explanation_description
            ).showAlert(context)
        }

        // Editing a field puts back its normal background, undoing the error border that
        // validateCardFields may have set.
        binding.cardNumber.onValueChanged {
            setCardIcon()
        }
        binding.cardExpDate.onValueChanged {
            it.source.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        }
        binding.cardCvv.onValueChanged {
            it.source.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        }

        // The fee line always shows a zero amount in tenge after the fee label.
        binding.footerView.text = String.format(
            "%s %s",
            getString(R.string.payment_fee),
            DecimalUtils.formatAmount(BigDecimal.ZERO, Currency.KZT, false)
        )

        // The keyboard is hidden before the scan starts. The analytics map merges the caller's
        // ancestor entries with the checkout step, the service fields and whether NFC reading is
        // available.
        binding.scanCard.setOnClickListener {
            UiUtils.hideKeyboard(binding.root)
            runPlatformRequest(
                CardScanRequest(
                    actor,
                    AnalyticsData(
                        uniteMap(fragmentArgs.ancestor, mapOf(
                            "process" to CardScanProcess.PAYMENTS_CHECK_OUT.alias,
                            "checkoutStep" to "addExternalCard",
                            "paymentName" to fragmentArgs.serviceName,
                            "paymentId" to fragmentArgs.serviceId,
                            "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
                        ))
                    ),
                    flow?.useLocalized,
                )
            )
        }

        baseActivity?.addSoftKeyboardShowListener(this)

        // The hint text follows the same flag as the scan button, so the explanation mentions
        // scanning only when the button is visible.
        binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported
        binding.textInfoAboveCard.text = getString(
            if (AbstractCardScanRequest.isCardScanSupported) R.string.hint_new_card_explanation_with_scan else R.string.hint_new_card_explanation
        )

        return binding.root
    }

    override fun onKeyboardClosed() {
        binding.bankCards.isVisible = true
        binding.cardSecureDescription.isVisible = true
    }

    /**
     * Only layouts that have cardScrollView hide the card images and the security note. The scroll
     * is posted so that it runs after the layout has applied those visibility changes.
     */
    override fun onKeyboardOpened() {
        binding.cardScrollView?.let { view ->
            binding.bankCards.isVisible = false
            binding.cardSecureDescription.isVisible = false
            view.post {
                view.scrollTo(0, binding.textInfoAboveCard.bottom)
            }
        }
    }

    /**
     * Picks the brand icon from the first character of the card number and also clears the error
     * border on the number's container.
     */
    private fun setCardIcon() {
        binding.cardLayout.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        // The masked length is checked before reading the first character, so an empty field
        // clears the icon instead of indexing into empty text. A leading '4' shows the Visa icon,
        // a leading '5' the Mastercard icon, and anything else shows no icon.
        val hasDigits = binding.cardNumber.maskedTextValue.length > 0
        if (hasDigits) {
            when (binding.cardNumber.text?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_visa,
                            null
                        ), null, null, null
                    )
                }
                MASTERCARD_FIRST_DIGIT -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_master_card,
                            null
                        ), null, null, null
                    )
                }
                else -> {
                    binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        } else {
            binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    // Expiry is entered as MMYY; a card may expire at most YEAR_LIMIT years ahead.
    private fun validateCardExpiredField(): Boolean {
        val textValue = binding.cardExpDate.textValue
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is why the comparison below adds one to get the
        // calendar month.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val month = (textValue?.substring(0, 2) ?: "").toInt()
        val year = (textValue?.substring(2, textValue.length) ?: "").toInt()
        // A month in the current two-digit year is rejected if it is already past. For example,
        // with a current month index of 4 (May), the entry 0430 in that same year gives 4 < 5 and
        // fails.
        val isMonthValid =
            month <= 12 && !(year == currentYear % 100 && month < currentMonth + 1)
        // Both bounds are compared as two-digit years. If the current year ends in 30, the
        // accepted range is 30 through (30 + 10) % 100 = 40.
        val isYearValid =
            year >= currentYear % 100 && year <= (currentYear + YEAR_LIMIT) % 100
        return isYearValid && isMonthValid
    }

    /**
     * Checks run in a fixed order. Each incomplete field gets a red border and is reported to the
     * flow, but only the first message is kept for the final popup.
     */
    private fun validateCardFields(): Boolean {
        var error: String? = null
        if (!binding.cardNumber.isComplete()) {
            binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
            error = getString(R.string.error_all_fields_required)
            flow?.onCardDetailsError(
                pageIndex,
                title,
                getString(R.string.error_all_fields_required)
            )
        }
        // The elvis keeps an earlier card-number message, so at most one "all fields required"
        // text is shown even when several fields are empty.
        if (!binding.cardExpDate.isComplete()) {
            binding.cardExpDate.setBackgroundResource(R.drawable.error_border_rounded_corners)
            error = error ?: getString(R.string.error_all_fields_required)
            flow?.onCardDetailsError(
                pageIndex,
                title,
                getString(R.string.error_all_fields_required)
            )
        }
        // The CVV explanation popup appears only when the number and expiry are complete. If
        // either is missing, the generic popup below covers the empty CVV as well.
        if (!binding.cardCvv.isComplete()) {
            binding.cardCvv.setBackgroundResource(R.drawable.error_border_rounded_corners)
            if (error == null) {
                AlertPopup(
                    titleRes = R.string.card_cvv_explanation_title,
                    messageRes = R.string.card_cvv_explanation_description
                ).showAlert(binding.cardCvv.context)
                flow?.onCardDetailsError(
                    pageIndex,
                    title,
                    getString(R.string.card_cvv_explanation_title)
                )
                return false
            }
        }
        // The expiry is parsed only after every field is complete, so textValue should hold all
        // four MMYY digits when validateCardExpiredField runs.
        if (error == null && !validateCardExpiredField()) {
            binding.cardExpDate.setBackgroundResource(R.drawable.error_border_rounded_corners)
            error = getString(R.string.payment_error_regexp_constraint)
        }
        // One dismissable popup shows the first error found, and the submit is abandoned.
        error?.let {
            AlertPopup(description = it)
                .addButton(getString(R.string.cancel))
                .showAlert(context)
            return false
        }
        return true
    }

    /**
     * Called from CardScanRequest.onComplete. A successful scan fills the number and expiry,
     * clears any CVV the user typed earlier, and refreshes the brand icon.
     */
    fun processCardScanResult(result: CardScanResult) {
        if (result is CardScanResult.Succeed) {
            binding.cardNumber.textValue = result.cardScanInfo.cardNumber
            binding.cardExpDate.textValue = result.cardScanInfo.expireDate
            binding.cardCvv.textValue = null
            setCardIcon()

            // Focus moves to the expiry field when the scan produced no expiry, otherwise to the
            // CVV, which a scan never fills.
            val editNext = result.cardScanInfo.expireDate.isNullOrEmpty()
            (if (editNext) binding.cardExpDate else binding.cardCvv).requestFocus()
        } else if (result is CardScanResult.Failed) {
            binding.cardNumber.requestFocus()
            // The user can keep typing by hand or start another scan. The rescan request carries
            // the same analytics as the first one, except for the process entry.
            AlertPopup(R.string.failed_to_read_card_data)
                .addButton(getString(R.string.enter_manually))
                .addButton(getString(R.string.rescan_card),
                    buttonCallback = {
                        runPlatformRequest(
                            CardScanRequest(
                                actor,
                                AnalyticsData(uniteMap(fragmentArgs.ancestor, mapOf(
                                    "checkoutStep" to "addExternalCard",
                                    "paymentName" to fragmentArgs.serviceName,
                                    "paymentId" to fragmentArgs.serviceId,
                                    "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
                                ))),
                                flow?.useLocalized
                            )
                        )
                    })
                .showAlert(context)
        } else if (result is CardScanResult.CameraNotSupported) {
            // The scan button's visibility is re-read from isCardScanSupported after the camera
            // reports it is unsupported. The second popup button offers NFC scanning only when the
            // device supports it.
            binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported
            AlertPopup(R.string.card_io_not_supported)
                .addButton(getString(R.string.enter_manually))
                .addButton(
                    buttonLabel = if (NfcCardScanner.isSupported(App.context)) getString(R.string.scan_card_with_nfc) else null,
                    buttonCallback = {
                        runPlatformRequest(
                            CardScanRequest(
                                actor,
                                AnalyticsData(uniteMap(fragmentArgs.ancestor, mapOf(
                                    "checkoutStep" to "addExternalCard",
                                    "paymentName" to fragmentArgs.serviceName,
                                    "paymentId" to fragmentArgs.serviceId,
                                    "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
                                ))),
                                flow?.useLocalized
                            )
                        )
                    }
                )
                .showAlert(context)
        }
    }

    companion object {
        /**
         * The only way shown here to build the fragment with arguments; fragmentArgs depends on
         * the Args stored here.
         */
        fun create(index: PageIndex,
            title: String?,
            ancestor: Map<String, String>,
            serviceName: String?,
            serviceId: String?,
        ): NewExternalCardFragment {
            val fragment = NewExternalCardFragment()
            fragment.withArgs(Args(index, title, ancestor, serviceName, serviceId))
            return fragment
        }

        /**
         * YEAR_LIMIT sets how many years ahead an expiry may lie. The two digits are the first
         * characters checked by setCardIcon.
         */
        private const val YEAR_LIMIT = 10
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    /**
     * Parcelable bundle of the creation arguments. writeToParcel and CREATOR must read and write
     * the fields in exactly the same order.
     */
    class Args(
        val index: PageIndex,
        val title: String?,
        val ancestor: Map<String, String>,
        val serviceName: String?,
        val serviceId: String?,
    ) : KParcelable {

        /**
         * The map is written as its size followed by alternating key and value strings, which
         * createFromParcel reads back in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(index, flags)
            dest.writeString(title)
            dest.writeInt(ancestor.size)
            for (entry in ancestor.entries) {
                val key = entry.key
                val value = entry.value
                dest.writeString(key)
                dest.writeString(value)
            }
            dest.writeString(serviceName)
            dest.writeString(serviceId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                // A null PageIndex or a null map key or value aborts with an exception rather than
                // producing partial arguments. The title and service fields may be null.
                override fun createFromParcel(source: Parcel): Args {
                    val index = source.readParcelable<PageIndex>(PageIndex::class.java.classLoader)
                        ?: throw Exception("Expected ${PageIndex::class.java.simpleName}, got null")
                    val title = source.readString()
                    val mapSize = source.readInt()
                    // The initial capacity of twice the entry count lets the map take every entry
                    // without resizing under the default load factor.
                    val ancestor = HashMap<String, String>(mapSize * 2)
                    repeat(mapSize) {
                        val key = source.readString() ?: error("Expected String, got null")
                        val value = source.readString() ?: error("Expected String, got null")
                        ancestor[key] = value
                    }
                    val serviceName = source.readString()
                    val serviceId = source.readString()
                    return Args(index, title, ancestor, serviceName, serviceId)
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries the fragment's actor so the scan result can be sent back to the fragment that asked
     * for it.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null,
        useLocalized: Boolean? = null,
    ) : AbstractCardScanRequest(actor, analytics, useLocalized) {

        /**
         * If the actor is missing or no longer resolves to a NewExternalCardFragment, the result
         * is dropped without being shown.
         */
        override fun onComplete(result: CardScanResult) {
            (actor?.asFragment() as? NewExternalCardFragment)?.processCardScanResult(result)
        }
    }
}
