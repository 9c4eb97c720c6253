/*
 * Shows a titled money amount; callers set the label and the formatted value separately.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersAmountWidgetBinding
import kz.garroro.mobile.utils.DecimalUtils

class AmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val binding = TransfersAmountWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Formats through DecimalUtils, with KZT as the default currency and trailing zeros kept
     * unless the caller asks to strip them.
     */
    fun setAmount(
        amount: BigDecimal,
        currency: Currency = Currency.KZT,
        stripTrailingZeros: Boolean = false) {
        binding.amount.text = DecimalUtils.formatAmount(amount, currency, stripTrailingZeros)
    }
    
    fun setTitle(title: String) {
        binding.amountLabel.text = title
    }
}
