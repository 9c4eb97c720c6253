/*
 * Shows one of the user's own accounts as a transfer target card: a data-bound account layout is
 * filled with the account's icon, title, description, total amount and currency, and taps are
 * forwarded to an optional switch callback. The transfer flow reads the account back through
 * getAccount and switches the card between an error look and a normal look with setError and
 * setValid.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

class VectorTargetOwnProductWidget(
    context: Context,
    private val account: TargetAccount.OwnProduct,
    switchCallback: (() -> Unit)? = null
) : LinearLayout(context), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * Inflating with attachToRoot true places the layout directly inside this LinearLayout; obj
     * copies the account values once here, so it does not follow later changes to the account.
     */
    private val binding: TransfersCommonBankAccountWidgetBinding =
        TransfersCommonBankAccountWidgetBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ).apply {
            obj = object : CommonBankAccountObj {
                override val iconUrl: String? = account.account.iconUrl
                override val isEnabled: Boolean = true
                override val title: String = account.account.title
                override val description: String? = account.account.description
                override val amount: BigDecimal? = account.account.totalAmount
                override val currency: Currency = account.account.currency
            }
            act = object : CommonBankAccountAct {
                override fun onClick() {
                    // With no callback supplied, tapping the card does nothing.
                    switchCallback?.let { it() }
                }
            }
        }

    override fun getAccount() = account

    override fun setError(error: AsyncError) {
        binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
        // The error text is replaced only when the parameters hold a String under
        // "targetCardNumber"; otherwise the view keeps whatever text it already had.
        binding.error.apply {
            visibility = View.VISIBLE
            (error.parameters["targetCardNumber"] as? String)?.let { text = it }
        }
    }

    /**
     * Reverses setError by restoring the foreground background and hiding the error view, though
     * the error text itself is left in place.
     */
    override fun setValid() {
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }
}
