/*
 * Formats BigDecimal values as text with a space between thousands and a comma before decimals,
 * and parses such text back, each as an extension and again through DecimalUtils for Java callers.
 * Two shared DecimalFormat instances do the work: amounts keep at most two fraction digits and get
 * a currency label, plain numbers up to six and an optional suffix, both rounding half up. Each
 * format call sets minimumFractionDigits on the shared formatter right before formatting.
 */
package kz.garroro.mobile.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log

const val GROUPING_SEPARATOR = ' '
const val DECIMAL_SEPARATOR = ','

private val NUMBER_FORMATTER = (DecimalFormat("#,##0.######")).apply {
    decimalFormatSymbols = decimalFormatSymbols.apply {
        groupingSeparator = GROUPING_SEPARATOR
        decimalSeparator = DECIMAL_SEPARATOR
    }
    maximumFractionDigits = 6
    roundingMode = RoundingMode.HALF_UP
    isParseBigDecimal = true
}

private val AMOUNT_FORMATTER = (DecimalFormat("#,##0.##")).apply {
    decimalFormatSymbols = decimalFormatSymbols.apply {
        groupingSeparator = GROUPING_SEPARATOR
        decimalSeparator = DECIMAL_SEPARATOR
    }
    maximumFractionDigits = 2
    roundingMode = RoundingMode.HALF_UP
    isParseBigDecimal = true
}

fun BigDecimal?.formatAmount(currency: Currency, stripTrailingZeros: Boolean = false): String {
    return if (this == null || this == BigDecimal.ZERO || this.toDouble() == BigDecimal.ZERO.toDouble())
        "0 ${currency.value}"
    else {
        // With stripTrailingZeros false, 1234.5 gives "1 234,50" and 2 gives "2,00"; with true
        // they give "1 234,5" and "2".
        AMOUNT_FORMATTER.minimumFractionDigits = if (stripTrailingZeros) 0 else 2
        "${AMOUNT_FORMATTER.format(this)} ${currency.value}"
    }
}

fun BigDecimal?.formatNumber(suffix: String? = null, minimumFractionDigits: Int = 0): String {
    return if (this == null || this == BigDecimal.ZERO || this.toDouble() == BigDecimal.ZERO.toDouble()) {
        if (suffix == null) "0"
        else "0 $suffix"
    } else {
        NUMBER_FORMATTER.minimumFractionDigits = if (this == BigDecimal.ZERO) 0 else minimumFractionDigits
        if (suffix == null) NUMBER_FORMATTER.format(this)
        else "${NUMBER_FORMATTER.format(this)} $suffix"
    }
}

/**
 * The comparison uses compareTo, so for equal values such as 1.0 and 1.00 the first argument is
 * returned.
 */
fun max(first: BigDecimal, second: BigDecimal): BigDecimal {
    return if (second > first) second else first
}

fun min(first: BigDecimal, second: BigDecimal): BigDecimal {
    return if (second < first) second else first
}

fun String?.parseNumber(): BigDecimal {
    return try {
        // Parsing stops at the first character that does not fit, so "1 234,5" gives 1234.5 and
        // "12abc" gives 12, while null or text with no leading number throws and falls back to
        // ZERO.
        NUMBER_FORMATTER.parse(this) as BigDecimal
    } catch (e: Exception) {
        Log("decimals").warn("Failed to parse to number {$this}: ${e.message}", e)
        BigDecimal.ZERO
    }
}

fun String?.toDecimal(): BigDecimal? = if (this == null) null else
    try {
        BigDecimal(this)
    } catch (e: Exception) {
        Log("decimals").warn("Failed to parse to number {$this}: ${e.message}", e)
        // "1,5" fails the plain constructor and succeeds on the retry as 1.5, but grouped text
        // like "1 234,5" fails both tries and yields null.
        try {
            // Retry with a comma decimal separator replaced by a dot
            BigDecimal(this?.replace(",", "."))
        } catch (e: Exception) {
            Log("decimals").warn("Failed to parse to number {$this}: ${e.message}", e)
            null
        }
    }

/**
 * The same functions called as DecimalUtils.x(value, ...) from Kotlin and Java.
 */
object DecimalUtils {
    @JvmStatic @JvmOverloads
    fun formatAmount(value: BigDecimal?, currency: Currency, stripTrailingZeros: Boolean = false) = value.formatAmount(currency, stripTrailingZeros)
    @JvmStatic @JvmOverloads
    fun formatNumber(value: BigDecimal?, suffix: String? = null, minimumFractionDigits: Int = 0) = value.formatNumber(suffix, minimumFractionDigits)
    @JvmStatic fun max(first: BigDecimal, second: BigDecimal) = kz.garroro.mobile.utils.max(first, second)
    @JvmStatic fun min(first: BigDecimal, second: BigDecimal) = kz.garroro.mobile.utils.min(first, second)
    @JvmStatic fun parseNumber(value: String?) = value.parseNumber()
    @JvmStatic fun toDecimal(value: String?) = value.toDecimal()
}
