/*
 * Inflates a bank account layout into itself and shows one Account through data binding. Assigning
 * account rebuilds the binding object from the new value and reloads the account image. The click
 * action does nothing and isEnabled is false, so the widget only displays the account.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.Account
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.bindIconUrl

class AccountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val binding = TransfersCommonBankAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    
    init {
        binding.act = object : CommonBankAccountAct {
            override fun onClick() {
            }
        }
    }
    
    var account: Account? = null
        set(value) {
            field = value
            // Every assignment, including null, builds a new binding object. A null account gives
            // null amount, currency and description and an empty title.
            binding.obj = object : CommonBankAccountObj {
                override val amount = value?.totalAmount
                override val currency = value?.currency
                override val description = value?.description
                // Without an iconUrl, builds a URL from the string resource template with the
                // account type, the lowercase currency name and the display density name. With a
                // null account, the type and currency arguments are null.
                override val iconUrl = value?.iconUrl ?: context.getString(
                    R.string.resources_icons_transfers_bank_accounts_url,
                    value?.type,
                    value?.currency?.name?.lowercase(),
                    Metrics.getDisplayDensityName())
                override val title = value?.title.orEmpty()
                override val isEnabled = false
            }
            // Passes the account's own iconUrl, not the resource-built fallback above, together
            // with the wallet drawable.
            binding.accountImage.bindIconUrl(value?.iconUrl, R.drawable.garroro_wallet_icon)
        }
}
