/*
 * Wraps a ticket with its amount formatted in tenge and its quantity as text, both computed once
 * at construction.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.TicketSelect
import kz.garroro.mobile.utils.DecimalUtils

class TicketObj(val ticket: TicketSelect) {

    val amount: String = DecimalUtils.formatAmount(ticket.amount, Currency.KZT, false)
    val quantityString: String = ticket.quantity.toString()
}
