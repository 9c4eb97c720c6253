/*
 * Holds the Cipher used by fingerprint authentication, kept separate from the framework's
 * FingerprintManager.CryptoObject.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

import android.os.Build
import androidx.annotation.RequiresApi
import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.M)
class CryptoObject(var cipher: Cipher)
