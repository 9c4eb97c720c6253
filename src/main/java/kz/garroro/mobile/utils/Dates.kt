/*
 * Date helpers for formatting, parsing, relative labels and truncation. Formatting falls back to
 * currentLocale. Today, yesterday and current-year checks compare calendar fields with the device
 * clock at call time, so results change as time passes. The Dates object exposes the same
 * functions as static calls.
 */
package kz.garroro.mobile.utils

import android.content.Context
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kz.garroro.mobile.R

/**
 * Fallback locale for formatting and the only locale for parsing.
 */
val currentLocale = Locale("ru", "KZ")

/**
 * Both bounds are inclusive. A date equal to startDate or endDate counts as between.
 */
fun Date.between(startDate: Date, endDate: Date): Boolean {
	return !(this < startDate || this > endDate) // TODO: check time especially startDate
}

fun Date.format(format: String) = format(format, null)

/**
 * A new SimpleDateFormat is built on every call, so calls do not share formatter state.
 */
fun Date.format(format: String, locale: kz.garroro.mobile.common.locale.Locale? = null): String {
	val safeLocale = locale?.locale ?: currentLocale
	return SimpleDateFormat(format, safeLocale).format(this)
}

fun Date.formatDateFlex(context: Context): String = with(this) {
	return when {
		isToday() -> format("HH:mm")
		isYesterday() -> context.getString(R.string.yesterday)
		else -> format("dd.MM.yyyy, HH:mm")
	}
}

fun Date.formatGroupDateFlex(context: Context): String = with(this) {
	return when {
		isToday() -> format("HH:mm")
		isYesterday() -> context.getString(R.string.yesterday)
		else -> format("dd.MM.yyyy")
	}
}

/**
 * A current-year date before the first of last month shows only the standalone month name. Later
 * current-year dates show day and month. Other years follow the same split with the year added,
 * and future years always take the last form.
 */
fun Date.formatFlex(locale: kz.garroro.mobile.common.locale.Locale? = null): String = with(this) {
	return when {
		isCurrentYear() && before(getPreviousMonth()) -> format("LLLL", locale)
		isCurrentYear() -> format("d MMMM", locale)
		before(getPreviousMonth()) -> format("LLLL yyyy", locale)
		else -> format("d MMMM \u2019yy", locale)
	}
}

fun Date.formatDayFlex(context: Context): String = with(this) {
	return when {
		isToday() -> context.getString(R.string.today)
		isYesterday() -> context.getString(R.string.yesterday)
		else -> format("dd.MM.yyyy")
	}
}

/**
 * Returns midnight on the first day of the previous month. Calendar.add rolls January back to
 * December of the prior year.
 */
fun getPreviousMonth(): Date {
	val currentCalendar = Calendar.getInstance()
	currentCalendar.add(Calendar.MONTH, -1)
	return GregorianCalendar(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), 1).time
}

/**
 * Compares the day of year only after the years match.
 */
fun Date.isToday() = this.isCurrentYear() && calendar[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR]

fun Date.isYesterday() = this.isCurrentYear() && calendar[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR] - 1

fun Date.isCurrentYear() = calendar[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]

/**
 * Each access builds a fresh Calendar in the default time zone.
 */
private val Date.calendar: Calendar get() = Calendar.getInstance().also { it.time = this }

@Throws(ParseException::class)
fun String.parse(format: String): Date {
	// Parsing is strict. It succeeds only if the whole string is consumed; otherwise
	// ParseException carries the index where parsing stopped.
	val position = ParsePosition(0)
	val date = SimpleDateFormat(format, currentLocale).apply {
		isLenient = false
	}.parse(this, position)
	if (date == null || position.index != length) {
		throw ParseException(this, position.index)
	}
	return date
}

/**
 * Unlike parse, trailing text after a valid date is accepted, because parse(String) need not use
 * the whole input. Any failure gives null.
 */
fun String.parseOrNull(format: String): Date? = try {
	SimpleDateFormat(format, currentLocale).apply {
		isLenient = false
	}.parse(this)
} catch (e: Exception) {
	null
}

/**
 * Same branches as formatFlex for a millisecond timestamp, always with the fallback locale.
 */
fun timeFormatFlex(time: Long): String {
	val date = Date(time)
	return when {
		date.isCurrentYear() && date.before(getPreviousMonth()) -> date.format("LLLL")
		date.isCurrentYear() -> date.format("d MMMM")
		date.before(getPreviousMonth()) -> date.format("LLLL yyyy")
		else -> date.format("d MMMM \u2019yy")
	}
}

/**
 * Truncates to midnight on the first of the month.
 */
fun Date.trimDay(): Date = GregorianCalendar(calendar[Calendar.YEAR], calendar[Calendar.MONTH], 1).time

/**
 * Truncates to midnight of the same day.
 */
fun Date.trimTime(): Date {
	return GregorianCalendar(
		calendar[Calendar.YEAR],
		calendar[Calendar.MONTH],
		calendar[Calendar.DATE]
	).time
}

/**
 * The same functions called as Dates.x(date, ...) from Kotlin and Java.
 */
object Dates {
	@JvmStatic fun between(date: Date, startDate: Date, endDate: Date) = date.between(startDate, endDate)
	@JvmStatic fun format(date: Date, format: String) = date.format(format)
	@JvmStatic fun format(date: Date, format: String, locale: kz.garroro.mobile.common.locale.Locale? = null) = date.format(format, locale)
	@JvmStatic fun formatDateFlex(date: Date, context: Context) = date.formatDateFlex(context)
	@JvmStatic fun formatGroupDateFlex(date: Date, context: Context) = date.formatGroupDateFlex(context)
	@JvmStatic fun formatFlex(date: Date, locale: kz.garroro.mobile.common.locale.Locale? = null) = date.formatFlex(locale)
	@JvmStatic fun formatDayFlex(date: Date, context: Context) = date.formatDayFlex(context)
	@JvmStatic fun getPreviousMonth() = kz.garroro.mobile.utils.getPreviousMonth()
	@JvmStatic fun isToday(date: Date) = date.isToday()
	@JvmStatic fun isCurrentYear(date: Date) = date.isCurrentYear()
	@JvmStatic fun parse(string: String, format: String) = string.parse(format)
	@JvmStatic fun trimDay(date: Date) = date.trimDay()
	@JvmStatic fun trimTime(date: Date) = date.trimTime()
}
