/*
 * Keeps the sign-in state in a private SharedPreferences file and mirrors each value in an
 * in-memory field. init must run first: it loads every field from disk, and later reads come from
 * the fields only. Setters and the clear methods update the field at once and then queue an
 * asynchronous disk write with apply(). Removing the PIN, resetting fingerprint or clearing
 * everything also sets the fingerprint offer counter, each to a different value.
 */
package kz.garroro.mobile.modules.entrance

import android.content.Context
import android.content.SharedPreferences
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.util.android.Res

object AuthPreferences {

    private const val PREFERENCES_NAME = "kz.garroro.mobile.auth"

    private const val LOGIN = "login"

    private const val USER_NAME = "userName"

    private const val CREDENTIALS = "credentials"
    private const val PIN_CODE = "pinCode"
    private const val PIN_CODE_IV_PARAM = "ivParam"

    private const val OFFER_FINGERPRINT = "offerFingerprint"

    /**
     * Only init assigns this. Any setter or clear call made before init throws because the
     * lateinit is unset. Getters read the cached fields, so before init they just return null or
     * 0.
     */
    private lateinit var preferences: SharedPreferences

    private var loginField: String? = null
    private var userNameField: String? = null
    private var credentialsField: String? = null

    // Сколько раз ещё предлагать вход по отпечатку пальца.
    private var offerFingerprintField = 0
    private var pinCodeField: String? = null
    private var pinCodeIvParamField: String? = null

    /**
     * Setters write memory first and then disk asynchronously, so reads see the new value at once.
     * Passing null to putString removes the key.
     */
    var login: String?
        get() = loginField
        set(value) {
            loginField = value
            preferences.edit().putString(LOGIN, value).apply()
        }

    var userName: String?
        get() = userNameField
        set(value) {
            userNameField = value
            preferences.edit().putString(USER_NAME, value).apply()
        }

    var credentials: String?
        get() = credentialsField
        set(value) {
            credentialsField = value
            preferences.edit().putString(CREDENTIALS, value).apply()
        }

    var offerFingerprint: Int
        get() = offerFingerprintField
        set(value) {
            offerFingerprintField = value
            preferences.edit().putInt(OFFER_FINGERPRINT, value).apply()
        }

    val hasCredentials: Boolean
        get() = credentialsField != null

    /**
     * True only when both the PIN code and its IV parameter are present. savePinCodeData stores
     * them together, and clearPinCode and resetFingerprint remove them together.
     */
    val fingerprintEnabled: Boolean
        get() = pinCodeField != null && pinCodeIvParamField != null

    val pinCode: String?
        get() = pinCodeField

    val pinCodeIvParam: String?
        get() = pinCodeIvParamField

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        loginField = preferences.getString(LOGIN, null)
        userNameField = preferences.getString(USER_NAME, null)
        credentialsField = preferences.getString(CREDENTIALS, null)
        // When the key is missing, the default comes from the offer_fingerprint_attempts_count
        // integer resource, so a fresh install starts with the full count.
        offerFingerprintField = preferences.getInt(OFFER_FINGERPRINT, context.resources.getInteger(R.integer.offer_fingerprint_attempts_count))
        pinCodeField = preferences.getString(PIN_CODE, null)
        pinCodeIvParamField = preferences.getString(PIN_CODE_IV_PARAM, null)
    }

    /**
     * Dropping the credentials also drops the saved PIN data through clearPinCode, and that zeroes
     * the offer counter.
     */
    internal fun clearCredentials() {
        credentialsField = null
        preferences.edit().remove(CREDENTIALS).apply()
        clearPinCode()
    }

    fun clearPinCode() {
        pinCodeField = null
        pinCodeIvParamField = null
        // The counter is set to zero rather than the resource default, so after this no more
        // offers remain.
        offerFingerprintField = 0
        preferences.edit().remove(PIN_CODE).remove(PIN_CODE_IV_PARAM).putInt(OFFER_FINGERPRINT, 0).apply()
    }

    fun savePinCodeData(pinCode: String, ivParam: String) {
        pinCodeField = pinCode
        pinCodeIvParamField = ivParam
        preferences.edit().putString(PIN_CODE, pinCode).putString(PIN_CODE_IV_PARAM, ivParam).apply()
    }

    fun resetFingerprint() {
        pinCodeField = null
        pinCodeIvParamField = null
        // Unlike clearPinCode, this restores the counter to the resource default, so the offers
        // start over.
        offerFingerprintField = Res.integer(R.integer.offer_fingerprint_attempts_count)
        preferences.edit().remove(PIN_CODE).remove(PIN_CODE_IV_PARAM).putInt(OFFER_FINGERPRINT, offerFingerprintField).apply()
    }

    fun clear(): DeferredResult<Unit> {
        loginField = null
        userNameField = null
        credentialsField = null
        // clear() below deletes the stored key, so the next init falls back to this same resource
        // default and memory matches disk.
        offerFingerprintField = Res.integer(R.integer.offer_fingerprint_attempts_count)
        pinCodeField = null
        pinCodeIvParamField = null
        preferences.edit().clear().apply()
        // All the work is done synchronously above. The result is handed back already resolved so
        // callers can chain it like other deferred calls.
        return DeferredResult.resolved(Unit)
    }
}
