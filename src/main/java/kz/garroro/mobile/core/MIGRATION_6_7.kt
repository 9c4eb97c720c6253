/*
 * Removes the cached common/payment/item tree, and does nothing when external cache storage is
 * unavailable.
 */
package kz.garroro.mobile.core

import android.content.Context
import java.io.File

class MIGRATION_6_7(private val context: Context) : ConfigsMigration(6, 7) {

    override fun migrate() {
        context.externalCacheDir?.let {
            val paymentItemDir = File(it, "common/payment/item")
            paymentItemDir.deleteRecursively()
        }
    }
}
