/*
 * Deletes the regions folder returned by commonDir for version 11 to 12, and does nothing when
 * commonDir gives null.
 */
package kz.garroro.mobile.core

import android.content.Context
import kz.garroro.mobile.util.cache.commonDir

internal class MIGRATION_11_12(private val context: Context) : ConfigsMigration(11, 12) {

    companion object {

        private const val REGIONS_PATH = "regions"
    }

    override fun migrate() {
        context.commonDir(REGIONS_PATH)?.deleteRecursively()
    }
}
