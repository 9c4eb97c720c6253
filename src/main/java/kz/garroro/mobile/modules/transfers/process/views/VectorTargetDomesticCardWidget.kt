/*
 * Card-number input for a domestic target card. It tracks how the number was entered, which starts
 * as the card's stored method or MANUAL_CARD. Any edit switches that method to MANUAL_CARD,
 * updates the payment-system icon and reports the rebuilt account to accountChangedCallback. A
 * scan button that calls cardScanCallback is shown only when scanning is available. setError shows
 * validation messages in a popup and marks the border; setValid restores the normal look.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.databinding.TransfersVectorTargetDomesticCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.view.widgets.AlertPopup

internal class VectorTargetDomesticCardWidget(
    context: Context,
    private val domesticCard: TargetAccount.DomesticCard,
    private val accountChangedCallback: ((TargetAccount) -> Unit)?,
    private val cardScanCallback: (() -> Unit)?
) : LinearLayout(context), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * Built from the current field text plus the tracked input method, so a card preset as scanned
     * keeps that method until the user edits the number.
     */
    override fun getAccount(): TargetAccount {
        return domesticCard.copy(
            cardNumber = binding.cardNumberField.textValue,
            requisiteInputMethod = requisiteInputMethod
        )
    }

    private val binding = TransfersVectorTargetDomesticCardWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    private var requisiteInputMethod: String

    companion object {
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    init {
        // Either path enables scanning. For example, a device with NFC shows the button even when
        // the remote flag is off.
        if ((AppPreferences.isSupportedCardio && RemoteConfig.transfersToDomesticCardScanEnabled) || NfcCardScanner.isSupported(context)) {
            binding.cardScanButton.visibility = View.VISIBLE
            binding.cardScanButton.setOnClickListener {
                cardScanCallback?.invoke()
            }
        } else {
            binding.cardScanButton.visibility = View.GONE
        }
        binding.cardNumberField.setTextValue(domesticCard.cardNumber)
        requisiteInputMethod = domesticCard.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias
        // Any change to the number, whatever its source, marks the input as manual.
        binding.cardNumberField.onValueChanged {
            setCardIcon()
            requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
            accountChangedCallback?.invoke(getAccount())
        }
        binding.cardNumberField.setFocus()
        binding.cardNumberField.setTextValue(domesticCard.cardNumber)
        // Reports domesticCard as passed in, with its original requisiteInputMethod, not an
        // account rebuilt from the field.
        accountChangedCallback?.invoke(domesticCard)
        setCardIcon()
    }

    override fun setError(error: AsyncError) {
        val message = error.parameters["targetCardNumber"]
        if (message != null) {
            // A message of any other error type gets only the red border, with no popup.
            if (error.type == AsyncErrorType.VALIDATION) {
                val popup = AlertPopup(description = message)
                popup.showAlert(context)
            }
        }
        if (error.parameters["targetCardNumber"] != null) {
            binding.creditCardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
        }
    }

    /**
     * Resets both backgrounds and hides the error text.
     */
    override fun setValid() {
        binding.cardNumberLayout.setBackgroundResource(R.drawable.transfers_account_credit_card_domestic_background)
        binding.creditCardNumber.setBackgroundResource(R.drawable.transfers_domestic_card_border)
        binding.error.visibility = View.GONE
    }

    // Shows the payment system logo based on the first digit of the card number
    private fun setCardIcon() {
        // Resetting the border first means an error border from setError is replaced whenever the
        // number changes.
        binding.creditCardNumber.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        if (binding.cardNumberField.maskedTextValue.length > 0) {
            // The first character picks the logo: "4400…" gets the Visa icon, "5100…" the
            // Mastercard icon, and "2200…" no icon.
            when (binding.cardNumberField.text?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(this.resources, R.drawable.ic_icon_visa, null), null, null, null)
                }
                MASTERCARD_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(this.resources, R.drawable.ic_icon_master_card, null), null, null, null)
                }
                else -> binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

}
