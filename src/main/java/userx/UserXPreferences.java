/*
 * Stores SDK settings in the private shared-preferences file "userx" through one process-wide
 * instance, and every accessor is static. getInstance must first succeed with a non-null Context,
 * because every other method except isDebug dereferences the instance directly. Each setter opens
 * an editor, puts one key and commits synchronously, so the value is on disk when the call
 * returns. Getters supply defaults for absent keys. Some take the default from UserXConfig, and
 * getFps replaces invalid stored values.
 */
package userx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.response.SendingMethod;

public class UserXPreferences {

    /**
     * These strings are the stored key names. Renaming one loses any value already saved under the
     * old name.
     */
    private static final String PREF_EXTERNAL_ID = "EXTERNAL_ID";
    private static final String PREF_ACCOUNT_INACTIVE_TIME = "ACCOUNT_INACTIVE_TIME";
    private static final String PREF_ACCOUNT_INACTIVE_START_TIME = "ACCOUNT_INACTIVE_START_TIME";
    private static final String PREF_VERSION_CODE = "VERSION_CODE";
    private static final String PREF_API_KEY = "API_KEY";
    private static final String PREF_ALLOW_RECORD_SESSION = "ALLOW_RECORD_SESSION";
    private static final String PREF_ALLOW_SAVE_VIDEO = "ALLOW_SAVE_VIDEO";
    private static final String PREF_MAX_SPACE_SIZE = "MAX_SPACE_SIZE";
    private static final String PREF_FPS = "FPS";
    private static final String PREF_VIDEO_QUALITY = "VIDEO_QUALITY";
    private static final String PREF_CRASHLYTICS_ENABLED = "CRASHLYTICS_ENABLED";
    private static final String PREF_GA_ENABLED = "GA_ENABLED";
    private static final String PREF_MANUAL_VIDEO_RECORD_ENABLED = "MANUAL_VIDEO_RECORD_ENABLED";
    private static final String PREF_SCREENS_COMPARE_DISABLED = "SCREENS_COMPARE_DISABLED";
    private static final String PREF_NEED_TO_UPLOAD_APP_IEON = "NEED_TO_UPLOAD_APP_ICON";
    private static final String PREF_ALL_VALID = "ALL_VALID";
    private static final String PREF_LAST_CONFIG_TIMESTAMP = "LAST_CONFIG_TIMESTAMP";
    private static final String PREF_USER_ID = "USER_ID";
    private static final String PREF_DEBUG = "DEBUG";
    private static final String PREF_SENDING_METHOD = "SENDING_METHOD";
    private static final String PREF_THIRD_PARTY_IDS = "THIRD_PARTY_IDS";

    /**
     * Opened once in the constructor and shared by all static accessors.
     */
    private SharedPreferences prefs;

    /**
     * Set by the first getInstance call that has a non-null Context, and not replaced afterwards.
     */
    private static UserXPreferences instance;

    private UserXPreferences(Context context) {
        prefs = context.getSharedPreferences("userx", Context.MODE_PRIVATE);
    }

    public static UserXPreferences getInstance(Context context) {
        // A null context never creates the instance, so the call returns whatever exists, possibly
        // null. Once an instance exists, later contexts are ignored.
        if (instance == null && context != null) {
            instance = new UserXPreferences(context);
        }
        return instance;
    }

    public static void resetDefaults(){
        // Writes true explicitly for both flags. After this, isAllowSaveVideo no longer falls back
        // to its debug-mode default.
        setAllowRecordSession(true);
        setAllowSaveVideo(true);
    }

    public static void setFps(int fps) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putInt(PREF_FPS, fps);
        // commit writes synchronously, unlike apply, and the boolean it returns is discarded.
        prefEditor.commit();
    }

    public static void setAccountInactiveStartTime(long timestamp) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putLong(PREF_ACCOUNT_INACTIVE_START_TIME, timestamp);
        prefEditor.commit();
    }

    public static void setApiKey(String apiKey) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putString(PREF_API_KEY, apiKey);
        prefEditor.commit();
    }

    public static void setThirdPartyIds(HashMap<ThirdPartyId, String> ids) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        // The whole map is saved as one JSON string, and getThirdPartyIds parses it back with the
        // matching generic type.
        prefEditor.putString(PREF_THIRD_PARTY_IDS, new JsonSerializer().toJson(ids));
        prefEditor.commit();
    }

    public static void setSendingMethod(SendingMethod sendingMethod) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        // Saves the enum constant's name, because getSendingMethod rebuilds the value with valueOf
        // on that exact string.
        prefEditor.putString(PREF_SENDING_METHOD, sendingMethod.name());
        prefEditor.commit();
    }

    public static void setAllValid(boolean allValid) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_ALL_VALID, allValid);
        prefEditor.commit();
    }

    public static long getAccountInactiveStartTime() {
        // Returns 0 when no start time has been stored.
        return instance.prefs.getLong(PREF_ACCOUNT_INACTIVE_START_TIME, 0);
    }

    public static void setVideoQuality(int bpp) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putInt(PREF_VIDEO_QUALITY, bpp);
        prefEditor.commit();
    }

    public static void setAccountInactiveTime(long timestamp) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putLong(PREF_ACCOUNT_INACTIVE_TIME, timestamp);
        prefEditor.commit();
    }

    /**
     * Private: the external id is written only from getExternalId, after it generates one.
     */
    private static void setExternalId(String id) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putString(PREF_EXTERNAL_ID, id);
        prefEditor.commit();
    }

    public static void setAllowRecordSession(boolean allow) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_ALLOW_RECORD_SESSION, allow);
        prefEditor.commit();
    }

    public static long getAccountInactiveTime() {
        return instance.prefs.getLong(PREF_ACCOUNT_INACTIVE_TIME, 0);
    }

    public static void setLastConfigTimestamp(long timestamp) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putLong(PREF_LAST_CONFIG_TIMESTAMP, timestamp);
        prefEditor.commit();
    }

    public static void setUserId(String id) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putString(PREF_USER_ID, id);
        prefEditor.commit();
    }

    public static void setAllowSaveVideo(boolean allow) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_ALLOW_SAVE_VIDEO, allow);
        prefEditor.commit();
    }

    public static void setMaxSpaceSize(long size) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putLong(PREF_MAX_SPACE_SIZE, size);
        prefEditor.commit();
    }

    public static void setCrashlyticsEnabled(boolean enabled) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_CRASHLYTICS_ENABLED, enabled);
        prefEditor.commit();
    }

    public static boolean isAllowRecordSession() {
        // Defaults to true, so recording counts as allowed until false is stored.
        return instance.prefs.getBoolean(PREF_ALLOW_RECORD_SESSION, true);
    }

    public static void setVersionCode(long versionCode) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putLong(PREF_VERSION_CODE, versionCode);
        prefEditor.commit();
    }

    public static void setDebug(boolean debug) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_DEBUG, debug);
        prefEditor.commit();
    }

    public static boolean isAllowSaveVideo() {
        // With no stored value, the result follows UserXConfig.isDebugMode on each call, so it can
        // change until a value is saved.
        return instance.prefs.getBoolean(PREF_ALLOW_SAVE_VIDEO, UserXConfig.isDebugMode());
    }

    public static String getApiKey() {
        // Returns an empty string, not null, when nothing is saved.
        return instance.prefs.getString(PREF_API_KEY, "");
    }

    public static void setGaEnabled(boolean enabled){
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_GA_ENABLED, enabled);
        prefEditor.commit();
    }

    public static String getExternalId() {
        // A missing or empty id triggers generation. The new id is persisted, so later calls
        // return the same value.
        String id = instance.prefs.getString(PREF_EXTERNAL_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = CommonUtils.generateUniqueId();
            setExternalId(id);
        }
        return id;
    }

    public static void setManualVideoRecordEnabled(boolean enabled) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_MANUAL_VIDEO_RECORD_ENABLED, enabled);
        prefEditor.commit();
    }

    public static int getFps() {
        int fps = instance.prefs.getInt(PREF_FPS, 3);
        // A missing key and a stored value of 0 or less both give 3. For example, after
        // setFps(-1), getFps() returns 3.
        return fps > 0 ? fps: 3;
    }

    public static void setNeedToUploadAppIcon(boolean need) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_NEED_TO_UPLOAD_APP_IEON, need);
        prefEditor.commit();
    }

    public static long getLastConfigTimestamp() {
        return instance.prefs.getLong(PREF_LAST_CONFIG_TIMESTAMP, 0);
    }

    public static void setScreensCompareDisabled(boolean  disabled) {
        SharedPreferences.Editor prefEditor = instance.prefs.edit();
        prefEditor.putBoolean(PREF_SCREENS_COMPARE_DISABLED, disabled);
        prefEditor.commit();
    }

    public static boolean isManualVideoRecordEnabled() {
        // Full-video mode forces true, whatever flag is stored.
        if(UserXConfig.isFullVideoEnabled()){
            return true;
        }
        // Without a stored flag, the default follows UserXConfig.isScreenshotsEnabled.
        return instance.prefs.getBoolean(PREF_MANUAL_VIDEO_RECORD_ENABLED, UserXConfig.isScreenshotsEnabled());
    }

    public static boolean isNeedToUploadAppIcon() {
        return instance.prefs.getBoolean(PREF_NEED_TO_UPLOAD_APP_IEON, false);
    }

    public static SendingMethod getSendingMethod() {
        // Uses ANY when nothing is stored. A stored name that matches no constant makes valueOf
        // throw IllegalArgumentException.
        String getSendingMethodStr = instance.prefs.getString(PREF_SENDING_METHOD, SendingMethod.ANY.name());
        return SendingMethod.valueOf(getSendingMethodStr);
    }

    public static HashMap<ThirdPartyId, String> getThirdPartyIds() {
        try {
            String json = instance.prefs.getString(PREF_THIRD_PARTY_IDS, "");
            // A missing key is parsed as an empty string. A null result and any exception both
            // give a fresh empty map, so callers never receive null.
            HashMap<ThirdPartyId, String> ids = new JsonSerializer().fromJson(json, new GenericType<HashMap<ThirdPartyId, String>>(){}.getType());
            if (ids == null) {
                ids = new HashMap<>();
            }
            return ids;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static String getUserId() {
        // Unlike getApiKey, this returns null when nothing is stored.
        return instance.prefs.getString(PREF_USER_ID, null);
    }

    public static long getVersionCode() {
        return instance.prefs.getLong(PREF_VERSION_CODE, 0);
    }

    public static boolean isAllValid() {
        // Defaults to true when never set.
        return instance.prefs.getBoolean(PREF_ALL_VALID, true);
    }

    public static boolean isDebug() {
        // Returns false when no instance exists, so it can be called before getInstance has
        // succeeded.
        return instance != null && instance.prefs != null
                ? instance.prefs.getBoolean(PREF_DEBUG, false) : false;
    }
}
