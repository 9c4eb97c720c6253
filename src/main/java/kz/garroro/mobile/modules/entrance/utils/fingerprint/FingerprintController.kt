/*
 * Bridges the platform FingerprintManager to the app's own CryptoObject, AuthenticationResult and
 * FingerprintCallback types. authenticate wraps the caller's crypto object and callback into
 * framework types and starts a scan. On success, the framework result is converted back before it
 * reaches the callback. isAvailable checks, in order, for hardware, a secured keyguard and
 * enrolled fingerprints. The manager is looked up again on each call through getManager, which
 * yields null below API 23 or when the lookup fails.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import androidx.annotation.RequiresApi
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.App

@RequiresApi(23)
@Deprecated("use new Biometric API")
object FingerprintController {

    private val log = Log(FingerprintController)

    /**
     * Computed once, when the object is first initialized. A null manager gives false.
     */
    val isBiometricHardwareAvailable: Boolean =
        if (Build.VERSION.SDK_INT >= 23) {
            getManager()?.isHardwareDetected == true
        } else false

    private fun getManager(): FingerprintManager? {
        var manager: FingerprintManager? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager = App.context.getSystemService(FingerprintManager::class.java)
            } catch (e: Exception) {
                log.error(Exception("Device with SDK >= 23 does not provide FingerPrint APIs. " +
                        "Brand:${Build.BRAND}, model:${Build.MODEL}, fingerPrint:${Build.FINGERPRINT}", e))
            } catch (e: NoClassDefFoundError) {
                log.error(Exception("Device with SDK >= 23 does not provide FingerPrint APIs. " +
                        "Brand:${Build.BRAND}, model:${Build.MODEL}, fingerPrint:${Build.FINGERPRINT}", e))
            }
        }
        return manager
    }

    internal fun unwrapCryptoObject(cryptoObject: FingerprintManager.CryptoObject?): CryptoObject? {
        // A null crypto object and a null cipher both give null.
        val cipher = cryptoObject?.cipher ?: return null
        return CryptoObject(cipher)
    }

    private fun wrapCallback(callback: FingerprintCallback) =
        object : FingerprintManager.AuthenticationCallback() {

            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence?
            ) {
                callback.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationFailed() {
                callback.onAuthenticationFailed()
            }

            override fun onAuthenticationHelp(
                helpCode: Int,
                helpString: CharSequence?
            ) {
                callback.onAuthenticationHelp(helpCode, helpString)
            }

            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                // A null result or a result without a crypto object produces an
                // AuthenticationResult whose cryptoObject is null.
                callback.onAuthenticationSucceeded(
                    AuthenticationResult(unwrapCryptoObject(result?.cryptoObject))
                )
            }
        }

    private fun wrapCryptoObject(cryptoObject: CryptoObject?): FingerprintManager.CryptoObject? {
        val cipher = cryptoObject?.cipher ?: return null
        return FingerprintManager.CryptoObject(cipher)
    }

    fun authenticate(
        crypto: CryptoObject?,
        flags: Int,
        cancel: CancellationSignal?,
        callback: FingerprintCallback,
        handler: Handler?
    ) {
        try {
            // If getManager returns null, nothing starts and the callback is never invoked.
            getManager()?.authenticate(
                wrapCryptoObject(crypto),
                cancel,
                flags,
                wrapCallback(callback),
                handler
            )
        } catch (e: Exception) {
            log.error(Exception("FingerprintManager.authenticate() crashed", e))
            // The caller sees a thrown exception as an ordinary failed attempt.
            callback.onAuthenticationFailed()
        }
    }

    /**
     * Device is able to use fingerprint for authentication
     */
    fun isAvailable(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val fingerprintManager = getManager()
            if (fingerprintManager?.isHardwareDetected != true) {
                log.info("The device does not support fingerprint")
                return false
            } else {
                // Fingerprint use is refused unless the device has a PIN, pattern or password set.
                val keyguardManager = App.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (!keyguardManager.isKeyguardSecure) {
                    log.info("The device is not protected by a PIN code")
                    return false
                } else {
                    if (fingerprintManager?.hasEnrolledFingerprints() == true) return true
                    log.info("There is no fingerprint in the device")
                    return false
                }
            }
        } else {
            // Below API 23 the fingerprint API does not exist, so the result is always false.
            log.info("The device does not support fingerprint")
            return false
        }
    }
}
