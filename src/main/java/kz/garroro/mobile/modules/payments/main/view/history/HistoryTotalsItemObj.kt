package kz.garroro.mobile.modules.payments.main.view.history

import android.view.View
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.utils.formatAmount

/**
 * Totals row above a filtered history: how many payments, their amount and the bonus they earned.
 * isGroupedByDay is true for the totals of the whole period and false for one service's group.
 */
class HistoryTotalsItemObj(
    private val count: String?,
    private val amount: BigDecimal?,
    private val bonus: BigDecimal?,
    private val isGroupedByDay: Boolean
) {
    val title: String
        get() = App.context.getString(
            if (isGroupedByDay) R.string.payments_main_history_totals_period else R.string.payments_main_history_totals_group,
            count ?: "0"
        )
    val amountText: String get() = (amount ?: BigDecimal.ZERO).formatAmount(Currency.KZT)
    val bonusText: String? get() = bonus?.takeIf { it > BigDecimal.ZERO }?.formatAmount(Currency.BONUS)
    val bonusVisibility: Int get() = if (bonusText == null) View.GONE else View.VISIBLE
}
