/*
 * Keeps sign-in state split between an in-memory SettingsData snapshot and persisted
 * AuthPreferences and Credentials storage. Login, password, pin and credentials key live only in
 * the snapshot, and each setter swaps in a changed copy. Pin entry either saves credentials under
 * a key or loads them into the snapshot. Fingerprint scanning decrypts the stored pin and hands it
 * to a callback. Changing the login rewrites stored credentials and then closes the session.
 */
package kz.garroro.mobile.modules.common.settings.manager

import android.util.Base64
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.fingerprint.FingerprintHelper

class SettingsManager(
    private var data: SettingsData,
) {
    val fingerprintAvailable: Boolean
        get() = FingerprintController.isAvailable()

    /**
     * Both are read from AuthPreferences on each access and are the inputs startFingerprintScan
     * expects.
     */
    val encodedPincode: String? get() = AuthPreferences.pinCode
    val pincodeIvParam: String? get() = AuthPreferences.pinCodeIvParam

    val hasCredentials: Boolean
        get() = AuthPreferences.hasCredentials
    /**
     * Only pinCodeChecked sets this, and changeLogin needs it to re-save stored credentials.
     */
    private var credentialsKey: String?
        get() = data.credentialsKey
        set(value) {
            data = data.copy(credentialsKey = value)
        }
    var login: String?
        get() = data.login
        set(value) {
            data = data.copy(login = value)
        }
    var password: String?
        get() = data.password
        set(value) {
            data = data.copy(password = value)
        }

    /**
     * Saves credentials under the key but leaves this.credentialsKey unset, so changeLogin
     * re-saves nothing until pinCodeChecked runs.
     */
    fun pinCodeSet(pinCode: String, credentials: Credentials, credentialsKey: String) {
        this.pinCode = pinCode
        credentials.saveCredentials(credentialsKey)
    }

    fun pinCodeChecked(pinCode: String, credentialsKey: String) {
        this.pinCode = pinCode
        this.credentialsKey = credentialsKey
        // If nothing is stored under the key, login and password both become null.
        val credentials = Credentials.loadCredentials(credentialsKey)
        login = credentials?.login
        password = credentials?.password
    }

    var pinCode: String?
        get() = data.pinCode
        set(value) {
            data = data.copy(pinCode = value)
        }
    val hasAuthorizationData: Boolean
        get() = AuthPreferences.hasCredentials || (login != null && password != null)

    fun clearPinCode() {
        AuthPreferences.clearCredentials()
    }

    /**
     * Clears the pin held in AuthPreferences; in-memory state stays as it is.
     */
    fun disableFingerPrint() {
        AuthPreferences.clearPinCode()
    }

    fun onAuthBlocked() {
        userUnit.userController.close(SessionCloseReason.AUTH_BLOCKED)
    }

    fun saveFingerprint() {
        // Passes the in-memory pin, which is null unless pinCodeSet or pinCodeChecked ran first.
        FingerprintHelper.saveFingerPrint(pinCode)
    }

    fun stopFingerprintScan() {
        FingerprintHelper.stopScan()
    }

    fun startFingerprintScan(
        pincodeIvParam: String,
        encodedPincode: String,
        pincodeCallback: (pincode: String) -> Unit,
        errorCallback: (FingerprintError) -> Unit,
    ) {
        // errorCallback gets scan errors from the helper as well as the decrypt failures handled
        // below.
        FingerprintHelper.startScan(pincodeIvParam, { cipher ->
            try {
                // The stored pin is Base64 without line breaks; the cipher from the scan decrypts
                // it, and the bytes are read as UTF-8.
                val bytePincode = cipher.doFinal(Base64.decode(encodedPincode, Base64.NO_WRAP))
                val pincode = String(bytePincode)
                pincodeCallback(pincode)
            } catch (e: Exception) {
                // Any decode or decrypt failure is logged, resets the fingerprint setup in
                // AuthPreferences and reports SYSTEM_ERROR instead of a pin.
                UpdateAnalyticsLogger.log.error(Exception("Error while decoding cipher", e))
                AuthPreferences.resetFingerprint()
                errorCallback(FingerprintError.SYSTEM_ERROR)
            }
        }, errorCallback)
    }

    /** Used for changing personal data. */
    fun changeLogin(login: String) {
        // Runs off the calling thread, so the in-memory login and password may change after this
        // returns.
        BackgroundDispatcher.execute {
            // The stored credentials are re-saved only when pinCodeChecked set a key and
            // credentials are stored under it; the new login is stored either way.
            credentialsKey?.let { key ->
                val rdsCredentials = Credentials.loadCredentials(key)
                rdsCredentials?.let {
                    val newCredentials = Credentials(login, it.password)
                    newCredentials.saveCredentials(key)
                    this.login = newCredentials.login
                    this.password = newCredentials.password
                }
            }
            userUnit.userController.changePhoneNumber(login)
            userUnit.userController.close(
                SessionCloseReason.CHANGE_PERSONAL_DATA,
                Res.string(R.string.auth_required_title),
            )
        }
    }

    fun passwordChange(newPassword: String) {
        // Login comes from AuthPreferences and stored credentials are then cleared, so
        // hasAuthorizationData now depends on this in-memory pair.
        this.login = AuthPreferences.login
        this.password = newPassword
        AuthPreferences.clearCredentials()
    }

    fun passwordCheck(password: String) {
        // Sets the same in-memory pair as passwordChange but keeps stored credentials.
        this.login = AuthPreferences.login
        this.password = password
    }
}
