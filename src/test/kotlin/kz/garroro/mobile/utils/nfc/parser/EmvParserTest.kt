/*
 * Drives EmvParser against a scripted card that answers commands by hex prefix. The tests trace
 * directory select, application select, get processing options and read record, then check the
 * card number and expiry it extracts. They also cover the fallback to selecting the Visa
 * application, a card locked by a refused processing step, and a card with no applications.
 */
package kz.garroro.mobile.utils.nfc.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EmvParserTest {


    /**
     * A card that answers by the first bytes of each command (instruction, then the rest).
     */
    private class Card(private val answers: Map<String, String>) : Transciever {
        val commands = mutableListOf<String>()
        override fun transceive(command: ByteArray?): ByteArray {
            val c = command!!.joinToString("") { "%02X".format(it) }
            commands.add(c)
            // Keys match as prefixes in map order, and a command that no key matches gets 6A82,
            // file or application not found.
            val answer = answers.entries.firstOrNull { c.startsWith(it.key) }?.value ?: "6A82"
            // Spaces only lay out the TLV structure in the answers; they are dropped before each
            // pair of hex digits becomes a byte.
            return answer.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        }
    }

    /**
     * SELECT by name of the 14-byte (0E) payment directory 2PAY.SYS.DDF01.
     */
    private val ppse = "00A404000E" + "2PAY.SYS.DDF01".toByteArray().joinToString("") { "%02X".format(it) }
    private val selectVisa = "00A4040007A0000000031010"

    @Test
    fun readsNumberAndExpiryFromTheRecordsTheLocatorNames() {
        // The directory lists one application with id AA, whose select answers a PDOL asking for
        // 9F66 of 4 bytes. The locator 94 value 08 01 01 00 names SFI 1, record 1 to 1, so record
        // 1 is read with P2 = 1<<3 | 4 = 0C.
        val card = Card(mapOf(
            ppse to "6F 1A 84 0E 325041592E5359532E4444463031 A5 08 BF0C 05 61 03 4F 01 AA 9000",
            "00A4040001AA" to "6F 0B 84 01 AA A5 06 9F38 03 9F6604 9000",
            "80A80000" to "77 0A 82 02 1980 94 04 08 01 01 00 9000",
            "00B2010C" to "70 0F 57 0D 4111111111111111D25122010F 9000"
        ))

        val result = EmvParser(card, true).readEmvCard()!!

        assertEquals("4111111111111111", result.cardNumber)
        // Track 2 holds the expiry as YYMM after the D separator, 2512, which comes back as
        // MMYYYY.
        assertEquals("122025", result.expireDate)
        assertFalse(result.isNfcLocked)
        // The PDOL asked for 4 bytes of terminal qualifiers, sent inside tag 83.
        assertTrue(card.commands.any { it.startsWith("80A8000006830436") })
    }

    @Test
    fun panAndExpiryTagsWorkWithoutTrack2() {
        // The directory select fails, so the Visa application is selected by id; the processing
        // answer uses format 80, with the AIP 1980 followed by the untagged locator.
        val card = Card(mapOf(
            ppse to "6A82",
            selectVisa to "6F 04 84 02 A000 9000",
            "80A80000" to "80 06 1980 08010100 9000",
            "00B2010C" to "70 10 5A 08 4111111111111111 5F24 03 270131 9000"
        ))

        val result = EmvParser(card, true).readEmvCard()!!

        assertEquals("4111111111111111", result.cardNumber)
        // 5F24 holds YYMMDD, 270131, which comes back as 012027.
        assertEquals("012027", result.expireDate)
    }

    @Test
    fun aCardThatRefusesProcessingIsLocked() {
        // Answering processing options with 6985 gives a locked result with no number, not null.
        val card = Card(mapOf(ppse to "6A82", selectVisa to "6F 00 9000", "80A80000" to "6985"))

        val result = EmvParser(card, true).readEmvCard()!!

        assertTrue(result.isNfcLocked)
        assertNull(result.cardNumber)
    }

    @Test
    fun aCardWithoutPaymentApplicationsGivesNothing() {
        // With no answers, every command gets 6A82 and readEmvCard gives null.
        assertNull(EmvParser(Card(emptyMap()), false).readEmvCard())
    }
}
