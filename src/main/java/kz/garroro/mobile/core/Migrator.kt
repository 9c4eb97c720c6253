/*
 * Brings stored configuration up to the version declared in resources by running ConfigsMigration
 * steps, then records that version. doMigration reads the stored version and hands every known
 * step to migrate. On first run it falls back to a legacy preferences file. migrate picks one step
 * or a chain of steps, and each step's migrate does the actual work.
 */
package kz.garroro.mobile.core

import android.content.Context
import kz.garroro.mobile.R

class Migrator {

    private fun migrate(userConfigsVersion: Int, configsVersion: Int, vararg migrations: ConfigsMigration) {
        // Prefers a single step whose start and end match the requested range exactly.
        val neededMigration = migrations.firstOrNull {
            it.startVersion == userConfigsVersion && it.endVersion == configsVersion
        }
        if (neededMigration != null) {
            neededMigration.migrate()
        } else {
            // Otherwise runs every step inside the range, ordered by start version. For example,
            // going from 7 to 10 with no 7→10 step runs 7→8, 8→9 and 9→10 in that order.
            migrations
                    .filter {
                        it.startVersion >= userConfigsVersion && it.endVersion <= configsVersion
                    }
                    .sortedBy {
                        it.startVersion
                    }
                    .forEach {
                        it.migrate()
                    }
        }
    }

    fun doMigration(context: Context) {
        val appPreferences = context.getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
        // The first run copies the legacy configs_version into ConfigVersion, using 0 if it is
        // absent, so later runs read only the app preferences.
        val userConfigsVersion: Int = if (!appPreferences.contains("ConfigVersion")) {
            val sharedPreferences = context.getSharedPreferences("kz.garroro.mobile.instal", Context.MODE_PRIVATE)
            val configVersion = sharedPreferences.getInt("configs_version", 0)
            appPreferences.edit().putInt("ConfigVersion", configVersion).apply()
            configVersion
        } else {
            appPreferences.getInt("ConfigVersion", 0)
        }

        val configsVersion = context.resources.getInteger(R.integer.configs_version)
        // Nothing runs when the stored version equals or exceeds the resource version.
        if (userConfigsVersion < configsVersion) {
            migrate(userConfigsVersion, configsVersion,
                    MIGRATION_0_1(context),
                    MIGRATION_1_2(context),
                    MIGRATION_2_3(context),
                    MIGRATION_3_4(context),
                    MIGRATION_4_5(context),
                    MIGRATION_5_6(context),
                    MIGRATION_6_7(context),
                    MIGRATION_7_8(context),
                    MIGRATION_8_9(context),
                    MIGRATION_9_10(context),
                    MIGRATION_10_11(context),
                    MIGRATION_11_12(context),
                    MIGRATION_12_13(context),
                    MIGRATION_13_14(context),
                    MIGRATION_14_15(),
                    MIGRATION_15_16(context),
                    MIGRATION_16_17(context),
                    MIGRATION_17_18()
            ) //for any new migration add new step here:
            // Saved only after every step returns. If a step throws, the old version stays stored,
            // and the next doMigration call starts from it again.
            appPreferences.edit().putInt("ConfigVersion", configsVersion).apply()
        }
    }
}
