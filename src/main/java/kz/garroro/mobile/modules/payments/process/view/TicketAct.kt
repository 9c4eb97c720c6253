/*
 * A handler contract with two callbacks, each receiving the TicketSelect it acts on.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.TicketSelect

interface TicketAct {
    fun minusTicket(ticket: TicketSelect)
    fun addTicket(ticket: TicketSelect)
}
