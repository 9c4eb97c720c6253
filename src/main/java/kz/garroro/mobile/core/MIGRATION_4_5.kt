/*
 * Deletes the external cache's common/payment/template folder for version 4 to 5, if an external
 * cache exists.
 */
package kz.garroro.mobile.core

import android.content.Context
import java.io.File

/**
 * Delete templates cache.
 */
internal class MIGRATION_4_5(private val context: Context) : ConfigsMigration(4, 5) {

    override fun migrate() {
        context.externalCacheDir?.run { File(this, "common/payment/template").deleteRecursively() }
    }
}
