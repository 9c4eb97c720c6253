/*
 * Shows one of the user's own products as the transfer source, filling the shared bank-account
 * layout from the account's icon, title, description, total amount and currency. Tapping the box
 * calls switchCallback so the caller can offer another account, while getAccount returns the
 * constructor's account unchanged.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

/**
 * Бокс со счётом в "откуда", позволяющий поменять "счёт" по нажатию
 *
 * Вьюшка для работы с банковским счётом, позволяющим поменять "счёт" по нажатию
 */
class VectorSourceOwnProductWidget(
    context: Context,
    private val account: SourceAccount.OwnProduct,
    switchCallback: (() -> Unit)? = null
) : LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    private val binding = TransfersCommonBankAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // These values are copied into vals when the widget is created, and isEnabled is fixed at
        // true.
        binding.obj = object : CommonBankAccountObj {
            override val iconUrl = account.account.iconUrl
            override val isEnabled = true
            override val title = account.account.title
            override val description = account.account.description
            override val amount = account.account.totalAmount
            override val currency = account.account.currency
        }

        // With the default null callback, taps do nothing.
        binding.act = object : CommonBankAccountAct {
            override fun onClick() {
                switchCallback?.invoke()
            }
        }
    }

    override fun getAccount() = account

    /**
     * Reacts only to the targetCardNumber parameter; any other key leaves the box as is, and the
     * label is shown even for a blank message.
     */
    override fun setError(error: AsyncError) {
        (error.parameters["targetCardNumber"] as String?)?.let { errorText ->
            binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
            binding.error.visibility = View.VISIBLE
            binding.error.text = errorText
        }
    }

    /**
     * Undoes setError by restoring the foreground colour and hiding the label.
     */
    override fun setValid() {
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }
}
