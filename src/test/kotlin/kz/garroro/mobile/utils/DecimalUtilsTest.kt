/*
 * Checks formatting and parsing of money and numbers. Amounts are grouped by spaces, take a comma
 * before the decimals and the tenge sign after, and null or zero shows as "0 ₸". Formatted numbers
 * parse back, and strict date parsing throws on trailing text and on impossible dates.
 */
package kz.garroro.mobile.utils

import java.math.BigDecimal
import java.text.ParseException
import kz.garroro.mobile.common.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DecimalUtilsTest {

    @Test
    fun amountsAreGroupedWithSpacesAndCommaDecimals() {
        assertEquals("1 234 567,50 ₸", DecimalUtils.formatAmount(BigDecimal("1234567.5"), Currency.KZT))
        // With true as the third argument, 1234567.5 keeps its single decimal ",5", where the
        // two-argument call pads it to ",50".
        assertEquals("1 234 567,5 ₸", DecimalUtils.formatAmount(BigDecimal("1234567.5"), Currency.KZT, true))
        // 10.005 gives "10,01", so a half at the third decimal rounds up.
        assertEquals("10,01 ₸", BigDecimal("10.005").formatAmount(Currency.KZT))
        assertEquals("0 ₸", DecimalUtils.formatAmount(BigDecimal("0.00"), Currency.KZT))
        assertEquals("0 ₸", DecimalUtils.formatAmount(null, Currency.KZT))
    }

    @Test
    fun valuesParseBackFromTheirFormat() {
        assertEquals("01.02.2020", Dates.format(Dates.parse("01.02.2020", "dd.MM.yyyy"), "dd.MM.yyyy"))
        assertEquals(0, BigDecimal("1234.5").compareTo(DecimalUtils.parseNumber(DecimalUtils.formatNumber(BigDecimal("1234.5")))))
        // Text that is not a number gives zero from parseNumber but null from toDecimal, which
        // accepts only one comma as the decimal mark.
        assertEquals(BigDecimal.ZERO, DecimalUtils.parseNumber("abc"))
        assertEquals(BigDecimal("12.5"), DecimalUtils.toDecimal("12,5"))
        assertNull(DecimalUtils.toDecimal("12,5,1"))
    }

    @Test(expected = ParseException::class)
    fun strictDateParsingRejectsTrailingText() {
        Dates.parse("01.02.2020x", "dd.MM.yyyy")
    }

    @Test(expected = ParseException::class)
    fun strictDateParsingRejectsImpossibleDates() {
        Dates.parse("31.02.2020", "dd.MM.yyyy")
    }
}
