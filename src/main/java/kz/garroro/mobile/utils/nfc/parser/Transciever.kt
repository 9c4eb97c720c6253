package kz.garroro.mobile.utils.nfc.parser

/**
 * Sends one APDU command to the card and returns its response, status word included.
 */
interface Transciever {
    fun transceive(command: ByteArray?): ByteArray
}
