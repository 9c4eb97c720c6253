/*
 * Shows one fixed own international product as a tappable account card through data binding, and
 * returns that same account as the transfer target. Tapping the card calls switchCallback.
 * setError shows a card-related server message under the form, and setValid restores the normal
 * look.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

class VectorTargetOwnInternationalProductWidget(
    context: Context,
    private val account: TargetAccount.OwnInternationalProduct,
    switchCallback: (() -> Unit)?
) : LinearLayout(context, null, 0), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    private val binding: TransfersCommonBankAccountWidgetBinding

    init {
        binding = TransfersCommonBankAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // The values are read once at construction, so the card shows the account as it was when
        // the widget was built.
        binding.obj = object : CommonBankAccountObj {
            override val iconUrl = account.account.iconUrl
            override val isEnabled = true
            override val title = account.account.title
            override val description = account.account.description
            override val amount = account.account.totalAmount
            override val currency = account.account.currency
        }

        binding.act = object : CommonBankAccountAct {
            // With a null callback, the click does nothing.
            override fun onClick() = switchCallback?.invoke() ?: Unit
        }
    }

    override fun getAccount() = account

    override fun setError(error: AsyncError) {
        // Takes the first match in the parameters' iteration order. If neither key is present, the
        // form keeps its current look.
        val errorMessage = error.parameters.filterKeys {
            it == "targetCardNumber" || it == "targetCardHolderName"
        }.values.firstOrNull()
        errorMessage?.run {
            binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
            binding.error.visibility = View.VISIBLE
            binding.error.text = this
        }
    }

    /**
     * Undoes setError by restoring the normal background and hiding the message.
     */
    override fun setValid() {
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }
}
