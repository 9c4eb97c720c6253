/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a raw key
 * supplied by the caller. Each call builds a new Cipher, so the two methods share no state.
 * decryptAes reverses encryptAes only when it gets the same key bytes.
 */
package kz.garroro.mobile.modules.entrance.utils

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Coder {
    private const val AES_ENCRYPTION_ALGORITHM = "AES/CBC/PKCS5Padding"
    /**
     * 16 bytes is the AES block size, which a CBC IV must match. A key shorter than 16 bytes makes
     * copyOfRange throw. A key whose length is not 16, 24 or 32 bytes is rejected by cipher.init.
     */
    private const val IV_SIZE = 16

    @Throws(GeneralSecurityException::class)
    fun decryptAes(data: ByteArray, key: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        // The IV is taken from the first bytes of the key
        val ivSpec = IvParameterSpec(key.copyOfRange(0, IV_SIZE))

        val cipher: Cipher = Cipher.getInstance(AES_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        return cipher.doFinal(data)
    }

    @Throws(GeneralSecurityException::class)
    fun encryptAes(plainText: ByteArray, key: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        // The IV is taken from the first bytes of the key
        val ivSpec = IvParameterSpec(key.copyOfRange(0, IV_SIZE))

        val cipher: Cipher = Cipher.getInstance(AES_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        return cipher.doFinal(plainText)
    }
}
