/*
 * Reads an EMV payment card's number and expiry over NFC for an activity. enableDispatch routes
 * tag intents for cards exposing both NfcA and IsoDep back to the same activity, and
 * disableDispatch undoes it; the adapter held between those two calls is the only shared state.
 * readCardInfo takes such an intent and rejects a tag lacking either technology at once. Otherwise
 * it runs an AsyncTask that connects over IsoDep, hands a transceiver to EmvParser, and reports a
 * CardScanInfo or an AsyncError code through the callback.
 */
package kz.garroro.mobile.common.cardscan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.os.AsyncTask
import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.utils.nfc.parser.EmvParser
import kz.garroro.mobile.utils.nfc.parser.Transciever

object NfcCardScanner {

    /**
     * Codes placed in AsyncError.code for an unknown or unreadable card, an NFC-locked card, and
     * any other read failure.
     */
    const val ERROR_UNKNOWN_CARD = "ERROR_UNKNOWN_CARD"
    const val ERROR_LOCKED = "ERROR_LOCKED"
    const val ERROR_WARNING = "ERROR_WARNING"

    private val NFC_ALL_TAGS = arrayOf(
        NfcA::class.java.name,
        IsoDep::class.java.name
    )
    /**
     * There is one inner array because a dispatch filter matches a tag only if it has every
     * technology in that array, so NfcA and IsoDep are both required, as canRead also checks.
     */
    private val TECH_LIST = arrayOf(
        NFC_ALL_TAGS
    )
    private val INTENT_FILTER = arrayOf(
        IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
        IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
    )

    /**
     * Set by enableDispatch and cleared by disableDispatch; it stays null on devices without NFC,
     * so both calls do nothing there.
     */
    private var nfcAdapter: NfcAdapter? = null

    fun isSupported(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context) != null
    }

    /**
     * Returns false as soon as one required technology is missing; for example, a tag listing only
     * NfcA fails.
     */
    private fun canRead(tag: Tag): Boolean {
        NFC_ALL_TAGS.forEach {
            if (!tag.techList.contains(it)) {
                return false
            }
        }
        return true
    }

    fun disableDispatch(activity: BaseActivity) {
        nfcAdapter?.disableForegroundDispatch(activity)
        nfcAdapter = null
    }

    fun enableDispatch(activity: BaseActivity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // Reopens this same activity class with SINGLE_TOP, so a running top instance receives the
        // tag as a new intent instead of being recreated.
        val intent = PendingIntent.getActivity(
            activity,
            0,
            Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            0
        )
        nfcAdapter?.enableForegroundDispatch(activity, intent, INTENT_FILTER, TECH_LIST)
    }

    fun readCardInfo(intent: Intent, callback: ResultCallback<CardScanInfo>) {
        // A failure to extract the tag is treated like a missing tag.
        val tag = try {
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        } catch (e: Exception) {
            null
        }
        // An unreadable tag reports ERROR_UNKNOWN_CARD synchronously on the caller's thread, while
        // a readable one is read in the background.
        if (tag != null && canRead(tag)) {
            AsyncReader(tag, callback).execute()
        } else {
            callback.fireError(
                AsyncError(
                    type = AsyncErrorType.BUSINESS,
                    code = ERROR_UNKNOWN_CARD
                )
            )
        }
    }

    private class AsyncReader(
        private val tag: Tag,
        private val callback: ResultCallback<CardScanInfo>
    ) : AsyncTask<Unit, Unit, Unit>() {

        /**
         * Runs on the AsyncTask worker thread, so the callback fires there too. An AsyncException
         * keeps its own error, and anything else, such as an I/O failure while connecting or
         * exchanging commands, becomes ERROR_WARNING.
         */
        override fun doInBackground(vararg params: Unit?) {
            try {
                callback.fireSuccess(execute())
            } catch (e: AsyncException) {
                callback.fireError(e.error)
            } catch (e: Exception) {
                callback.fireError(
                    AsyncError(
                        AsyncErrorType.BUSINESS,
                        code = ERROR_WARNING
                    )
                )
            }
        }

        @Throws(Exception::class)
        private fun execute(): CardScanInfo {
            // IsoDep.get yields null when the tag lacks IsoDep, and that case falls through to
            // ERROR_WARNING below.
            val isoDep = IsoDep.get(tag)
            if (isoDep != null) {
                isoDep.connect()
                // The finally block closes the connection on every exit, including each thrown
                // error.
                try {
                    val card = EmvParser(TranscieverImpl(isoDep), true).readEmvCard()
                        ?: throw AsyncException(
                            AsyncError(
                                AsyncErrorType.BUSINESS,
                                code = ERROR_UNKNOWN_CARD
                            )
                        )
                    // A parsed card without a number counts as a failure: ERROR_LOCKED when the
                    // parser flagged it as NFC-locked, otherwise ERROR_WARNING.
                    if (card.cardNumber.isNullOrEmpty()) {
                        if (card.isNfcLocked) {
                            throw AsyncException(
                                AsyncError(
                                    AsyncErrorType.BUSINESS,
                                    code = ERROR_LOCKED
                                )
                            )
                        } else {
                            throw AsyncException(
                                AsyncError(
                                    AsyncErrorType.BUSINESS,
                                    code = ERROR_WARNING
                                )
                            )
                        }
                    }
                    return CardScanInfo(
                        card.cardNumber,
                        card.expireDate,
                        CardScanType.NFC
                    )
                } finally {
                    isoDep.close()
                }
            }
            throw AsyncException(
                AsyncError(
                    AsyncErrorType.BUSINESS,
                    code = ERROR_WARNING
                )
            )
        }
    }

    /**
     * Adapts IsoDep to the parser's Transciever interface by passing each command through and
     * returning the raw response.
     */
    private class TranscieverImpl(
        private val isoDep: IsoDep
    ) : Transciever {
        override fun transceive(command: ByteArray?): ByteArray {
            return isoDep.transceive(command)
        }
    }
}
