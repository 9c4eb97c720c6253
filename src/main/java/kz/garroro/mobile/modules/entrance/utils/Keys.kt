/*
 * Hands out Ciphers backed by symmetric keys that live in the Android Keystore. Each subclass
 * object supplies the algorithm, alias, block mode, padding and user-authentication flag.
 * getCipher creates the key on first use, reads it back, logs whether it is hardware-backed, and
 * initializes a Cipher whose transformation is built from those same values. All subclasses share
 * one KeyStore, loaded once in the companion; if that load fails, getCipher always returns null.
 */
package kz.garroro.mobile.modules.entrance.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import kz.garroro.mobile.common.Log

@RequiresApi(Build.VERSION_CODES.M)
sealed class Keys {

    private companion object {

        private val log = Log(Keys::class)

        private const val KEY_STORE = "AndroidKeyStore"

        /**
         * Null when loading failed. Every use goes through a safe call, so a missing keystore
         * turns deletion into a no-op and getCipher into null.
         */
        private val keyStore: KeyStore?

        init {
            keyStore = try {
                KeyStore.getInstance(KEY_STORE).apply {
                    // The Android Keystore takes no stream or password, but load must still run
                    // before any entry can be read or written.
                    load(null)
                }
            } catch (e: Exception) {
                log.error(Exception("Failed to instantiate AndroidKeyStore", e))
                null
            }
        }
    }

    protected abstract val algorithm: String

    protected abstract val alias: String

    protected abstract val blockMode: String

    protected abstract val encryptionPadding: String

    protected abstract val userAuthenticationRequired: Boolean

    private fun deleteKey() {
        try {
            keyStore?.deleteEntry(alias)
        } catch (e: Exception) {
            log.error(Exception("Failed to delete key '$alias'", e))
        }
    }

    private fun generateKey() {
        try {
            // Naming the keystore provider stores the generated key under alias inside the
            // keystore; the key is not returned to the app.
            KeyGenerator.getInstance(algorithm, KEY_STORE).run {
                init(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).apply {
                        // Block modes and paddings set here limit what the key may be used with.
                        // getCipher builds its transformation from the same properties, so the two
                        // stay in step.
                        setBlockModes(blockMode)
                        setEncryptionPaddings(encryptionPadding)
                        setUserAuthenticationRequired(userAuthenticationRequired)
                    }.build()
                )

                generateKey()
            }
        } catch (e: Exception) {
            log.error(Exception("Failed to generate key '$alias'", e))
            // Rethrown so that getCipher's catch also sees the failure and returns null.
            throw e
        }
    }

    /**
     * Only logs the key's hardware status and returns nothing. A software-only key is logged as an
     * error but still used; an exception from getKeySpec propagates to getCipher.
     */
    private fun isKeyInsideSecureHardware(key: SecretKey) {
        val factory = SecretKeyFactory.getInstance(key.algorithm, KEY_STORE)
        val info: KeyInfo = factory.getKeySpec(key, KeyInfo::class.java) as KeyInfo
        log.info("Key status: isInsideSecureHardware=${info.isInsideSecureHardware}, isUserAuthenticationRequirementEnforcedBySecureHardware=${info.isUserAuthenticationRequirementEnforcedBySecureHardware}")
        if (!info.isInsideSecureHardware) {
            log.error(Exception("Key is not inside secure hardware isInsideSecureHardware=${info.isInsideSecureHardware}"))
        }
    }

    /**
     * @return null if the keystore is not instantiated or the cipher could not be initialized.
     */
    fun getCipher(mode: Int, ivParam: ByteArray? = null): Cipher? {
        keyStore?.run {
            try {
                // The key is generated lazily. If generation fails, control jumps to the catch
                // below.
                if (!containsAlias(alias)) generateKey()
                val key = getKey(alias, null) as SecretKey?
                if (key != null) {
                    isKeyInsideSecureHardware(key)
                    val cipher = Cipher.getInstance("$algorithm/$blockMode/$encryptionPadding")
                    // With ivParam null, init gets a null spec and the cipher chooses its own IV
                    // in encrypt mode. Decrypting in CBC needs the IV that was used for
                    // encryption.
                    val param: AlgorithmParameterSpec? = ivParam?.let {
                        IvParameterSpec(it)
                    }
                    cipher.init(mode, key, param)
                    return cipher
                }
            } catch (e: Exception) {
                // An invalidated key is deleted and this call returns null. The next call
                // generates a fresh key under the same alias, so data encrypted with the old key
                // can no longer be decrypted.
                if (e is KeyPermanentlyInvalidatedException) {
                    deleteKey()
                } else {
                    log.error(Exception("Failed to init cipher for key '$alias'", e))
                }
            }
        }
        // Reached when the keystore is missing, getKey returns null, or any step above threw.
        return null
    }

    /**
     * An AES/CBC/PKCS7 key that can be used without the user authenticating first.
     */
    object PinCode : Keys() {

        override val algorithm = KeyProperties.KEY_ALGORITHM_AES

        override val alias = "pinCodeKey"

        override val blockMode = KeyProperties.BLOCK_MODE_CBC

        override val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_PKCS7

        override val userAuthenticationRequired = false
    }
}
