/*
 * Describes the date range used to filter payment history: five fixed ranges that end today, plus
 * a custom Period with explicit bounds. The fixed ranges compute their bounds on every read from a
 * fresh midnight-of-today calendar, so their values move with the current day. Parcelling writes
 * the subclass simple name first, then two epoch-millisecond longs only for Period, and the
 * creator reads them back in that same order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

sealed class HistoryFilter : Parcelable {
    object Week : HistoryFilter() {
        /**
         * Start is today's midnight minus seven days, so on 15 March it is 8 March 00:00:00 local
         * time.
         */
        override val startDate: Date
            get() = calendar
                .apply { add(Calendar.DAY_OF_MONTH, -7) }
                .time
        /**
         * End is 23:59:59 of today, and milliseconds stay zero because the base calendar is built
         * only from year, month and day.
         */
        override val endDate: Date
            get() = calendar
                .apply { set(Calendar.HOUR_OF_DAY, 23);set(Calendar.MINUTE, 59);set(Calendar.SECOND, 59) }
                .time
    }

    object Month : HistoryFilter() {
        /**
         * Calendar clamps the day when the earlier month is shorter, so from 31 March the start
         * becomes 28 or 29 February at 00:00.
         */
        override val startDate: Date
            get() = calendar
                .apply { add(Calendar.MONTH, -1) }
                .time
        override val endDate: Date
            get() = calendar
                .apply { set(Calendar.HOUR_OF_DAY, 23);set(Calendar.MINUTE, 59);set(Calendar.SECOND, 59) }
                .time
    }

    /**
     * Three months back from today's midnight, so on 15 May the start is 15 February 00:00.
     */
    object Quarter : HistoryFilter() {
        override val startDate: Date
            get() = calendar
                .apply { add(Calendar.MONTH, -3) }
                .time
        override val endDate: Date
            get() = calendar
                .apply { set(Calendar.HOUR_OF_DAY, 23);set(Calendar.MINUTE, 59);set(Calendar.SECOND, 59) }
                .time
    }

    object HalfYear : HistoryFilter() {
        override val startDate: Date
            get() = calendar
                .apply { add(Calendar.MONTH, -6) }
                .time
        override val endDate: Date
            get() = calendar
                .apply { set(Calendar.HOUR_OF_DAY, 23);set(Calendar.MINUTE, 59);set(Calendar.SECOND, 59) }
                .time
    }

    /**
     * Subtracting a year from 29 February lands on 28 February of the previous year.
     */
    object Year : HistoryFilter() {
        override val startDate: Date
            get() = calendar
                .apply { add(Calendar.YEAR, -1) }
                .time
        override val endDate: Date
            get() = calendar
                .apply { set(Calendar.HOUR_OF_DAY, 23);set(Calendar.MINUTE, 59);set(Calendar.SECOND, 59) }
                .time
    }

    /**
     * Custom range whose bounds are kept exactly as given, without the time-of-day adjustments
     * that the fixed ranges apply.
     */
    data class Period(override val startDate: Date, override val endDate: Date) : HistoryFilter()

    abstract val startDate: Date
    abstract val endDate: Date

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The simple name acts as the type tag that the creator matches on, so renaming a subclass
        // changes both what is written and what can be read back.
        parcel.writeString(javaClass.simpleName)
        when (this) {
            is Period -> {
                parcel.writeLong(startDate?.time ?: -1)
                parcel.writeLong(endDate?.time ?: -1)
            }
            else -> {}
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryFilter?> = object : Parcelable.Creator<HistoryFilter?> {
            // Reads fields in write order: the tag first, then the start and end millis for
            // Period. A stored -1 raises an IllegalStateException, and a null parcel or an unknown
            // tag yields null.
            override fun createFromParcel(`in`: Parcel?): HistoryFilter? {
                `in`?.apply {
                    return when (readString()) {
                        Week::class.java.simpleName -> Week
                        Month::class.java.simpleName -> Month
                        Quarter::class.java.simpleName -> Quarter
                        HalfYear::class.java.simpleName -> HalfYear
                        Year::class.java.simpleName -> Year
                        Period::class.java.simpleName -> Period(
                                startDate = Date(`in`.readLong().takeIf { it != -1L } ?: error("Expected Date, got null")),
                                endDate = Date(`in`.readLong().takeIf { it != -1L } ?: error("Expected Date, got null"))
                        )
                        else -> null
                    }
                }

                return null
            }

            override fun newArray(size: Int): Array<HistoryFilter?> = arrayOfNulls(size)
        }

        /**
         * Each read builds a new GregorianCalendar set to midnight of today in the default time
         * zone, so the apply mutations in the getters never affect one another.
         */
        private val calendar
            get() = Calendar.getInstance().run {
                GregorianCalendar(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
            }
    }
}
