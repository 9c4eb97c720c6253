/*
 * Removes the stored UpdatesInfo entry from the app's shared preferences when moving from version
 * 15 to 16; a missing entry is ignored.
 */
package kz.garroro.mobile.core

import android.content.Context

/**
 * - Remove cache of [Update].
 */
internal class MIGRATION_15_16(val context: Context) : ConfigsMigration(15, 16) {

    companion object {
        private const val UPDATE_INFO = "UpdatesInfo"
    }

    override fun migrate() {
        context.getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
            .edit()
            .remove(UPDATE_INFO)
            .apply()
    }
}
