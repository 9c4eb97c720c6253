package kz.garroro.mobile.core

import android.content.Context

/**
 * Очистка внешних каталогов файлов и кэша приложения.
 */
class MIGRATION_9_10(private val context: Context) : ConfigsMigration(9, 10) {
    override fun migrate() {
        // Wipes both external trees entirely, including files earlier migrations moved there.
        context.getExternalFilesDir(null)?.deleteRecursively()
        context.externalCacheDir?.deleteRecursively()
    }
}
