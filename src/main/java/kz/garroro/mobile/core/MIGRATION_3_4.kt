/*
 * Copies the install id from the old preferences file into the app preferences under a new key,
 * for version 3 to 4.
 */
package kz.garroro.mobile.core

import android.content.Context

internal class MIGRATION_3_4(private val context: Context) : ConfigsMigration(3, 4) {

    override fun migrate() {
        val oldPreferences = context.getSharedPreferences("kz.garroro.mobile.instal", Context.MODE_PRIVATE)
        val newPreferences = context.getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
        oldPreferences.getString("install_id_manager", null)?.apply {
            newPreferences.edit().putString("InstallIdManager", this).apply()
            // The old file is cleared only when it also holds configs_version.
            if (oldPreferences.contains("configs_version")) oldPreferences.edit().clear().apply()
        }
    }
}
