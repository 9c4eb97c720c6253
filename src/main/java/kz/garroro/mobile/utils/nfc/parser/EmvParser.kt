package kz.garroro.mobile.utils.nfc.parser

import java.io.ByteArrayOutputStream
import java.security.SecureRandom

/**
 * Reads the card number and expiry date of an EMV payment card: selects the payment directory
 * (PPSE when contactless, PSE otherwise), then each application it lists, runs GET PROCESSING
 * OPTIONS and reads the records of the application file locator until the track 2 data or the
 * PAN (5A) with its expiry (5F24) turn up.
 */
class EmvParser(private val transciever: Transciever, private val contactless: Boolean) {

    /**
     * Null when the card holds no payment application.
     */
    fun readEmvCard(): EmvCard? {
        val directory = if (contactless) PPSE else PSE
        val aids = transceive(select(directory.toByteArray()))
            ?.let { findAll(it, TAG_AID) }
            ?.takeIf { it.isNotEmpty() }
            ?: KNOWN_AIDS.map { it.hexToBytes() }
        var locked = false
        for (aid in aids) {
            val fci = transciever.transceive(select(aid))
            if (status(fci) == SW_FILE_INVALIDATED) locked = true
            if (!isSuccess(fci)) continue
            val gpo = transciever.transceive(processingOptions(findTag(fci, TAG_PDOL)))
            if (status(gpo) == SW_CONDITIONS_NOT_SATISFIED) locked = true
            if (!isSuccess(gpo)) continue
            cardOf(gpo)?.let { return it }
            for (record in readRecords(gpo)) {
                cardOf(record)?.let { return it }
            }
        }
        return if (locked) EmvCard(null, null, true) else null
    }

    private fun transceive(command: ByteArray): ByteArray? =
        transciever.transceive(command).takeIf { isSuccess(it) }

    /**
     * The records named by the application file locator: tag 94 in a format 2 response, or the
     * bytes after the 2-byte AIP in a format 1 response (tag 80).
     */
    private fun readRecords(gpo: ByteArray): List<ByteArray> {
        val afl = findTag(gpo, TAG_AFL) ?: findTag(gpo, TAG_RESPONSE_FORMAT_1)?.let {
            if (it.size > 2) it.copyOfRange(2, it.size) else null
        } ?: return emptyList()
        val records = mutableListOf<ByteArray>()
        // Each entry is 4 bytes: SFI in the upper 5 bits, first record, last record, offline count.
        for (i in 0 until afl.size / 4) {
            val sfi = (afl[i * 4].toInt() and 0xFF) shr 3
            val first = afl[i * 4 + 1].toInt() and 0xFF
            val last = afl[i * 4 + 2].toInt() and 0xFF
            for (record in first..last) {
                transceive(byteArrayOf(0x00, 0xB2.toByte(), record.toByte(), ((sfi shl 3) or 4).toByte(), 0x00))
                    ?.let { records.add(it) }
            }
        }
        return records
    }

    private fun cardOf(data: ByteArray): EmvCard? {
        findTag(data, TAG_TRACK2)?.let { track2 ->
            // Track 2: PAN, separator D, then YYMM.
            val hex = track2.toHex()
            val separator = hex.indexOf('D')
            if (separator > 0 && hex.length >= separator + 5) {
                return EmvCard(hex.substring(0, separator), expiry(hex.substring(separator + 1, separator + 5)), false)
            }
        }
        val pan = findTag(data, TAG_PAN)?.toHex()?.trimEnd('F') ?: return null
        val expiry = findTag(data, TAG_EXPIRY)?.toHex()?.takeIf { it.length >= 4 }?.let { expiry(it.substring(0, 4)) }
        return EmvCard(pan, expiry, false)
    }

    /**
     * YYMM to MMyyyy: "2512" gives "122025".
     */
    private fun expiry(yymm: String) = yymm.substring(2, 4) + "20" + yymm.substring(0, 2)

    /**
     * GET PROCESSING OPTIONS with the data the PDOL asks for: the terminal transaction qualifiers
     * and an unpredictable number are filled in, every other field is zeros.
     */
    private fun processingOptions(pdol: ByteArray?): ByteArray {
        val data = ByteArrayOutputStream()
        var i = 0
        while (pdol != null && i < pdol.size) {
            val (tag, next) = readTag(pdol, i)
            if (next >= pdol.size) break
            val length = pdol[next].toInt() and 0xFF
            val value = when (tag) {
                TAG_TTQ -> TTQ.copyOf(length)
                TAG_UNPREDICTABLE_NUMBER -> ByteArray(length).also { SecureRandom().nextBytes(it) }
                else -> ByteArray(length)
            }
            data.write(value)
            i = next + 1
        }
        val body = data.toByteArray()
        return byteArrayOf(0x80.toByte(), 0xA8.toByte(), 0x00, 0x00, (body.size + 2).toByte(), 0x83.toByte(), body.size.toByte()) +
            body + byteArrayOf(0x00)
    }

    companion object {
        private const val PPSE = "2PAY.SYS.DDF01"
        private const val PSE = "1PAY.SYS.DDF01"

        // Tried when the directory can't be read: Visa, Mastercard, Maestro, Mir, UnionPay, Amex.
        private val KNOWN_AIDS = listOf(
            "A0000000031010", "A0000000041010", "A0000000043060", "A0000006581010", "A000000333010101", "A00000002501"
        )

        private const val TAG_AID = 0x4F
        private const val TAG_PDOL = 0x9F38
        private const val TAG_AFL = 0x94
        private const val TAG_RESPONSE_FORMAT_1 = 0x80
        private const val TAG_TRACK2 = 0x57
        private const val TAG_PAN = 0x5A
        private const val TAG_EXPIRY = 0x5F24
        private const val TAG_TTQ = 0x9F66
        private const val TAG_UNPREDICTABLE_NUMBER = 0x9F37

        // Contactless EMV mode, online capable
        private val TTQ = byteArrayOf(0x36, 0x00, 0x00, 0x00)

        private const val SW_SUCCESS = 0x9000
        private const val SW_FILE_INVALIDATED = 0x6283
        private const val SW_CONDITIONS_NOT_SATISFIED = 0x6985

        private fun select(name: ByteArray) =
            byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, name.size.toByte()) + name + byteArrayOf(0x00)

        private fun status(response: ByteArray) =
            if (response.size < 2) -1
            else ((response[response.size - 2].toInt() and 0xFF) shl 8) or (response[response.size - 1].toInt() and 0xFF)

        private fun isSuccess(response: ByteArray) = status(response) == SW_SUCCESS

        /**
         * Reads a BER-TLV tag at offset; returns the tag and the offset after it.
         */
        private fun readTag(data: ByteArray, offset: Int): Pair<Int, Int> {
            var i = offset
            var tag = data[i].toInt() and 0xFF
            // Low 5 bits all set: more tag bytes follow while bit 8 is set.
            if (tag and 0x1F == 0x1F) {
                do {
                    i++
                    tag = (tag shl 8) or (data[i].toInt() and 0xFF)
                } while (data[i].toInt() and 0x80 != 0 && i + 1 < data.size)
            }
            return tag to i + 1
        }

        /**
         * Calls block with tag and value of each TLV, going into constructed ones; stops at the
         * first malformed length.
         */
        private fun walk(data: ByteArray, from: Int, to: Int, block: (Int, ByteArray) -> Unit) {
            var i = from
            while (i < to) {
                // Padding between objects
                if (data[i].toInt() == 0x00 || data[i].toInt() and 0xFF == 0xFF) {
                    i++
                    continue
                }
                val (tag, lengthAt) = readTag(data, i)
                if (lengthAt >= to) return
                var length = data[lengthAt].toInt() and 0xFF
                var valueAt = lengthAt + 1
                if (length and 0x80 != 0) {
                    val count = length and 0x7F
                    length = 0
                    for (k in 0 until count) length = (length shl 8) or (data[valueAt + k].toInt() and 0xFF)
                    valueAt += count
                }
                if (valueAt + length > to) return
                block(tag, data.copyOfRange(valueAt, valueAt + length))
                val firstByte = if (tag > 0xFFFF) tag shr 16 else if (tag > 0xFF) tag shr 8 else tag
                if (firstByte and 0x20 != 0) walk(data, valueAt, valueAt + length, block)
                i = valueAt + length
            }
        }

        // The last two bytes of a response are the status word.
        private fun body(response: ByteArray) = maxOf(response.size - 2, 0)

        private fun findAll(response: ByteArray, tag: Int): List<ByteArray> =
            mutableListOf<ByteArray>().also { found ->
                walk(response, 0, body(response)) { t, value -> if (t == tag) found.add(value) }
            }

        private fun findTag(response: ByteArray, tag: Int): ByteArray? = findAll(response, tag).firstOrNull()

        private fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }

        private fun String.hexToBytes() = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}
