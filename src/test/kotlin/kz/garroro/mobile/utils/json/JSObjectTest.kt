/*
 * Checks JSObject: null and blank strings are not written, dates are written as
 * yyyy-MM-ddTHH:mm:ss and read back, and a date in another format gives null from getDateOpt but a
 * JSException from getDate.
 */
package kz.garroro.mobile.utils.json

import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JSObjectTest {

    @Test
    fun nullAndBlankStringsAreNotWritten() {
        // The blank second put to "a" leaves the earlier "x" in place.
        val json = JSObject().putString("a", "x").putString("a", " ").putString("b", null).putString("c", "")

        assertEquals("x", json.getStringOpt("a"))
        assertNull(json.getStringOpt("b"))
        assertEquals("{\"a\":\"x\"}", json.toString())
    }

    @Test
    fun datesRoundTripInTheDefaultFormat() {
        // Calendar months count from 0, so 1 is February and the text reads 2020-02-03.
        val date = GregorianCalendar(2020, 1, 3, 4, 5, 6).time
        val json = JSObject().putDate("d", date)

        assertEquals("2020-02-03T04:05:06", json.getString("d"))
        assertEquals(date, json.getDate("d"))
        assertNull(JSObject("{\"d\":\"03.02.2020\"}").getDateOpt("d"))
    }

    @Test(expected = JSException::class)
    fun aDateInAnotherFormatIsAnError() {
        JSObject("{\"d\":\"03.02.2020\"}").getDate("d")
    }
}
