/*
 * Bonus, amount and count totals plus history groups, empty by default.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.math.BigDecimal

data class HistoryGroupsInfo(
    val bonus: BigDecimal,
    val amount: BigDecimal,
    val count: String,
    val groups: List<HistoryGroupItem> = emptyList()
)
