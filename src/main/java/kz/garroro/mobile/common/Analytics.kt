/*
 * Sends analytics to Firebase Analytics, Crashlytics, Amplitude and UserX from one process-wide
 * object. init must run before anything that reads the lateinit Firebase handle: property setters
 * called earlier throw, while events are swallowed by runCatching. User properties go through
 * setUserProperty, which sends each value to Firebase (cut to 36 characters) and to Amplitude.
 * Crashlytics custom keys are set only during init. The nested objects each build an AnalyticsData
 * with fixed keys and pass it to sendEvent or sendPageView, which turns it into a Bundle (values
 * cut to 100 characters) for FirebaseAnalytics.logEvent.
 */
package kz.garroro.mobile.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kz.garroro.mobile.BuildConfig
import kz.garroro.mobile.common.amplitude.AmplitudeManager
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.core.user.UserPreferences

import pro.userx.UserX

/**
 * The singleton's state (the Firebase handle and whatever the SDKs keep) is shared by every caller
 * in the process; nothing here synchronises access.
 */
object Analytics {

    /**
     * Assigned only in init. setUserPropertyToFirebase, setRegion, setUserId, removeUserId and
     * clear read it directly and would throw UninitializedPropertyAccessException before init.
     */
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Fetched from the SDK on each access rather than cached, so Crashlytics calls do not depend
     * on init having run.
     */
    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()


    /**
     * Event names passed verbatim to logEvent. Several are shared by many nested objects;
     * ERROR_EVENT in particular is reused by QR, card scan, barcode, checkout and options
     * failures, which are told apart only by their parameters.
     */
    private const val PAGE_VIEW_EVENT = "pageview"
    private const val LOGOUT_EVENT = "logout"
    private const val QR_SCAN_EVENT = "qrcodeScan"
    private const val QR_SCAN_TRANSFERS = "scanTransfers"
    private const val TRANSFERS_CONTACTS = "transfersContacts"
    private const val PIN_CODE_CHANGE = "pinCodeChange"
    private const val PIN_CODE_CHANGE_ERROR = "pinCodeChangeError"
    private const val TRANSFERS_OPTIONS = "TransfersOptions"
    private const val ERROR_EVENT = "Error"
    private const val SIDE_MENU_EVENT = "sideMenu"
    private const val SETTINGS_CLICK = "settings_click"
    private const val SETTINGS_ERROR = "settings_error"
    private const val BARCODE_SCAN_EVENT = "barcodeScan"
    private const val CARD_SCAN = "cardScan"
    private const val HISTORY_FILTERS = "Filters"

    /**
     * User property keys; the other keys in this object are written inline as literals.
     */
    private const val USER_CATEGORY = "user_category"
    private const val CAMERA_ACCESS_ENABLED = "camera_access_enabled"


    fun init(context: Context, meta: MetaInfo) {
        // Must be the first step, because every setter below reaches the Firebase handle.
        analytics = FirebaseAnalytics.getInstance(context)

        crashlytics.setCrashlyticsCollectionEnabled(BuildConfig.ENABLE_CRASHLYTICS)

        // deviceId and installId go to Firebase only, not to Amplitude, and may be cut to 36
        // characters there; the Crashlytics keys below keep the full value.
        setUserPropertyToFirebase("deviceId", meta.deviceId)
        setUserPropertyToFirebase("installId", meta.installId)
        // Uses the local name of the stored payment region. A null region reaches both Firebase
        // and Amplitude as null, because setRegion does not filter nulls.
        setRegion(AppPreferences.paymentRegion?.name?.local)

        setCrashlyticsUserProperty("deviceId", meta.deviceId)
        setCrashlyticsUserProperty("installId", meta.installId)

        // Both helpers go through setUserProperty, so each value reaches Firebase and Amplitude.
        setUserType()
        setAppLocale()

        // Skipped when resources or configuration is null; e.g. a fontScale of 1.15f is recorded
        // as "1.15".
        context.resources?.configuration?.let {
            val fontScale = it.fontScale.toString()
            setUserPropertyToFirebase("fontScale", fontScale)
            setCrashlyticsUserProperty("fontScale", fontScale)
        }

        // The remote flag is read once, here; UserX is configured only when it is true at startup.
        if (RemoteConfig.isUserXEnabled) {
            UserX.init("YOUR_USERX_APP_KEY")
            UserX.hideWebViewIfLoadingState(true)
            UserX.setWebViewScrollRenderingEnabled(false)
        }

        setNightModeUserProperty(context)

    }

    /**
     * Records night mode as a Firebase-only property. The mask keeps just the night bits: e.g.
     * uiMode 0x21 (night yes plus normal type) and 0x30 gives 0x20, which equals
     * UI_MODE_NIGHT_YES, so "YES". Undefined night bits fall through to "UNSPECIFIED". Any
     * exception is passed to Log and does not escape.
     */
    private fun setNightModeUserProperty(context: Context) {
        try {
            val uiMode: Int? = context.resources?.configuration?.uiMode

            if (uiMode == null) {
                setUserPropertyToFirebase("night_mode", "UNSPECIFIED")
            } else {
                // Kotlin's infix `and` binds tighter than `==`, so the mask is applied before the
                // comparison.
                if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    setUserPropertyToFirebase("night_mode", "YES")
                } else if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
                    setUserPropertyToFirebase("night_mode", "NO")
                } else {
                    setUserPropertyToFirebase("night_mode", "UNSPECIFIED")
                }
            }
        } catch (e: Exception) {
            Log(this).error(e)
        }
    }

    /**
     * The same id goes to all four backends, in this order.
     */
    fun setUserId(userId: String) {
        analytics.setUserId(userId)
        crashlytics.setUserId(userId)
        AmplitudeManager.setUserId(userId)
        UserX.setUserId(userId)
    }

    /**
     * Replaces the id with the literal "unknown" instead of clearing it. UserX is not called here,
     * so it keeps the last id it was given.
     */
    fun removeUserId() {
        analytics.setUserId("unknown")
        crashlytics.setUserId("unknown")
        AmplitudeManager.setUserId("unknown")
    }

    /**
     * The same value is stored under "city" in Firebase and "region" in Amplitude, without the
     * 36-character cut that setUserPropertyToFirebase applies.
     */
    fun setRegion(city: String?) {
        analytics.setUserProperty("city", city)
        AmplitudeManager.setUserProperty("region", city)
    }

    /**
     * A null value is dropped by both helpers, so it never clears an existing property.
     */
    fun setUserProperty(key: String, value: String?) {
        setUserPropertyToFirebase(key, value)
        setUserPropertyToAmplitude(key, value)
    }

    /**
     * Array values go to Amplitude only; an empty array sends nothing, leaving any earlier value
     * in place.
     */
    fun setUserProperty(key: String, value: Array<String>) {
        if (value.isNotEmpty()) {
            AmplitudeManager.setUserProperty(key, value)
        }
    }

    /**
     * Firebase limits user property values to 36 characters, so longer values keep their first 36,
     * e.g. a 40-character id loses its last 4. A null value is ignored rather than sent.
     */
    fun setUserPropertyToFirebase(key: String, value: String?) {
        if (value != null) {
            var finalValue = value
            if (value.length > 36) {
                finalValue = value.substring(0, 36)
            }
            analytics.setUserProperty(key, finalValue)
        }
    }

    private fun setUserPropertyToAmplitude(key: String, value: String?) {
        value?.let { AmplitudeManager.setUserProperty(key, value) }
    }

    /**
     * Crashlytics keys are set only from init in this object; null values are skipped.
     */
    private fun setCrashlyticsUserProperty(key: String, value: String?) {
        value?.let { crashlytics.setCustomKey(key, value) }
    }

    /**
     * Booleans are sent as the strings "true" and "false" to both Firebase and Amplitude. The
     * camera and location setters below do the same.
     */
    fun setPushEnabled(value: Boolean) {
        setUserProperty("push_enabled", if (value) "true" else "false")
    }

    fun setCameraAccessEnabled(value: Boolean) {
        setUserProperty(CAMERA_ACCESS_ENABLED, if (value) "true" else "false")
    }

    fun setLocationAccessEnabled(value: Boolean) {
        setUserProperty("location_access_enabled", if (value) "true" else "false")
    }

    /**
     * Sends the enum constant's name, not a display label.
     */
    fun setUserType() {
        setUserProperty(USER_CATEGORY, UserPreferences.userType.name)
    }

    fun setAppLocale() {
        val currentLocale = LocaleManager.getLocale()
        // Lower-cased in the device default locale, so the resulting language tag depends on the
        // system locale rather than a fixed one.
        val language = currentLocale.value.lowercase(java.util.Locale.getDefault())
        setUserProperty("selected_language", language)
    }

    /**
     * Stores the method's alias string under "auth_method" in both backends.
     */
    fun setAuthMethod(authMethod: AnalyticsAuthMethod) {
        setUserProperty("auth_method", authMethod.alias)
    }

    /**
     * The id is overwritten first, then Firebase's app-instance data is reset. Only Firebase is
     * reset; the other backends just receive the "unknown" id.
     */
    fun clear() {
        removeUserId()
        analytics.resetAnalyticsData()
    }

    /**
     * Public entry point for typed events: the event's name becomes the Firebase event name, and
     * its parameters are wrapped in AnalyticsData.
     */
    fun sendEvent(event: AnalyticsEvent) {
        sendEvent(event.name, AnalyticsData(event.parameters))
    }

    /**
     * Null or empty data gives a null bundle, so the event is logged with no parameters. Each
     * value of 100 or more characters is cut to its first 100 (e.g. a 150-character URL keeps
     * 100). A null value is still put into the bundle as a null string.
     */
    private fun sendEvent(event: String, data: AnalyticsData?) {
        val bundle = if (data == null || data.isEmpty()) null else Bundle().also { bundle ->
            data.forEach {
                var value: String? = it.value
                if (value != null && value.length >= 100) {
                    value = value.substring(0, 100)
                }
                bundle.putString(it.key, value)
            }
        }
        // bundle is typed Bundle?, so this resolves to the Bundle overload, not back to this one.
        sendEvent(event, bundle)
    }

    /**
     * runCatching catches any Throwable, including the uninitialised Firebase handle, so events
     * sent before init are dropped silently. The default null bundle lets Logout call this with a
     * name alone.
     */
    private fun sendEvent(event: String, bundle: Bundle? = null) {
        // Logging failures are ignored
        runCatching { analytics.logEvent(event, bundle) }
    }

    /**
     * Every screen view shares the single "pageview" event name; the screen is identified only by
     * its "type" or "category" parameter.
     */
    private fun sendPageView(data: AnalyticsData) {
        sendEvent(PAGE_VIEW_EVENT, data)
    }

    /**
     * Shared by the card-scan objects' non-error events; their failures go to ERROR_EVENT instead.
     */
    private fun sendScanCard(data: AnalyticsData) {
        sendEvent(CARD_SCAN, data)
    }

    object Qr {

        object Scan {

            fun send(data: AnalyticsData) {
                // The startedFrom value is always the TRANSFERS alias here, whatever the caller's
                // data contains before addAll.
                sendEvent(QR_SCAN_EVENT, data.addAll("startedFrom" to StartedFrom.TRANSFERS.alias))
            }

            /**
             * Page view with type "scanTransfers" and no caller-supplied data.
             */
            object Viewed {
                fun send() {
                    sendPageView(
                        AnalyticsData(
                            "type" to QR_SCAN_TRANSFERS,
                            "startedFrom" to StartedFrom.TRANSFERS.alias
                        )
                    )
                }
            }

            /**
             * Shares the QR scan event name and differs from CustomCameraRequestPermission only in
             * the action value ("alert" versus "customAlert").
             */
            object CameraRequestPermission {
                fun send(data: AnalyticsData) {
                    sendEvent(
                        QR_SCAN_EVENT,
                        data.addAll("action" to "alert", "type" to "camera-access-request")
                    )
                }
            }

            object CustomCameraRequestPermission {
                fun send(data: AnalyticsData) {
                    sendEvent(
                        QR_SCAN_EVENT,
                        data.addAll("action" to "customAlert", "type" to "camera-access-request")
                    )
                }
            }

            /**
             * Forwards the caller's data unchanged to the generic Error event, so nothing added
             * here marks it as coming from QR scanning.
             */
            object Error {
                fun send(data: AnalyticsData) {
                    sendEvent(ERROR_EVENT, data)
                }
            }

        }

    }

    /**
     * The plain send marks action "click"; the nested objects pair an action ("select", "success",
     * "alert", "customAlert") with a type ("nfc", "camera", "camera-access-request").
     */
    object CardScan {
        fun send(data: AnalyticsData) {
            sendScanCard(data.addAll("action" to "click"))
        }

        object NfcStarted {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "select", "type" to "nfc"))
            }
        }

        object CameraStarted {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "select", "type" to "camera"))
            }
        }

        object NfcSucceed {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "success", "type" to "nfc"))
            }
        }

        object CameraSucceed {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "success", "type" to "camera"))
            }
        }

        /**
         * Failures leave the cardScan event and go to ERROR_EVENT, tagged only with the type; no
         * action is added.
         */
        object NfcFailed {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data.addAll("type" to "nfc"))
            }
        }

        object CameraFailed {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data.addAll("type" to "camera"))
            }
        }

        object CameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "alert", "type" to "camera-access-request"))
            }
        }

        object CustomCameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "customAlert", "type" to "camera-access-request"))
            }
        }

    }

    /**
     * Barcode scans use their own event name, but Error forwards the caller's data untouched to
     * the shared Error event.
     */
    object Barcode {

        object Scan {
            fun send(data: AnalyticsData) {
                sendEvent(BARCODE_SCAN_EVENT, data)
            }
        }

        object Error {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data)
            }
        }

        object CameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendEvent(
                    BARCODE_SCAN_EVENT,
                    data.addAll("action" to "alert", "type" to "camera-access-request")
                )
            }
        }

        object CustomCameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendEvent(
                    BARCODE_SCAN_EVENT,
                    data.addAll("action" to "customAlert", "type" to "camera-access-request")
                )
            }
        }
    }

    /**
     * Logs the logout event with no parameters, because the Bundle overload's default null is
     * used.
     */
    object Logout {
        fun send() {
            sendEvent(LOGOUT_EVENT)
        }
    }

    /**
     * All steps share one event name and differ by the "step" value. Error uses a separate event
     * name.
     */
    object PinCodeChange {
        object Reject {
            /**
             * The reject reason is added as a parameter next to the fixed step "Reject".
             */
            fun send(data: AnalyticsData, rejectReason: String) {
                sendEvent(
                    PIN_CODE_CHANGE,
                    data.addAll("step" to "Reject", "rejectReason" to rejectReason)
                )
            }
        }

        object NewPin {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "newPin"))
            }
        }

        object NewPinConfirmation {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "newPinConfirmation"))
            }
        }

        object Error {
            /**
             * The step is always "newPinConfirmation", whichever stage failed. A null errorMessage
             * is handed to addAll unchanged.
             */
            fun send(data: AnalyticsData, errorMessage: String? = null) {
                sendEvent(
                    PIN_CODE_CHANGE_ERROR,
                    data.addAll("step" to "newPinConfirmation", "errorMessage" to errorMessage)
                )
            }
        }

        object Success {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "Success"))
            }
        }


    }

    object Transfers {
        object Categories {
            fun send() {
                sendPageView(AnalyticsData("category" to "Transfers Home"))
            }
        }

        object TransferFee {
            fun send() {
                sendPageView(AnalyticsData("category" to "Transfer Fee"))
            }
        }

        /**
         * Uses an inline event name rather than one of the constants above.
         */
        object Method {
            fun send(transferMethod: String) {
                sendEvent("transferMethod", AnalyticsData("type" to transferMethod))
            }
        }

        object History {
            fun send(innerSource: String) {
                sendPageView(
                    AnalyticsData(
                        "category" to "Transfers History",
                        "innerSource" to innerSource
                    )
                )
            }
        }

        /**
         * Logs the shared "Filters" event, with the category fixed to "Transfers History".
         */
        object HistoryFilter {
            fun send(selectedFilter: String) {
                sendEvent(HISTORY_FILTERS,
                    AnalyticsData("category" to "Transfers History", "value" to selectedFilter))
            }
        }

        object Details {
            fun send(transferCategory: String?, innerSource: String) {
                sendPageView(
                    AnalyticsData(
                        "category" to "Transfer Details",
                        "transferCategory" to transferCategory,
                        "innerSource" to innerSource
                    )
                )
            }
        }

        /**
         * Each checkout step is a page view with type "checkout" and a checkoutStep value. Each
         * step's error goes to ERROR_EVENT with the same checkoutStep but no type, and with
         * nullable fields and errorMessage.
         */
        object CheckOut {
            object SelectAccount {
                fun send(data: AnalyticsData) {
                    sendPageView(data.addAll("type" to "checkout", "checkoutStep" to "SelectAccount"))
                }
            }

            object SelectAccountError {
                /**
                 * fields has a default but comes before the required errorMessage, so a caller
                 * that omits fields must name errorMessage. The Confirmation and SmsCode error
                 * objects use the opposite parameter order, so passing these arguments by position
                 * swaps them.
                 */
                fun send(data: AnalyticsData, fields: String? = null, errorMessage: String?) {
                    sendEvent(ERROR_EVENT, data.addAll("checkoutStep" to "SelectAccount", "fields" to fields, "errorMessage" to errorMessage))
                }
            }

            object Confirmation {
                fun send(data: AnalyticsData) {
                    sendPageView(data.addAll("type" to "checkout", "checkoutStep" to "Confirmation"))
                }
            }

            object ConfirmationError {
                fun send(data: AnalyticsData, errorMessage: String?, fields: String? = null) {
                    sendEvent(ERROR_EVENT, data.addAll("checkoutStep" to "Confirmation", "fields" to fields, "errorMessage" to errorMessage))
                }
            }

            object SmsCode {
                fun send(data: AnalyticsData) {
                    sendPageView(data.addAll("type" to "checkout", "checkoutStep" to "SmsCode"))
                }
            }

            object SmsCodeError {
                fun send(data: AnalyticsData, errorMessage: String?, fields: String? = null) {
                    sendEvent(ERROR_EVENT, data.addAll("checkoutStep" to "SmsCode", "fields" to fields, "errorMessage" to errorMessage))
                }
            }

            object ThreeDSecure {
                fun send(data: AnalyticsData) {
                    sendPageView(data.addAll("type" to "checkout", "checkoutStep" to "3DSecure"))
                }
            }

            /**
             * Unlike the other checkout errors, this one requires a non-null errorMessage and
             * takes no fields.
             */
            object ThreeDSecureError {
                fun send(data: AnalyticsData, errorMessage: String) {
                    sendEvent(ERROR_EVENT, data.addAll("checkoutStep" to "3DSecure", "errorMessage" to errorMessage))
                }
            }

            object Completed {
                fun send(data: AnalyticsData) {
                    sendPageView(data.addAll("type" to "checkout", "checkoutStep" to "TransferCompleted"))
                }
            }
        }

        /**
         * Successful template actions log TransfersOptions. Their failures log ERROR_EVENT with
         * the same action string, so the action value ties an error to its operation.
         */
        object Options {
            object Opened {
                fun send(transferCategory: String) {
                    sendEvent(TRANSFERS_OPTIONS, AnalyticsData("action" to "OpenedOptions", "transferCategory" to transferCategory))
                }
            }

            /**
             * AddedToFrequent is logged from two places, and the "from" value ("History" or
             * "Transfer") tells them apart; the matching error carries no "from".
             */
            object AddedToFrequentHistory {
                fun send(transferCategory: String?) {
                    sendEvent(TRANSFERS_OPTIONS, AnalyticsData("action" to "AddedToFrequent", "transferCategory" to transferCategory, "from" to "History"))
                }
            }

            object AddedToFrequentError {
                fun send(transferCategory: String?, errorMessage: String?) {
                    sendEvent(
                            ERROR_EVENT,
                            AnalyticsData(
                                    "action" to "AddedToFrequent",
                                    "transferCategory" to transferCategory,
                                    "errorMessage" to errorMessage
                            )
                    )
                }
            }

            object AddedToFrequentTransfer {
                fun send(transferCategory: String?) {
                    sendEvent(
                            TRANSFERS_OPTIONS,
                            AnalyticsData(
                                    "action" to "AddedToFrequent",
                                    "transferCategory" to transferCategory,
                                    "from" to "Transfer"
                            )
                    )
                }
            }

            object Renamed {
                fun send(transferCategory: String) {
                    sendEvent(TRANSFERS_OPTIONS, AnalyticsData("action" to "RenamedTemplate", "transferCategory" to transferCategory))
                }
            }

            object RenamedError {
                fun send(transferCategory: String, errorMessage: String?) {
                    sendEvent(ERROR_EVENT, AnalyticsData("action" to "RenamedTemplate", "transferCategory" to transferCategory, "errorMessage" to errorMessage))
                }
            }

            object Removed {
                fun send(transferCategory: String) {
                    sendEvent(TRANSFERS_OPTIONS, AnalyticsData("action" to "RemovedTemplate", "transferCategory" to transferCategory))
                }
            }

            object RemovedError {
                fun send(transferCategory: String?, errorMessage: String?) {
                    sendEvent(ERROR_EVENT, AnalyticsData("action" to "RemovedTemplate", "transferCategory" to transferCategory, "errorMessage" to errorMessage))
                }
            }

        }

        /**
         * Both contact events share one name and differ only in the "type" value.
         */
        object Contacts {

            object Open {
                fun send(data: AnalyticsData) {
                    sendEvent(TRANSFERS_CONTACTS, data.addAll("type" to "open"))
                }
            }

            object Select {
                fun send(data: AnalyticsData) {
                    sendEvent(TRANSFERS_CONTACTS, data.addAll("type" to "select"))
                }
            }

        }


    }

    /**
     * Menu opens and clicks use the sideMenu event. ChangePhoneNumber logs settings_click and
     * settings_error instead, keyed by item.
     */
    object SideMenu {

        object MenuOpened {
            fun send(tab: String) {
                sendEvent(SIDE_MENU_EVENT, AnalyticsData("tab" to tab, "action" to "opened"))
            }
        }

        object MenuItemClicked {
            fun send(tab: String, item: String) {
                sendEvent(SIDE_MENU_EVENT, AnalyticsData("tab" to tab, "item" to item, "action" to "clicked"))
            }
        }

        object ChangePhoneNumber {
            fun send() {
                sendEvent(SETTINGS_CLICK, AnalyticsData("item" to "change_phone_number"))
            }

            object Error {
                fun send(errorMessage: String?) {
                    sendEvent(SETTINGS_ERROR, AnalyticsData("item" to "change_phone_number", "errorMessage" to errorMessage))
                }
            }
        }
    }

    object Messenger {
        fun send() {
            // A page view whose type is the only parameter.
            sendPageView(AnalyticsData("type" to "GarroroMessenger"))
        }
    }

    /**
     * All three avatar actions are page views with type "Settings", told apart by settingsStep.
     */
    object ProfileImage {
        object Set {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarSet"))
            }
        }

        object Removed {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarRemoved"))
            }
        }

        object Changed {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarChanged"))
            }
        }
    }

    object WebView {
        @JvmStatic
        fun send(url: String, webPageName: String?, status: String? = null) {
            sendPageView(
                AnalyticsData(
                    "type" to "Webview",
                    "WebviewModule" to webPageName,
                    "url" to url,
                    "status" to status
                )
            )
        }
    }

    /**
     * The alias, not the enum name, is the value sent as "startedFrom". Among the events in this
     * object, only TRANSFERS is sent.
     */
    enum class StartedFrom(val alias: String) {

        TRANSFERS("transfers"),
        SUBSCRIPTIONS("subscriptions"),
        FAKE_SUBSCRIPTIONS("fake-subscriptions"),
        CATEGORIES("categories"),
        EXTERNAL_LINK("external-link"),
        MAIN("main"),
        QUICK_PAYMENT("quick-payment"),
        SEARCH("search"),
        QR("qr"),
        /**
         * Aliases do not follow one pattern: SIDEMENU uses an underscore, and NEW_CATEGORIES maps
         * to "new-services", so derive neither from the constant's name.
         */
        SIDEMENU("side_menu"),
        NEW_CATEGORIES("new-services"),
        MESSENGER("garroro-messenger"),
        HISTORY("history");

        companion object {
            /**
             * The "garroro-messenger" check runs first, so a URL containing both that text and "qr"
             * maps to MESSENGER. Because "qr" is a plain substring match, any URL containing those
             * two letters anywhere maps to QR. Returns null when neither matches.
             */
            fun getFromUrl(url: String): StartedFrom? {
                // contains is case-sensitive, so an uppercase "QR" or "Garroro-Messenger" in the
                // URL does not match.
                return if (url.contains("garroro-messenger")) MESSENGER
                else if (url.contains("qr")) QR
                else null
            }
        }
    }

}
