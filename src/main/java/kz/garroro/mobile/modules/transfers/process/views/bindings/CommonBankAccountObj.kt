/*
 * Read-only values a binding shows for one item: icon URL, texts, an optional amount with its
 * currency, and an enabled flag.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency

interface CommonBankAccountObj {
    val iconUrl: String?
    val title: String?
    val description: String?
    val amount: BigDecimal?
    val currency: Currency?
    val isEnabled: Boolean
}
