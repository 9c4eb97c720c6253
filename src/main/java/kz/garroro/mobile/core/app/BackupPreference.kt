/*
 * Keeps values in a separate preference map named kz.garroro.mobile.backup: whether the last app
 * clear failed, and the device and install ids from before a clear. Each property reads or writes
 * the map directly; an unset flag reads false and unset ids read null.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.PreferenceMap

object BackupPreference {

    private const val APP_CLEAR_INTERRUPTED = "AppClearInterrupted"
    private const val PREV_DEVICE_ID = "PrevDeviceId"
    private const val PREV_INSTALL_ID = "PrevInstallId"

    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.backup")

    var appClearInterrupted: Boolean
        get() = preferences.getBoolean(APP_CLEAR_INTERRUPTED, false)
        set(value) = preferences.putBoolean(APP_CLEAR_INTERRUPTED, value)

    var prevDeviceId: String?
        get() = preferences.getString(PREV_DEVICE_ID, null)
        set(value) = preferences.putString(PREV_DEVICE_ID, value)

    var prevInstallId: String?
        get() = preferences.getString(PREV_INSTALL_ID, null)
        set(value) = preferences.putString(PREV_INSTALL_ID, value)

    /**
     * Removes all three values at once.
     */
    fun clear() {
        preferences.clear()
        Log(this).info("cleared")
    }
}
