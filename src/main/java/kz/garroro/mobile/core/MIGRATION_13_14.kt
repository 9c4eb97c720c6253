/*
 * Deletes, for version 13 to 14, every direct child of filesDir that contains an entry named
 * images.
 */
package kz.garroro.mobile.core

import android.content.Context
import java.io.File

/**
 * Delete user images folder.
 */
internal class MIGRATION_13_14(private val context: Context) : ConfigsMigration(13, 14) {

    override fun migrate() {
        context.filesDir
            .listFiles()
            .filter { File(it, "images").exists() }
            .forEach { it.deleteRecursively() }
    }
}
