/*
 * Holds a login/password pair and keeps it encrypted in AuthPreferences. saveCredentials turns the
 * pair into JSON, encrypts the UTF-8 bytes with Coder.encryptAes under a Base64-decoded key, and
 * stores the result as Base64 text. loadCredentials reverses those steps with the same key. It
 * returns null when nothing is stored and wraps decryption or JSON failures in
 * CredentialsDecryptException.
 */
package kz.garroro.mobile.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.Coder
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class Credentials(
    val login: String,
    val password: String
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("login", login)
        putString("password", password)
    }

    fun saveCredentials(key: String) {
        // Flag 0 is Base64.DEFAULT, the same flag loadCredentials decodes with, so both directions
        // agree on the encoding.
        val credentialsData = toJSObject().toString().toByteArray(Charset.forName("UTF-8"))
        val encryptedCredentials =
            Coder.encryptAes(credentialsData, android.util.Base64.decode(key, 0))
        AuthPreferences.credentials =
            android.util.Base64.encodeToString(
                encryptedCredentials,
                0
            )
    }

    companion object {
        /**
         * Reads the same two keys that toJSObject writes, so a saved pair round-trips.
         */
        val READER: (JSObject) -> Credentials =
            { jsObject -> Credentials(jsObject.getString("login"), jsObject.getString("password")) }

        @Throws(CredentialsDecryptException::class)
        fun loadCredentials(key: String): Credentials? {
            // Null is returned only when nothing has been saved; a stored value that fails to
            // decrypt or parse throws instead.
            val encryptedCredentials: String = AuthPreferences.credentials ?: return null
            try {
                val decryptedCredentials: ByteArray =
                    Coder.decryptAes(Base64.decode(encryptedCredentials, Base64.DEFAULT), Base64.decode(key, Base64.DEFAULT))
                val jsonCredentials: String = String(decryptedCredentials, Charset.forName("UTF-8"))
                val json = JSObject(jsonCredentials)
                val credentials: Credentials = READER(json)
                return Credentials(credentials.login, credentials.password)
            } catch (e: GeneralSecurityException) {
                throw CredentialsDecryptException("Decryption Failed", e)
            } catch (e: JSException) {
                throw CredentialsDecryptException("Invalid Data", e)
            }
        }
    }
}
