/*
 * Keeps app-wide settings and small state in one PreferenceMap under fixed keys, exposing each as
 * a typed property that converts on read and write. Regions, app and update configs are stored as
 * JSON strings and rebuilt through JSObject or a READER on each read. The init block must run
 * after preferences is assigned: it creates or loads the install id, records the first-launch time
 * once, then caches it. clear() wipes everything but keeps the first-launch time and issues a
 * fresh install id, which also re-arms the one-shot first-run flag.
 */
package kz.garroro.mobile.core

import java.util.UUID
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.update.model.UpdateStatus
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.utils.json.JSObject

object AppPreferences {

    private const val APP_CONFIG = "AppConfig"
    private const val RED_REGION = "RedSelectedRegion"
    private const val SHOP_REGION = "ShopSelectedRegion"
    private const val MAPS_REGION = "MapsSelectedRegion"
    private const val PAYMENT_REGION = "PaymentSelectedRegion"
    const val CONFIG_VERSION = "ConfigVersion"
    private const val FIRST_LAUNCH_DATE = "FirstLaunchDate"
    private const val PUSH_SYNC_DATE = "PushSyncDate"
    private const val PUSH_TOKEN = "PushToken"
    private const val PUSH_STATE_UPDATE_DATE = "PushStateUpdateDate"
    private const val PUSH_STATE = "PushState"
    private const val PUSH_ENABLE_POPUP_LAST_TIME = "PushEnablePopupLastTime"
    private const val IS_SUPPORTED_CARDIO = "IsSupportedCardio"

    private const val LOCALE_TYPE = "LocaleType"
    private const val IS_MESSENGER_LOCALE_SYNC = "IsMessengerLocaleSync"
    private const val SIGN_IN_CONNECTION_TYPE = "SignInConnectionType"
    private const val PAYMENTS_REGION_SELECT = "PaymentsRegionSelect"
    private const val PAYMENTS_HIGHLIGHT_SEARCH = "PaymentsHighlightSearch"
    private const val PCM_CONFIG = "PcmConfig"
    private const val PCM_MAX_TIMESTAMP = "PcmMaxTimestamp"
    private const val PCM_SYNC_DATE_MILLIS = "PcmSyncDateMillis"
    private const val PCM_LAST_UPDATE_TIMES = "PcmLastUpdateTimes"
    const val INSTALL_ID_MANAGER = "InstallIdManager"
    private const val MESSENGER_VERSION = "messengerVersion"
    private const val UPDATE_STATUS = "UpdateStatus"

    /**
     * Declared above the init block so it is already assigned when init reads and writes through
     * it; moving init above this line would break initialization.
     */
    private val preferences: PreferenceMap = PreferenceMap(App.context, "kz.garroro.mobile.app")

    /**
     * Read once in init after initFirstLaunchDate, so it holds the stored time, not the time of
     * this process start; clear() restores the key but does not change this value.
     */
    val firstLaunchDate: Long

    /**
     * Set by initInstallId and consumed by isFirstRun(), which turns it back to false.
     */
    private var isFirstRun: Boolean = false

    var pcmModuleUpdateTime: Long
        get() = preferences.getLong(PCM_LAST_UPDATE_TIMES)
        set(value) {
            preferences.putLong(PCM_LAST_UPDATE_TIMES, value)
        }

    var pcmConfig: JSObject?
        get() = preferences.getString(PCM_CONFIG, null)?.let { JSObject(it) }
        set(value) {
            preferences.putString(PCM_CONFIG, value?.toString())
        }

    var appConfig: JSObject?
        get() = preferences.getString(APP_CONFIG, null)?.let { JSObject(it) }
        set(value) {
            preferences.putString(APP_CONFIG, value?.toString())
        }

    var pushToken: String?
        get() = preferences.getString(PUSH_TOKEN, null)
        set(value) {
            preferences.putString(PUSH_TOKEN, value)
        }

    /**
     * Long.MIN_VALUE is the unsynced default, and clearPushState writes the same value back.
     */
    var pushSyncDate: Long
        get() = preferences.getLong(PUSH_SYNC_DATE, Long.MIN_VALUE)
        set(value) {
            preferences.putLong(PUSH_SYNC_DATE, value)
        }

    /**
     * Long.MAX_VALUE is the default here, and clearPushState resets to it.
     */
    var pushStateUpdateDate: Long
        get() = preferences.getLong(PUSH_STATE_UPDATE_DATE, Long.MAX_VALUE)
        set(value) {
            preferences.putLong(PUSH_STATE_UPDATE_DATE, value)
        }

    /**
     * The stored enum name is parsed with valueOf, which throws IllegalArgumentException if the
     * name matches no PushState constant.
     */
    var pushState: PushState?
        get() = preferences.getString(PUSH_STATE, null)?.let { PushState.valueOf(it) }
        set(value) {
            preferences.putString(PUSH_STATE, value?.name)
            // Only ENABLED resets the popup timestamp to 0; every other value, null included,
            // reports push as disabled to Analytics.
            if (value == PushState.ENABLED) {
                pushEnablePopupLastTime = 0L
                Analytics.setPushEnabled(true)
            } else {
                Analytics.setPushEnabled(false)
            }
        }

    var pushEnablePopupLastTime: Long
        get() = preferences.getLong(PUSH_ENABLE_POPUP_LAST_TIME, 0L)
        set(value) {
            preferences.putLong(PUSH_ENABLE_POPUP_LAST_TIME, value)
        }

    var isSupportedCardio: Boolean
        get() = preferences.getBoolean(IS_SUPPORTED_CARDIO, true)
        set(value) {
            preferences.putBoolean(IS_SUPPORTED_CARDIO, value)
        }

    var shopRegion: Region?
        get() = getRegion(SHOP_REGION)
        set(region) = setRegion(SHOP_REGION, region)

    var redRegion: Region?
        get() = getRegion(RED_REGION)
        set(region) = setRegion(RED_REGION, region)

    var paymentRegion: Region?
        get() = getRegion(PAYMENT_REGION)
        set(region) = setRegion(PAYMENT_REGION, region)

    var mapsRegion: Region?
        get() = getRegion(MAPS_REGION)
        set(region) = setRegion(MAPS_REGION, region)

    var isMessengerLocaleSynchronized: Boolean
        get() = preferences.getBoolean(IS_MESSENGER_LOCALE_SYNC, false)
        set(value) {
            preferences.putBoolean(IS_MESSENGER_LOCALE_SYNC, value)
        }

    /**
     * A missing key or a value fromStringValue does not recognize both fall back to WEB_SOCKET.
     */
    var signInConnectionType: SignInConnectionType
        get() = SignInConnectionType.fromStringValue(preferences.getString(SIGN_IN_CONNECTION_TYPE, null))
                ?: SignInConnectionType.WEB_SOCKET
        set(value) {
            preferences.putString(SIGN_IN_CONNECTION_TYPE, value.serverValue)
        }

    var isPaymentRegionSelected: Boolean
        get() = preferences.getBoolean(PAYMENTS_REGION_SELECT, false)
        set(value) {
            preferences.putBoolean(PAYMENTS_REGION_SELECT, value)
        }

    var isPaymentSearchHighlightShowed: Boolean
        get() = preferences.getBoolean(PAYMENTS_HIGHLIGHT_SEARCH, false)
        set(value) {
            preferences.putBoolean(PAYMENTS_HIGHLIGHT_SEARCH, value)
        }

    var messengerVersion: Int
        get() = preferences.getInt(MESSENGER_VERSION, 0)
        set(value) {
            preferences.putInt(MESSENGER_VERSION, value)
        }

    val installId: String
        get() = installIdField

    /**
     * Round-trips through JSON: the setter stores toJSObject() as a string, and the getter
     * rebuilds it with UpdateStatus.READER.
     */
    var updateStatus: UpdateStatus?
        get() = preferences.getString(UPDATE_STATUS, null)?.let { UpdateStatus.READER(JSObject(it)) }
        set(value) {
            preferences.putString(UPDATE_STATUS, value?.toJSObject()?.toString())
        }

    var pcmMaxTimestamp: Long
        get() = preferences.getLong(PCM_MAX_TIMESTAMP, 0L)
        set(value) {
            preferences.putLong(PCM_MAX_TIMESTAMP, value)
        }

    /**
     * -1 is returned until a sync time is first written.
     */
    var pcmSyncDateMillis: Long
        get() = preferences.getLong(PCM_SYNC_DATE_MILLIS, -1L)
        set(value) {
            preferences.putLong(PCM_SYNC_DATE_MILLIS, value)
        }

    private lateinit var installIdField: String

    /**
     * Order matters: the install id check sets isFirstRun before the first-launch key is written,
     * and the date is read only after it is sure to exist.
     */
    init {
        initInstallId()
        initFirstLaunchDate()
        firstLaunchDate = preferences.getLong(FIRST_LAUNCH_DATE)
    }

    @JvmStatic
    fun isFirstRun(): Boolean {
        val firstRun = isFirstRun
        isFirstRun = false
        return firstRun
    }

    private fun getRegion(key: String): Region? {
        return preferences.getString(key, null)?.let { JSObject(it) }?.let(Region.READER::invoke)
    }

    private fun setRegion(key: String, region: Region?) {
        preferences.putString(key, region?.toJSObject()?.toString())
    }

    /**
     * The permission string itself is the preference key; a permission never stored reads true.
     */
    fun isPermissionNeverDenied(permission: String): Boolean {
        return preferences.getBoolean(permission, true)
    }

    fun setPermissionRequestDenied(permission: String) {
        preferences.putBoolean(permission, false)
    }

    /**
     * Runs synchronously and returns an already resolved result. Example: stored first launch 1000
     * survives the wipe as 1000; if it was absent, the current time is written instead.
     */
    fun clear(): DeferredResult<Unit> {
        val firstLaunchDate = preferences.getLong(FIRST_LAUNCH_DATE, System.currentTimeMillis())

        Log().info("clear: App before clear installId = $installId ")

        // Called before the wipe so its pushState setter still reports push as disabled to
        // Analytics.
        clearPushState()
        preferences.clear()

        // The key was just wiped, so this always makes a new UUID and sets isFirstRun back to
        // true.
        initInstallId()

        preferences.putLong(FIRST_LAUNCH_DATE, firstLaunchDate)

        return DeferredResult.resolved(Unit)
    }

    fun clearPushState() {
        pushStateUpdateDate = Long.MAX_VALUE
        pushSyncDate = Long.MIN_VALUE
        pushEnablePopupLastTime = 0
        // Goes through the setter, so this also reports push disabled to Analytics; the key is
        // then removed so pushState reads null.
        pushState = null

        preferences.remove(PUSH_STATE)
        Log().info("push state cleared")
    }

    /**
     * Missing or unrecognized stored values fall back to Locale.RU.
     */
    var locale: Locale
        get() = Locale.fromStringValue(preferences.getString(LOCALE_TYPE, null)) ?: Locale.RU
        set(localeType) = preferences.putString(LOCALE_TYPE, localeType.value)

    private fun initFirstLaunchDate() {
        // Writes only when absent, so the first recorded time is never overwritten by later
        // launches.
        if (!preferences.contains(FIRST_LAUNCH_DATE)) {
            preferences.putLong(FIRST_LAUNCH_DATE, System.currentTimeMillis())
        }
    }

    private fun initInstallId() {
        // True only when the key is absent; a stored empty string gets a new id below but leaves
        // isFirstRun false.
        isFirstRun = preferences.contains(INSTALL_ID_MANAGER).let(Boolean::not)
        preferences.getString(INSTALL_ID_MANAGER, null)?.let {
            if (it.isNotEmpty()) {
                installIdField = it
                return
            }
        }
        // Reached when the id is missing or empty; the new value is a random UUID with ":a"
        // appended and is saved at once.
        installIdField = UUID.randomUUID().toString() + ":a"
        preferences.putString(INSTALL_ID_MANAGER, installIdField)
    }
}
