package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

import java.util.GregorianCalendar

/**
 * Receives either one day, a custom range or a whole month chosen in the calendar; nulls mean the
 * selection was cleared.
 */
interface CalendarListener {
    fun dateSelected(selectedDate: GregorianCalendar?)
    fun periodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?)
    fun monthSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?)
}
