/*
 * Shows a tab strip of currencies and reports selected tabs through a callback. Each tab's text is
 * its currency's serverValue, and a selected tab is mapped back by matching that text. A silent
 * flag is raised around the tab changes made by setCurrencies and setSelectedCurrency, so those
 * changes never invoke the callback.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersCurrencySwitcherWidgetBinding

class CurrencySwitcherWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val binding = TransfersCurrencySwitcherWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)
    
    var currencySwitchCallback: ((Currency) -> Unit)? = null
    
    private var silent = false
    
    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!silent) {
                    // A tab whose text matches no currency is ignored; if several match, the first
                    // currency wins.
                    Currency.values().firstOrNull { it.serverValue == tab?.text }?.also {
                        currencySwitchCallback?.invoke(it)
                    }
                }
            }
            
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }
    
    fun setCurrencies(currencies: List<Currency>) {
        silent = true
        binding.tabLayout.removeAllTabs()
        currencies.forEach {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(it.serverValue),
                false)
        }
        silent = false
    }
    
    fun setSelectedCurrency(currency: Currency) {
        // Scans the tabs by text; the last index equals tabCount, gives a null tab and never
        // matches. If no tab matches, the selection stays as it was.
        for (i in 0..binding.tabLayout.tabCount) {
            if (binding.tabLayout.getTabAt(i)?.text == currency.serverValue) {
                silent = true
                binding.tabLayout.getTabAt(i)?.select()
                silent = false
                return
            }
        }
    }
    
    fun setTitle(title: String) {
        binding.title.text = title
    }
}
