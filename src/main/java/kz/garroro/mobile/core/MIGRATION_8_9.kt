/*
 * Runs when upgrading from version 8. Both values are read before any write, and the timestamp
 * defaults to 0 when absent.
 */
package kz.garroro.mobile.core

import android.content.Context

/**
 * Миграция push_state
 * Перенос настроек из user_preferences в app_preferences
 */

class MIGRATION_8_9(private val context: Context) : ConfigsMigration(8, 9) {
    override fun migrate() {
        val prefs = context.getSharedPreferences("kz.garroro.mobile.user", Context.MODE_PRIVATE)
        val newPrefs = context.getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
        val pushState = prefs.getString("PushState", null)
        val lastReminderTimestamp = prefs.getLong("PushEnablePopupLastTime", 0L)
        // Without a stored PushState nothing moves, and a stray timestamp stays in the old file.
        if (pushState != null) {
            // New copies are written before the old keys are removed. Each edit is applied
            // separately and asynchronously.
            newPrefs.edit().putString("PushState", pushState).apply()
            newPrefs.edit().putLong("PushEnablePopupLastTime", lastReminderTimestamp).apply()
            prefs.edit().remove("PushState").apply()
            prefs.edit().remove("PushEnablePopupLastTime").apply()
        }
    }
}
