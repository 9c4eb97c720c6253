/*
 * Clears the stored PcmLastUpdateTime entry from the app's shared preferences for version 16 to
 * 17, applying the write asynchronously.
 */
package kz.garroro.mobile.core

import android.content.Context

/**
 * - clear pcm last update time.
 */
internal class MIGRATION_16_17(private val context: Context) : ConfigsMigration(16, 17) {

    override fun migrate() {
        context.run {
            getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
                .edit()
                .remove("PcmLastUpdateTime")
                .apply()
        }
    }
}
