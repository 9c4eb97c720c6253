/*
 * Shows a saved source card with a CVV input. Each CVV edit sends a copy of savedCard with the
 * typed CVV to accountChangedCallback. Leaving the field asks validateCallback to validate, and
 * setError and setValid switch the CVV background. When the view is attached, a stored CVV is put
 * back into the field, which fires the same text watcher. clear() detaches all three callbacks, so
 * events after it reach no one.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorSourceSavedCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct

internal class VectorSourceSavedCardWidget(
    context: Context,
    private val savedCard: SourceAccount.SavedCard,
    private var accountChangedCallback: ((SourceAccount) -> Unit)?,
    private var sourceSwitchCallback: (() -> Unit)?,
    private var validateCallback: ((String?) -> Unit)?
) : LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    private val binding = TransfersVectorSourceSavedCardWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Builds the account from the live field text but keeps savedCard's own requisiteInputMethod,
     * while the text watcher always sets SAVED_REQUISITE.
     */
    override fun getAccount() =
        savedCard.copy(
            cardCVV = binding.cardCvv.text.toString()
        )

    init {
        binding.obj = savedCard.account
        binding.act = object : VectorAccountAct {
            override fun onChangeAccount() {
                sourceSwitchCallback?.invoke()
            }
        }
        binding.cardCvv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each copy is made from the unchanged savedCard, so only the CVV and input method
                // differ between reports.
                accountChangedCallback?.invoke(savedCard.copy(cardCVV = s.toString(), requisiteInputMethod = RequisiteInputMethod.SAVED_REQUISITE.alias))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.cardCvv.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Validation runs only when focus leaves the CVV field, never while typing.
                validateCallback?.invoke(null)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // An empty or null stored CVV pulls focus to the field so the user can type it; otherwise
        // setText restores the value and the watcher reports it.
        if (savedCard.cardCVV.isNullOrEmpty()) {
            binding.cardCvv.requestFocus()
        } else {
            binding.cardCvv.setText(savedCard.cardCVV)
        }
    }

    /**
     * The listeners stay attached; they just find null callbacks and do nothing.
     */
    override fun clear() {
        accountChangedCallback = null
        sourceSwitchCallback = null
        validateCallback = null
    }

    override fun setError(error: AsyncError) {
        // Only errors on the source card fields mark the CVV field
        val data = error.parameters.filterKeys {
            it == "sourceCardNumber" || it == "sourceCardExpDate" || it == "sourceCardCVV"
        }
        // Only the first matching entry decides: for example {"sourceCardCVV": "Invalid"} turns
        // the field red, while {"target": "..."} alone leaves it as it was.
        if (data.values.firstOrNull() != null) {
            binding.cardCvvLayout.setBackgroundResource(R.drawable.transfers_account_error_background)
        }
    }

    override fun setValid() {
        binding.cardCvvLayout.setBackgroundResource(R.color.colorForeground)
    }
}
