/*
 * Stores a PIN encrypted with a key from Keys.PinCode, then runs a fingerprint scan that unlocks
 * the matching decrypt cipher. saveFingerPrint encrypts the PIN and saves the ciphertext and IV
 * through AuthPreferences. startScan rebuilds a decrypt cipher from that IV, keeps the caller's
 * callbacks in this singleton's shared fields, and starts authentication with this object as the
 * listener. The overrides turn system outcomes into FingerprintError values or pass the
 * authenticated cipher to the success callback. stopScan cancels the pending scan.
 */
package kz.garroro.mobile.util.android.fingerprint

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.util.Base64

import javax.crypto.Cipher

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.utils.Keys
import kz.garroro.mobile.modules.entrance.utils.fingerprint.AuthenticationResult
import kz.garroro.mobile.modules.entrance.utils.fingerprint.CryptoObject
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintCallback
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController

@Deprecated(message = "use new Biometric API")
object FingerprintHelper : FingerprintCallback() {

    /**
     * Set only by startScan and shared by all scans because this is an object, so a later
     * startScan replaces the earlier caller's callbacks.
     */
    private var successCallback: ((Cipher) -> Unit)? = null
    private var errorCallback: ((FingerprintError) -> Unit)? = null
    /**
     * Holds the signal of the latest startScan so stopScan can cancel that scan.
     */
    private var cancellationSignal: CancellationSignal? = null

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        // Lockout is the only error code with its own mapping; every other code reports
        // AUTH_FAILED.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            errorCallback?.invoke(FingerprintError.ATTEMPTS_TOO_MANY)
        } else {
            errorCallback?.invoke(FingerprintError.AUTH_FAILED)
        }
    }

    override fun onAuthenticationFailed() {
        errorCallback?.invoke(FingerprintError.AUTH_FAILED)
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        // A nonzero help code counts as a failed attempt; code 0 is ignored.
        if (helpMsgId != 0) {
            errorCallback?.invoke(FingerprintError.AUTH_FAILED)
        }
    }

    override fun onAuthenticationSucceeded(result: AuthenticationResult?) {
        val cipher = result?.cryptoObject?.cipher
        // Success needs both a cipher in the result and a stored success callback; if either is
        // missing, it is logged and reported as SYSTEM_ERROR.
        if (cipher != null && successCallback != null) {
            successCallback?.invoke(cipher)
        } else {
            Log(this).error(Exception("Fingerprint authentication result does not contain cipher"))
            errorCallback?.invoke(FingerprintError.SYSTEM_ERROR)
        }
    }

    /**
     * A null pin makes authInterrupted throw AsyncException; a null cipher saves nothing and
     * reports no error.
     */
    fun saveFingerPrint(pin: String?) {
        if (pin != null) {
            val encryptCipher = Keys.PinCode.getCipher(Cipher.ENCRYPT_MODE)
            if (encryptCipher != null) {
                val fingerPrintEncoded = encryptCipher.doFinal(pin.toByteArray())
                val pincodeData = Base64.encodeToString(fingerPrintEncoded, Base64.NO_WRAP)
                // The IV made by the encrypt cipher must be kept, because startScan decodes it
                // with the same DEFAULT flag to build the matching decrypt cipher.
                val pincodeIv = Base64.encodeToString(encryptCipher.iv, Base64.DEFAULT)

                AuthPreferences.savePinCodeData(
                    pinCode = pincodeData,
                    ivParam = pincodeIv
                )
            }
        } else authInterrupted()
    }

    fun startScan(
        pincodeIvParam: String,
        successCallback: (Cipher) -> Unit,
        errorCallback: (FingerprintError) -> Unit
    ) {
        // pincodeIvParam must be the Base64 IV saved by saveFingerPrint.
        val decryptCipher = Keys.PinCode.getCipher(
            Cipher.DECRYPT_MODE, Base64.decode(pincodeIvParam, Base64.DEFAULT)
        )
        if (decryptCipher != null) {
            this.successCallback = successCallback
            this.errorCallback = errorCallback
            val signal = CancellationSignal().also {
                cancellationSignal = it
            }
            // Passing this as the callback routes the system results into the overrides above.
            FingerprintController.authenticate(CryptoObject(decryptCipher), 0, signal, this, null)
        } else {
            // The callbacks are not stored on this path, so the error goes straight to the caller
            // and no scan starts.
            errorCallback.invoke(FingerprintError.SYSTEM_ERROR)
        }
    }

    fun stopScan() {
        try {
            cancellationSignal?.cancel()
            // Once errorCallback is cleared, any later error callback from the cancelled scan is
            // dropped.
            errorCallback = null
            cancellationSignal = null
        } catch (exception: NullPointerException) {
            Log(this).error(exception)
        }
    }

    /**
     * The Nothing return type tells the compiler that the else branch in saveFingerPrint never
     * completes normally.
     */
    private fun authInterrupted(): Nothing {
        throw AsyncException(AsyncError(AsyncErrorType.BUSINESS, "AUTH_INCOMPLETE"))
    }
}
