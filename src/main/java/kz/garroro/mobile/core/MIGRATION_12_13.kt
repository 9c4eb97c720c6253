/*
 * Upgrades version 12 to 13 by removing the forced-update flag and the SSL-failure entries from
 * the app's shared preferences in one batched edit, applied asynchronously.
 */
package kz.garroro.mobile.core

import android.content.Context

/**
 * - Remove cache of update failed.
 * - Remove cache of forced update.
 */
internal class MIGRATION_12_13(private val context: Context) : ConfigsMigration(12, 13) {

    /**
     * Keys must match the stored names exactly; an absent key is ignored.
     */
    companion object {
        private const val UPDATE_REQUIRED = "UpdateRequired"
        private const val NETWORK_SSL_FAILED = "SslFailed"
        private const val NETWORK_SSL_FAILED_ON_VERSION = "SslFailedOnVersion"
    }

    override fun migrate() {
        context.run {
            getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
                .edit()
                .remove(UPDATE_REQUIRED)
                .remove(NETWORK_SSL_FAILED)
                .remove(NETWORK_SSL_FAILED_ON_VERSION)
                .apply()
        }
    }
}
