/*
 * Upgrades version 1 to 2 by dropping two banner entries from the app preferences. On API 23 and
 * later, it can also remove the stored pin code, IV and fingerprint-offer entries from the auth
 * preferences.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController

/**
 * - Remove banner cache,
 * - Remove fingerprint cache (for old platforms).
 */
internal class MIGRATION_1_2(private val context: Context) : ConfigsMigration(1, 2) {

    override fun migrate() {
        context.run {
            // Remove banner cache
            getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE).edit().remove("BannerLastTime").apply()
            getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE).edit().remove("BannerShown").apply()

            // Remove fingerprint cache
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The auth entries are removed only when the device does not declare the
                // fingerprint feature while FingerprintController.isAvailable() still returns
                // true.
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) && FingerprintController.isAvailable()) {
                    getSharedPreferences("kz.garroro.mobile.auth", Context.MODE_PRIVATE)
                        .edit()
                        .remove("pinCode")
                        .remove("ivParam")
                        .remove("offerFingerprint")
                        .apply()
                }
            }
        }
    }
}
