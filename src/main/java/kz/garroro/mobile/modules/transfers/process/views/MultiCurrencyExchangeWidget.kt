/*
 * Combines a currency switcher and a source/target amount view in one layout. Currency picks go up
 * through currencyCallback, and amount edits go from the inner amount view to the callbacks handed
 * over in init. The host sets the callbacks first, then calls init with the currency list, then
 * pushes amounts and error or valid state back in.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersMultiCurrencyExchangeViewBinding
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency

class MultiCurrencyExchangeWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding = TransfersMultiCurrencyExchangeViewBinding.inflate(LayoutInflater.from(context),this, true)

  var currencyCallback: ((Currency) -> Unit)? = null
  var sourceAmountCallback: ((BigDecimal) -> Unit)? = null
  var targetAmountCallback: ((BigDecimal) -> Unit)? = null
  init {
    binding.currencies.setTitle(context.getString(R.string.transfers_multi_currency_switch))
    // The wrapper reads currencyCallback on every switch, so that callback can be set or replaced
    // at any time, before or after init.
    binding.currencies.currencySwitchCallback = {
      currencyCallback?.invoke(it)
    }
  }

  fun init(currencies: List<Currency>) {
    binding.currencies.setCurrencies(currencies)
    // Copies the amount callbacks as they are at this moment; assigning sourceAmountCallback or
    // targetAmountCallback after init leaves the inner view holding the old values.
    binding.amount.sourceAmountCallback = sourceAmountCallback
    binding.amount.targetAmountCallback = targetAmountCallback
  }

  fun setAmount(source: AmountCurrency, target: AmountCurrency) {
    binding.amount.setSourceAmount(source)
    binding.amount.setTargetAmount(target)
  }

  fun setAmountError() = binding.amount.setError()
  fun setAmountValid() = binding.amount.setValid()

  fun setOnEditorActionListener(
    listener: (TextView?, Int, KeyEvent?) -> Boolean,
  ) = binding.amount.setOnEditorActionListener(listener)

  fun setSelectedCurrency(currency: Currency) = binding.currencies.setSelectedCurrency(currency)
}
