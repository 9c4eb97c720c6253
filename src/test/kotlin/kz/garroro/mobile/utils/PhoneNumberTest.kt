/*
 * Expects refinePhoneNumber to strip formatting and a leading 7, 8 or +7 down to ten digits, and
 * to give null for another leading digit, too few digits or null.
 */
package kz.garroro.mobile.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PhoneNumberTest {
    @Test
    fun refinesKazakhNumbersToTenDigits() {
        assertEquals("7011234567", "+7 (701) 123-45-67".refinePhoneNumber())
        assertEquals("7011234567", "87011234567".refinePhoneNumber())
        assertEquals("7011234567", "701 123 45 67".refinePhoneNumber())
        assertNull("97011234567".refinePhoneNumber())
        assertNull("12345".refinePhoneNumber())
        assertNull(null.refinePhoneNumber())
    }
}
