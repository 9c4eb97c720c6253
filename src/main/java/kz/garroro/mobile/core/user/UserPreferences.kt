/*
 * Persists per-user settings in a named preference store, with each property reading and writing
 * one key. Unset values fall back to defaults: null for the hash strings, true for showHowTo, and
 * PRIVILEGED_USER for userType. clear() wipes the whole store at once.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.user.model.UserType

object UserPreferences {
    private const val PREFERENCES_NAME = "kz.garroro.mobile.user"

    /**
     * These strings are the persisted keys. Changing one makes values already saved under the old
     * key unreadable.
     */
    private const val USER_ID_HASH = "UserIdHash"
    private const val USER_PROFILE_IMAGE_HASH = "UserProfileImageHash"
    private const val PROFILE_IMAGE_EXPIRES_MILLIS = "ProfileImageExpiresMillis"
    private const val AVATAR_IMAGE = "AvatarImage"
    private const val SHOW_HOW_TO = "ShowHowTo"
    private const val USER_TYPE = "UserType"
    private const val LAST_GROUPS_UPDATE = "LastGroupsUpdate"
    private const val LAST_SEEN_HISTORY_PAYMENT = "paymentLastReceiptDate"

    private val preferences = PreferenceMap(App.context, PREFERENCES_NAME)

    fun clear() {
        preferences.clear()
    }

    var userIdHash: String?
        get() = preferences.getString(USER_ID_HASH, null)
        set(value) = preferences.putString(USER_ID_HASH, value)

    var userProfileImageHash: String?
        get() = preferences.getString(USER_PROFILE_IMAGE_HASH, null)
        set(value) = preferences.putString(USER_PROFILE_IMAGE_HASH, value)

    var profileImageExpiresMillis: Long
        get() = preferences.getLong(PROFILE_IMAGE_EXPIRES_MILLIS)
        set(value) = preferences.putLong(PROFILE_IMAGE_EXPIRES_MILLIS, value)

    var avatarImage: ByteArray?
        get() = preferences.getTransientByteArray(AVATAR_IMAGE)
        set(value) = preferences.putTransientByteArray(AVATAR_IMAGE, value)

    var showHowTo: Boolean
        get() = preferences.getBoolean(SHOW_HOW_TO, true)
        set(value) = preferences.putBoolean(SHOW_HOW_TO, value)

    /**
     * When fromStringValue returns null, the type defaults to PRIVILEGED_USER. The setter stores
     * value.value, which is the string that fromStringValue parses back.
     */
    var userType: UserType
        get() = UserType.fromStringValue(preferences.getString(USER_TYPE, null))
                ?: UserType.PRIVILEGED_USER
        set(value) = preferences.putString(USER_TYPE, value.value)

    /**
     * lastMsgsUpdate and paymentLastSeenMillis use keys whose strings don't match their property
     * names. Saved data is found by the key strings, not by the property names.
     */
    var lastMsgsUpdate: Long
        get() = preferences.getLong(LAST_GROUPS_UPDATE)
        set(value) = preferences.putLong(LAST_GROUPS_UPDATE, value)

    var paymentLastSeenMillis: Long
        get() = preferences.getLong(LAST_SEEN_HISTORY_PAYMENT)
        set(value) = preferences.putLong(LAST_SEEN_HISTORY_PAYMENT, value)
}
