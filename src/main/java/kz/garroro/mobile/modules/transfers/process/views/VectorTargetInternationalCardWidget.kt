/*
 * An Android entry view for the target international card of a transfer. It inflates its layout,
 * fills the number and holder fields from the given card, and reports edits to the caller as a
 * fresh copy of that card. getAccount rebuilds the card from the current field text plus the
 * tracked input method, and both text listeners report through it. setError and setValid switch
 * the field borders between error and normal drawables, and editing a field resets that field's
 * border.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.databinding.TransfersVectorTargetInternationalCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.view.widgets.AlertPopup

class VectorTargetInternationalCardWidget @JvmOverloads constructor(
    context: Context,
    private val internationalCard: TargetAccount.InternationalCard,
    accountChangedCallback: ((TargetAccount) -> Unit)?,
    cardScanCallback: (() -> Unit)?,
) : LinearLayout(context), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    private val binding: TransfersVectorTargetInternationalCardWidgetBinding
    /**
     * Starts as the card's own method, or the manual-card alias when that is null. It is reset to
     * that alias on every number change and copied into each account that getAccount builds.
     */
    private var requisiteInputMethod: String

    companion object {
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }

    init {
        binding = TransfersVectorTargetInternationalCardWidgetBinding.inflate(
            LayoutInflater.from(context), this, true)
        // && binds tighter than ||, so NFC support alone shows the button. It also shows when
        // card.io is supported and the remote flag is on.
        if (AppPreferences.isSupportedCardio && RemoteConfig.transfersToInternationalCardScanEnabled ||
                NfcCardScanner.isSupported(context)
        ) {
            binding.cardScanButton.visibility = VISIBLE
            binding.cardScanButton.setOnClickListener {
                cardScanCallback?.invoke()
            }
        } else {
            binding.cardScanButton.visibility = GONE
        }
        val holderName = internationalCard.cardHolderName
        if (holderName != null) {
            // The saved name is set before the TextWatcher is attached, so restoring it does not
            // fire the callback.
            binding.cardHolderName.setText(holderName)
        }
        requisiteInputMethod = internationalCard.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias
        // Letters are uppercased as they are entered, so the field and the reported holder name
        // are always in capitals.
        binding.cardHolderName.filters = arrayOf(InputFilter.AllCaps())
        binding.cardHolderName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clears any error border that setError put on the holder-name wrapper.
                binding.cardHolderNameWrap.setBackgroundResource(R.drawable.transfers_domestic_card_border)
                (getAccount() as? TargetAccount.InternationalCard)?.let {
                    val acc = it.copy(cardHolderName = s.toString())
                    accountChangedCallback?.invoke(acc)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.cardNumberField.onValueChanged {
                setCardIcon()
                requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
                accountChangedCallback?.invoke(getAccount())
            }
        binding.cardNumberField.setTextValue(internationalCard.cardNumber)
        accountChangedCallback?.invoke(internationalCard)
        setCardIcon()
    }


    /**
     * Resets the number border, which removes an error border on each change. It then picks the
     * left icon from the first character: '4' gives Visa, '5' gives Mastercard, and any other
     * digit or an empty masked value gives no icon.
     */
    private fun setCardIcon() {
        binding.internationalCardNumber.setBackgroundResource(R.drawable.bank_card_rounded_corners)
        if (binding.cardNumberField.maskedTextValue.isNotEmpty()) {
            when (binding.cardNumberField.text?.get(0)) {
                VISA_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_visa,
                            null
                        ), null, null, null
                    )
                }
                MASTERCARD_FIRST_DIGIT -> {
                    binding.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_master_card,
                            null
                        ), null, null, null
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

    override fun clear() {
        // Explicitly uses the VectorValidation implementation of clear.
        super<VectorWidget.VectorValidation>.clear()
    }

    override fun getAccount(): TargetAccount {
        val tmp = internationalCard.copy(
            cardNumber = binding.cardNumberField.textValue,
            cardHolderName = binding.cardHolderName.text.toString(),
            requisiteInputMethod = requisiteInputMethod
        )
        return tmp
    }

    /**
     * Only the first message found under the two card keys is shown, and only for VALIDATION
     * errors. Borders are marked for either key whatever the type. For example, {targetCardNumber:
     * "invalid"} with type VALIDATION shows "invalid" and marks only the number border.
     */
    override fun setError(error: AsyncError) {
        val map = error.parameters
            .filter { it.key == "targetCardNumber" || it.key == "targetCardHolderName" }
            .mapValues { it.value }
        map.values.firstOrNull()?.let { msg ->
            if (error.type == AsyncErrorType.VALIDATION) {
                AlertPopup(description = msg).showAlert(context)
            }
        }
        if (error.parameters.get("targetCardNumber") != null) {
            binding.internationalCardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
        }
        if (error.parameters.get("targetCardHolderName") != null) {
            binding.cardHolderNameWrap.setBackgroundResource(R.drawable.error_border_rounded_corners)
        }
    }

    /**
     * Restores the form background and both field borders, and hides the error view, undoing
     * setError.
     */
    override fun setValid() {
        binding.cardForm.setBackgroundResource(R.drawable.transfers_account_credit_card_domestic_background)
        binding.internationalCardNumber.setBackgroundResource(R.drawable.transfers_domestic_card_border)
        binding.cardHolderNameWrap.setBackgroundResource(R.drawable.transfers_domestic_card_border)
        binding.error.visibility = GONE
    }

}
