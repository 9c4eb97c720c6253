/*
 * Renders an editable source card form (number, expiry, CVV) for a domestic card transfer and
 * reports each edit to the caller. The constructor's card prefills the fields. Each field's change
 * handler rebuilds the account from getAccount, overrides the edited field with the event value,
 * passes it to accountChangedCallback and clears that field's error styling. setError marks the
 * fields named in a server error, and getAccount snapshots the current field text plus the input
 * method recorded by card-number edits.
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
import kz.garroro.mobile.databinding.TransfersVectorSourceDomesticCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Both callbacks may be null; the form still edits and validates, but then nothing is notified and
 * the scan button does nothing.
 */
class VectorSourceDomesticCardWidget(
    context: Context,
    private val domesticCard: SourceAccount.DomesticCard,
    accountChangedCallback: ((SourceAccount) -> Unit)?,
    cardScanCallback: (() -> Unit)?
) : LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    private val binding = TransfersVectorSourceDomesticCardWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until the card number is edited, then becomes MANUAL_CARD; getAccount sends its
     * alias, so an untouched prefilled card carries a null input method.
     */
    private var requisiteInputMethod: RequisiteInputMethod? = null

    init {
        // Prefill happens before the onValueChanged handlers below are registered, so these values
        // do not pass through those handlers.
        binding.cardNumberField.setTextValue(domesticCard.cardNumber)
        binding.creditCardDate.setTextValue(domesticCard.cardExpireDate)
        binding.creditCardCvv.setTextValue(domesticCard.cardCVV)
        // Camera scanning needs both the stored capability flag and the remote flag, while NFC
        // support alone is enough; for example, NFC present with the remote flag off still shows
        // the button.
        if ((AppPreferences.isSupportedCardio && RemoteConfig.transfersToDomesticCardScanEnabled) || NfcCardScanner.isSupported(context)) {
            binding.cardScanButton.visibility = View.VISIBLE
            binding.cardScanButton.setOnClickListener {
                cardScanCallback?.invoke()
            }
        } else {
            binding.cardScanButton.visibility = View.GONE
        }
        binding.buttonExplain.setOnClickListener {
            AlertPopup(
                titleRes = R.string.transfers_card_cvv_error,
                messageRes = R.string.transfers_card_cvv_explanation_description
            ).showAlert(context)
        }
        // setCardIcon resets the number background first, then setCardNumberValid replaces it with
        // the normal border and hides the error label.
        binding.cardNumberField.onValueChanged { textChangedEvent ->
            setCardIcon()
            requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD
            accountChangedCallback?.invoke((getAccount() as SourceAccount.DomesticCard).copy(cardNumber = textChangedEvent.value))
            setCardNumberValid()
        }
        // The rounded-corner background set here is replaced at once by setCardDateValid, so after
        // an edit the date shows the normal border and no error; the CVV handler below follows the
        // same sequence.
        binding.creditCardDate.onValueChanged { textChangedEvent ->
            binding.creditCardDate.setBackgroundResource(R.drawable.bank_card_rounded_corners)
            accountChangedCallback?.invoke((getAccount() as SourceAccount.DomesticCard).copy(cardExpireDate = textChangedEvent.value))
            setCardDateValid()
        }
        binding.creditCardCvv.onValueChanged { textChangedEvent ->
            binding.creditCardCvv.setBackgroundResource(R.drawable.bank_card_rounded_corners)
            accountChangedCallback?.invoke((getAccount() as SourceAccount.DomesticCard).copy(cardCVV = textChangedEvent.value))
            setCardCvvValid()
        }
        binding.cardNumberField.setFocus()
        setCardIcon()
        binding.buttonExplain.setOnClickListener {
            AlertPopup(
                titleRes = R.string.transfers_card_cvv_error,
                messageRes = R.string.transfers_card_cvv_explanation_description
            ).showAlert(context)
        }
    }

    private fun setCardCvvValid() {
        binding.creditCardCvv.setBackgroundResource(
            R.drawable.transfers_domestic_card_border
        )
        binding.creditCardCvvError.visibility = View.GONE
    }

    private fun setCardDateValid() {
        binding.creditCardDate.setBackgroundResource(
            R.drawable.transfers_domestic_card_border
        )
        binding.creditCardDateError.visibility = View.GONE
    }

    /**
     * Picks the number field's left drawable from its first character: '4' gives the Visa icon,
     * '5' the Mastercard icon, anything else or an empty masked value clears it, so "2200…" shows
     * no icon.
     */
    private fun setCardIcon() = binding.run {
        creditCardNumber.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        if (cardNumberField.maskedTextValue.isNotEmpty()) {
            when (cardNumberField.text?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null),
                        null,
                        null,
                        null
                    )
                }
                MASTERCARD_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null),
                        null,
                        null,
                        null
                    )
                }
                else -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

            }
        } else {
            binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun setCardNumberValid() {
        binding.creditCardNumber.setBackgroundResource(
            R.drawable.transfers_domestic_card_border
        )
        binding.creditCardNumberError.visibility = View.GONE
    }

    /**
     * Builds a new copy on each call, keeping the constructor card's other properties and
     * replacing number, expiry and CVV with the current field text.
     */
    override fun getAccount(): SourceAccount = domesticCard.copy(
        cardNumber = binding.cardNumberField.textValue,
        cardExpireDate = binding.creditCardDate.textValue,
        cardCVV = binding.creditCardCvv.textValue,
        requisiteInputMethod = requisiteInputMethod?.alias
    )

    /**
     * Only keys present in the parameters change their field, and a blank message gets the red
     * border with the label hidden. Marks stay until that field is edited, since setValid does not
     * touch them.
     */
    override fun setError(error: AsyncError) {
        (error.parameters["sourceCardNumber"] as String?)?.let { errorText ->
            binding.creditCardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
            binding.creditCardNumberError.text = errorText
            binding.creditCardNumberError.visibility = if (errorText.isNotBlank()) View.VISIBLE else View.GONE
        }
        (error.parameters["sourceCardExpDate"] as String?)?.let { errorText ->
            binding.creditCardDate.setBackgroundResource(R.drawable.error_border_rounded_corners)
            binding.creditCardDateError.text = errorText
            binding.creditCardDateError.visibility = if (errorText.isNotBlank()) View.VISIBLE else View.GONE
        }
        (error.parameters["sourceCardCVV"] as String?)?.let { errorText ->
            binding.creditCardCvv.setBackgroundResource(R.drawable.error_border_rounded_corners)
            binding.creditCardCvvError.text = errorText
            binding.creditCardCvvError.visibility = if (errorText.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Resets only the outer form background; per-field borders and labels are cleared by the
     * change handlers.
     */
    override fun setValid() {
        binding.cardForm.setBackgroundResource(
            R.drawable.transfers_account_credit_card_domestic_background
        )
    }

    companion object {
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }
}
