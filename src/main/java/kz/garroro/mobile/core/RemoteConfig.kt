/*
 * Wraps Firebase Remote Config as one object of feature flags and settings that are read on
 * demand. The first access to the object runs its init block, which sets defaults from an XML
 * resource, activates the last fetched values, then fetches with a four-hour cache interval and
 * activates again when that fetch completes. Calling the empty init() is enough to start this.
 * Each getter reads the current value from Firebase at call time, and nothing is cached here. Text
 * settings go through getString, which turns an empty value into null. Enum settings parse through
 * a forString that returns null for unknown text, so the getter falls back to a default.
 */
package kz.garroro.mobile.core

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.main.model.HighlightSearchType
import java.util.concurrent.TimeUnit

object RemoteConfig {
    private const val AUTH_SMS_VERIFICATION_API = "auth_sms_verification_api"
    private const val BANK_ONLINE_AUTH_MODE = "bank_online_auth_mode"
    private const val CACHE_DELAY_IN_SECONDS_TO_CHECK_THE_STATUS_OF_A_PHONE_CALL = "cache_delay_in_seconds_to_check_the_status_of_a_phone_call"
    private const val FACE_CHECK_INTRODUCTION_ENABLED = "face_check_introduction_enabled"
    private const val FLAG_SECURE_DISABLED_LIST = "flag_secure_disabled_list"
    private const val INTERNATIONAL_TRANSFERS_SWAP = "international_transfers_swap"
    private const val IS_CHECK_PHONE_CALL_STATE_ENABLED = "is_check_phone_call_state_enabled"
    private const val IS_USERX_ENABLED = "is_userX_enabled"
    private const val PASSWORD_RECOVERY_SMS_VERIFICATION_API = "password_recovery_sms_verification_api"
    /**
     * The only public key, and a prefix rather than a full key; it can be passed to
     * getArrByPrefix.
     */
    const val PAYMENTS_A_B_TEST_PREFIX = "payments_process_"
    private const val PAYMENTS_HIGHLIGHTED_SEARCH = "payments_highlight_search"
    private const val PAYMENTS_SMS_VERIFICATION = "payments_sms_verification_api"
    private const val QR_SCREEN_BRIGHTNESS = "qr_screen_brightness_android"
    private const val REGISTRATION_SMS_VERIFICATION_API = "registration_sms_verification_api"
    private const val SMS_CODE_PARSE_PATTERN = "sms_code_parse_pattern"
    private const val TRANSFERS_GARRORO_CLIENT_TO_CLIENT_CONTACTS_ICON = "contacts_icon"
    private const val TRANSFERS_SMS_VERIFICATION_API = "transfers_sms_verification_api"
    private const val TRANSFERS_TO_DOMESTIC_CARD_SCAN_ENABLED = "transfers_gold_to_card_scan_enabled"
    private const val TRANSFERS_TO_INTERNATIONAL_CARD_SCAN_ENABLED = "transfers_card_to_international_card_scan_enabled"
    private const val TRANSFERS_TO_GARRORO_CLIENT_SCAN_ENABLED = "transfers_gold_to_gold_scan_enabled"
    private const val USERX_COMPOUND_URL_LIST = "userX_record_url_list"

    init {
        remoteConfig.run {
            setDefaultsAsync(R.xml.remote_config_defaults)
            // Applies values from an earlier fetch right away, so reads made before the new fetch
            // finishes can use them.
            activate()
            // Fetched values younger than 4 hours (14400 seconds) are reused from cache. The
            // listener runs whether the fetch succeeds or fails, so new values only show up in
            // reads made after it activates.
            fetch(TimeUnit.HOURS.toSeconds(4)).addOnCompleteListener {
                activate()
            }
        }
    }

    /**
     * Looks up the default Firebase instance on every access instead of holding it in a field.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    /**
     * Returns the names of the keys that start with prefix, not their values.
     */
    fun getArrByPrefix(prefix: String): Set<String> =
            remoteConfig.getKeysByPrefix(prefix)

    val authSmsVerification: SmsVerification
        get() = getString(AUTH_SMS_VERIFICATION_API)
                ?.let { SmsVerification.forString(it) }
                ?: SmsVerification.RETRIEVER_API

    /**
     * Reads the raw text, so an empty or unknown value makes forString return null and the mode
     * falls back to ALWAYS.
     */
    val bankOnlineAuthMode: BankOnlineAuthMode
        get() = BankOnlineAuthMode.forString(remoteConfig.getString(BANK_ONLINE_AUTH_MODE))
                ?: BankOnlineAuthMode.ALWAYS

    fun getBoolean(string: String): Boolean {
        return remoteConfig.getBoolean(string)
    }

    /**
     * Returns the key name, not its value; faceCheckIntroductionEnabled reads the value.
     */
    fun getFACE_CHECK_INTRODUCTION_ENABLED(): String {
        return FACE_CHECK_INTRODUCTION_ENABLED
    }

    val faceCheckIntroductionEnabled: Boolean
        get() = remoteConfig.getBoolean(FACE_CHECK_INTRODUCTION_ENABLED)

    /**
     * Example: "0.8" gives 0.8f. An empty value becomes null and gives defaultValue. "abc" throws
     * NumberFormatException and also gives defaultValue.
     */
    fun getFloat(name: String, defaultValue: Float): Float {
        return try {
            getString(name)?.toFloat() ?: defaultValue
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    /**
     * Returns only the key name, for callers to pass to one of the typed getters.
     */
    fun getINTERNATIONAL_TRANSFERS_SWAP(): String {
        return INTERNATIONAL_TRANSFERS_SWAP
    }

    val passwordRecoverySmsVerification: SmsVerification
        get() = getString(PASSWORD_RECOVERY_SMS_VERIFICATION_API)?.let { SmsVerification.forString(it) }
                ?: SmsVerification.RETRIEVER_API

    val paymentsHighlightSearchType: HighlightSearchType
        get() = getString(PAYMENTS_HIGHLIGHTED_SEARCH)
                ?.let {
                    HighlightSearchType.fromStringValue(it)
                }
                ?: HighlightSearchType.REGULAR

    /**
     * Unlike the other SMS getters, this passes the raw text, yet an empty value still ends at
     * RETRIEVER_API because forString has no match for it.
     */
    val paymentsSmsVerification: SmsVerification
        get() = SmsVerification.forString(remoteConfig.getString(PAYMENTS_SMS_VERIFICATION))
                ?: SmsVerification.RETRIEVER_API

    /**
     * No fallback here: the value is whatever Firebase returns for the key.
     */
    val phoneCallStateDelaySeconds: Long
        get() = remoteConfig.getLong(CACHE_DELAY_IN_SECONDS_TO_CHECK_THE_STATUS_OF_A_PHONE_CALL)

    /**
     * Returns only the key name, for callers to pass to one of the typed getters, such as
     * getFloat.
     */
    fun getQR_SCREEN_BRIGHTNESS(): String {
        return QR_SCREEN_BRIGHTNESS
    }

    val registrationSmsVerification: SmsVerification
        get() = getString(REGISTRATION_SMS_VERIFICATION_API)
                ?.let { SmsVerification.forString(it) }
                ?: SmsVerification.RETRIEVER_API

    /**
     * Null when the value is empty, so callers must handle a missing pattern.
     */
    val smsCodeParsePattern: String?
        get() = getString(SMS_CODE_PARSE_PATTERN)

    // An empty value is treated as missing.
    fun getString(string: String): String? {
        val string1 = remoteConfig.getString(string)
        return if (string1.isEmpty()) null else string1
    }

    val transferContactIconMode: TransfersContactIconMode
        get() = TransfersContactIconMode.forString(remoteConfig.getString(
            TRANSFERS_GARRORO_CLIENT_TO_CLIENT_CONTACTS_ICON))
                ?: TransfersContactIconMode.DEFAULT

    val transfersSmsVerification: SmsVerification
        get() = getString(TRANSFERS_SMS_VERIFICATION_API)?.let { SmsVerification.forString(it) }
            ?: SmsVerification.RETRIEVER_API

    val transfersToDomesticCardScanEnabled: Boolean
        get() = remoteConfig.getBoolean(TRANSFERS_TO_DOMESTIC_CARD_SCAN_ENABLED)

    val transfersToInternationalCardScanEnabled: Boolean
        get() = remoteConfig.getBoolean(TRANSFERS_TO_INTERNATIONAL_CARD_SCAN_ENABLED)

    val transfersToGarroroClientScanEnabled: Boolean
        get() = remoteConfig.getBoolean(TRANSFERS_TO_GARRORO_CLIENT_SCAN_ENABLED)

    /**
     * Returns the raw text as is, without the empty-to-null mapping of getString.
     */
    fun getUserXCompoundUrlList(): String = remoteConfig.getString(USERX_COMPOUND_URL_LIST)

    /**
     * Empty body: calling it only forces the object, and with it the init block, to load.
     */
    fun init() {}

    val isCheckPhoneCallStateEnabled: Boolean
        get() = getBoolean(IS_CHECK_PHONE_CALL_STATE_ENABLED)

    /**
     * Example: list "pay, transfer" with moduleName "transfer" splits into "pay" and " transfer",
     * trims, matches and gives true. A null moduleName or a missing list gives false.
     */
    fun isFlagSecureDisabled(moduleName: String?): Boolean {
        return getString(FLAG_SECURE_DISABLED_LIST)?.split(",")?.any { it.trim() == moduleName } ?: false
    }

    val isUserXEnabled: Boolean
        get() = remoteConfig.getBoolean(IS_USERX_ENABLED)

    enum class BankOnlineAuthMode {
        ALWAYS,
        NEVER,
        SIGN_IN_ONLY;

        companion object {
            fun forString(source: String): BankOnlineAuthMode? {
                // Matches exact lowercase text; anything else, including a change of case, gives
                // null.
                return when (source) {
                    "sign_in_only" -> SIGN_IN_ONLY
                    "always" -> ALWAYS
                    "never" -> NEVER
                    else -> null
                }
            }
        }
    }

    enum class SmsVerification {
        RETRIEVER_API,
        USER_CONSENT_API,
        NONE;

        companion object {
            fun forString(source: String): SmsVerification? {
                // Matches exact lowercase text; an unknown value gives null and the getters fall
                // back to RETRIEVER_API.
                return when (source) {
                    "sms_retriever_api" -> RETRIEVER_API
                    "sms_user_consent_api" -> USER_CONSENT_API
                    "none" -> NONE
                    else -> null
                }
            }
        }
    }

    enum class TransfersContactIconMode {
        DEFAULT,
        OLD_PLUS,
        WITH_LABEL;

        companion object {
            fun forString(source: String): TransfersContactIconMode? {
                // These keys use hyphens, not underscores; unknown text gives null and
                // transferContactIconMode falls back to DEFAULT.
                return when (source) {
                    "default" -> DEFAULT
                    "old-plus" -> OLD_PLUS
                    "with-label" -> WITH_LABEL
                    else -> null
                }
            }
        }
    }
}
