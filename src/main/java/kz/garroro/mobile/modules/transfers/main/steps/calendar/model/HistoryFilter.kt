/*
 * Represents the date range used to filter history as a Parcelable sealed type. It has five
 * singleton presets and a Period holding explicit dates. Each preset's start is today's midnight
 * minus a fixed span, and its end is the current moment, recomputed on every read. Parcelling
 * writes the subclass simple name, then two epoch-millisecond times only for Period. CREATOR reads
 * these back in the same order.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.utils.Dates

sealed class HistoryFilter : Parcelable {

    abstract val startDate: Date
    abstract val endDate: Date
    abstract val filterName: String

    object Week: HistoryFilter() {
        override val filterName = "Week"

        override val startDate: Date
            get() {
                // Starting from midnight, not the current time, makes day 15 at 14:30 give day 8
                // at 00:00.
                val calendar = getCalendar()
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                return calendar.time
            }

        override val endDate: Date
            get() = Date()
    }

    object Month: HistoryFilter() {
        override val filterName = "Month"

        override val startDate: Date
            get() {
                val calendar = getCalendar()
                // Calendar.add clamps the day to the target month, so one month back from day 31
                // into a 30-day month gives day 30.
                calendar.add(Calendar.MONTH, -1)
                return calendar.time
            }

        override val endDate: Date
            get() = Date()
    }

    object Quarter: HistoryFilter() {
        override val filterName = "Quarter"

        override val startDate: Date
            get() {
                val calendar = getCalendar()
                calendar.add(Calendar.MONTH, -3)
                return calendar.time
            }

        override val endDate: Date
            get() = Date()
    }

    object HalfYear: HistoryFilter() {
        override val filterName = "HalfYear"

        override val startDate: Date
            get() {
                val calendar = getCalendar()
                calendar.add(Calendar.MONTH, -6)
                return calendar.time
            }

        override val endDate: Date
            get() = Date()
    }

    object Year: HistoryFilter() {
        override val filterName = "Year"

        override val startDate: Date
            get() {
                val calendar = getCalendar()
                calendar.add(Calendar.YEAR, -1)
                return calendar.time
            }

        override val endDate: Date
            get() = Date()
    }

    data class Period(
            override val startDate: Date,
            override val endDate: Date
    ) : HistoryFilter() {

        /**
         * Comparing dates with the time removed makes two moments on the same day show one date
         * instead of a range.
         */
        override val filterName: String = when (Dates.trimTime(startDate) == Dates.trimTime(endDate)){
            true -> Dates.format(startDate, "dd.MM.yyyy")
            false -> "${Dates.format(startDate, "dd.MM.yyyy")} - ${Dates.format(endDate, "dd.MM.yyyy")}"
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryFilter> {

            override fun createFromParcel(source: Parcel?): HistoryFilter? {
                if (source == null) return null
                // Matches the name written by writeToParcel; an unknown name yields null, and a
                // Period time read as -1 throws.
                return when (source.readString()) {
                    Week::class.java.simpleName -> Week
                    Month::class.java.simpleName -> Month
                    Quarter::class.java.simpleName -> Quarter
                    HalfYear::class.java.simpleName -> HalfYear
                    Year::class.java.simpleName -> Year
                    Period::class.java.simpleName -> Period(
                            source.readLong().takeIf { it != -1L }?.let { Date(it) }
                                    ?: throw IllegalStateException("Expected Date, got null"),
                            source.readLong().takeIf { it != -1L }?.let { Date(it) }
                                    ?: throw IllegalStateException("Expected Date, got null")
                    )
                    else -> null
                }
            }

            override fun newArray(size: Int): Array<HistoryFilter?> = arrayOfNulls(size)
        }

        private fun getCalendar(): Calendar {
            val calendar = Calendar.getInstance()
            // Builds midnight of the current day in the default time zone, so preset starts fall
            // on day boundaries.
            return GregorianCalendar(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This name is the tag CREATOR matches on, so renaming a subclass stops parcels written
        // under the old name from decoding.
        parcel.writeString(javaClass.simpleName)
        (this as? Period)?.run {
            parcel.writeLong(startDate.time)
            parcel.writeLong(endDate.time)
        }
    }
}
