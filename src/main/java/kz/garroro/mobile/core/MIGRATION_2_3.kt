/*
 * Deletes common/payment/template under the external cache for version 2 to 3, skipping this when
 * no external cache exists.
 */
package kz.garroro.mobile.core

import android.content.Context
import java.io.File

/**
 * Delete templates images.
 */
internal class MIGRATION_2_3(private val context: Context) : ConfigsMigration(2, 3) {

    override fun migrate() {
        context.externalCacheDir?.run { File(this, "common/payment/template").deleteRecursively() }
    }
}
