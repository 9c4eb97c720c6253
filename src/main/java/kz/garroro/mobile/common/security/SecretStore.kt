/*
 * Keeps the auth ticket in memory and persists it in private SharedPreferences. On API 23 and
 * later it is stored encrypted with an AES key from the Android keystore, and as plain text below
 * that. init must run first: it opens the preferences and keystore, then blocks until the stored
 * ticket is read into ticketField. Reads come from ticketField, which LoadAsyncTask refills from
 * storage when it is null. saveTicket updates it at once and writes in the background through
 * SaveAsyncTask. Each write checks under the SecretStore lock that ticketField is still the Field
 * it captured, so a later save or clear wins over an older write.
 */
package kz.garroro.mobile.common.security

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.utils.Base64Converter

object SecretStore {

    private const val PREFERENCES_NAME = "kz.garroro.mobile.sec"
    private const val AUTH_TICKET_PREFERENCE = "AuthTicket"
    private const val AUTH_TICKET_IV_PREFERENCE = "AuthTicketIV"

    private const val KEY_ALIAS = "AuthTicketKey"
    private const val KEY_STORE = "AndroidKeyStore"

    private val log = Log(this)

    /**
     * Stays null if the keystore fails to load in init; loading then finds no key and yields null.
     */
    private var keyStore: KeyStore? = null
    /**
     * Set only in init; any call that reaches this property before init throws.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Written on the caller's thread and read by background tasks, so changes must be visible
     * across threads; null means not loaded yet or cleared.
     */
    @Volatile
    private var ticketField: Field? = null

    /**
     * Its identity, not its value, marks one saved state: a new instance per save lets pending
     * writes see they are stale even when the ticket text is equal.
     */
    private data class Field(var value: String?)

    fun init() {
        preferences = App.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        try {
            keyStore = KeyStore.getInstance(KEY_STORE)
                .apply { this.load(null) }
        } catch (ex: Exception) {
            log.error(ex)
        }

        /**
         * get() blocks until the background read finishes, so the ticket is in memory when init
         * returns.
         */
        ticketField = Field(LoadAsyncTask().execute().get())
    }

    fun clear(): DeferredResult<Unit> {
        synchronized(this) {
            // Nulling the field invalidates any pending SaveAsyncTask, and the lock keeps one from
            // committing between this step and the clear.
            ticketField = null
            preferences.edit().clear().apply()
        }

        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }

    fun loadTicket(): String? {
        // After clear the next read goes back to storage; since clear emptied the preferences,
        // this yields a Field holding null.
        if (ticketField == null) {
            ticketField = Field(LoadAsyncTask().execute().get())
        } else {
            log.info("loadTicket")
        }
        return ticketField?.value
    }

    fun saveTicket(ticket: String?) {
        log.info("saveTicket")
        // The fresh Field is set before the task is built, so the task captures this instance as
        // its own.
        ticketField = Field(ticket)
        if (ticket != null) {
            SaveAsyncTask(ticket).execute()
        } else {
            // Null removes every stored value, ticket and IV alike; the new Field also makes
            // pending writes skip.
            preferences.edit().clear().apply()
        }
    }

    /**
     * Reads the stored ticket on a background thread; onPostExecute passes the result to callback,
     * if one was given, on the main thread.
     */
    private class LoadAsyncTask constructor(
        private val callback: ((String?) -> Unit)? = null
    ) : AsyncTask<Unit, Unit, String?>() {

        private fun loadTicketAES(): String? {
            val encryptedTicket = preferences.getString(AUTH_TICKET_PREFERENCE, null)
            val encryptedIv = preferences.getString(AUTH_TICKET_IV_PREFERENCE, null)

            // Both values are needed; if either is missing, null is returned.
            if (encryptedTicket != null && encryptedIv != null) {
                val key = keyStore?.getKey(KEY_ALIAS, null)

                // A stored ticket without its key can't be decrypted, so it is logged and treated
                // as absent.
                if (key != null) {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    cipher.init(
                        Cipher.DECRYPT_MODE, key,
                        IvParameterSpec(Base64Converter.toBase64(encryptedIv))
                    )

                    // Encryption used ticket.toByteArray(), which is UTF-8 in Kotlin, so decoding
                    // as UTF-8 restores the same text.
                    val result = String(
                        cipher.doFinal(Base64Converter.toBase64(encryptedTicket)),
                        Charsets.UTF_8
                    )
                    log.info("loadTicketAES: ticket loaded")
                    return result

                } else {
                    // Encrypted ticket is stored but its keystore key is absent
                    log.error(Exception("Backup was made"))
                    log.info("loadTicketAES: missing key")
                }
            } else {
                log.info("loadTicketAES: missing secret")
            }

            return null
        }

        private fun loadTicketPlain(): String? {
            val result = preferences.getString(AUTH_TICKET_PREFERENCE, null)
            log.info("loadTicketPlain: ticket loaded")
            return result
        }

        override fun doInBackground(vararg params: Unit?): String? {
            return try {
                // Matches the branch SaveAsyncTask takes: the AES path expects ciphertext plus IV,
                // the plain path raw text.
                if (Build.VERSION.SDK_INT >= 23) {
                    loadTicketAES()
                } else {
                    loadTicketPlain()
                }
            } catch (ex: Exception) {
                log.error(ex)
                null
            }
        }

        override fun onPostExecute(result: String?) {
            callback?.invoke(result)
        }
    }

    private class SaveAsyncTask constructor(
        private val ticket: String
    ) : AsyncTask<Unit, Unit, Unit>() {

        /**
         * Captured right after saveTicket stored the new Field. For example, save A then save B:
         * A's task holds A's Field, sees B's as current and writes nothing.
         */
        private val field = ticketField

        /**
         * Makes a new key under KEY_ALIAS on every save, usable without user authentication;
         * KeyGenParameterSpec needs API 23, hence the version check.
         */
        private fun generateAES(): SecretKey {
            return KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
                .apply {
                    init(
                        KeyGenParameterSpec
                            .Builder(
                                KEY_ALIAS,
                                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                            )
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(false)
                            .build()
                    )
                }
                .generateKey()
        }

        private fun saveTicketAES(ticket: String) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is passed, so the cipher chooses one; it is read from cipher.iv after
            // encrypting and stored beside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, generateAES(), null as IvParameterSpec?)

            val encrypted = Base64Converter.toString(cipher.doFinal(ticket.toByteArray()))
            // The check and the commit share one lock with clear, so a cleared or replaced ticket
            // is never written back.
            synchronized(SecretStore) {
                if (ticketField === field) {
                    preferences
                        .edit()
                        .putString(AUTH_TICKET_PREFERENCE, encrypted)
                        .putString(AUTH_TICKET_IV_PREFERENCE, Base64Converter.toString(cipher.iv))
                        .commit()
                }
            }
        }

        override fun doInBackground(vararg params: Unit?) {
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    saveTicketAES(ticket)
                } else {
                    // Below API 23 the ticket is stored as plain text, under the same identity
                    // check as the AES path.
                    synchronized(SecretStore) {
                        if (ticketField === field) {
                            preferences
                                .edit()
                                .putString(AUTH_TICKET_PREFERENCE, ticket)
                                .commit()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Failures are only logged; memory then holds the new ticket while storage keeps
                // whatever it had.
                log.error(ex)
            }
        }
    }
}
