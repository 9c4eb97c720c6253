/*
 * Upgrades version 0 to 1. It deletes external-cache folders, except common, that contain a
 * payment/item path. It also copies each profileImage.jpeg found in a filesDir subfolder to that
 * folder's images directory in the external cache, then deletes the old subfolder.
 */
package kz.garroro.mobile.core

import android.content.Context
import kz.garroro.mobile.util.cache.inlineListSubFiles
import java.io.File

/**
 * Delete items caches,
 * Move profile images to external cache,
 */
internal class MIGRATION_0_1(private val context: Context) : ConfigsMigration(0, 1) {

    override fun migrate() {
        // Delete items caches
        context.externalCacheDir?.listFiles { file -> file.isDirectory && file.name != "common" }?.run {
            filter {
                var hasItem = false
                // A folder is kept unless some entry returned by inlineListSubFiles has a path
                // containing payment/item.
                it.inlineListSubFiles().forEach { subFile -> if (subFile.path.contains("payment/item")) hasItem = true }
                hasItem
            }.forEach {
                it.deleteRecursively()
            }
        }

        // Move profile images to external cache
        context.filesDir?.listFiles { it: File -> it.isDirectory }?.forEach { userV1Files ->
            userV1Files.listFiles { _: File, name: String -> name == "profileImage.jpeg" }?.apply {
                forEach { oldImageFile: File ->
                    val newImageFile = File(context.externalCacheDir, "${oldImageFile.parentFile!!.name}/images/profileImage.jpeg")
                    // copyTo throws if the target file already exists, which stops the migration
                    // at that point.
                    oldImageFile.copyTo(newImageFile)
                    if (oldImageFile.parentFile!!.deleteRecursively()) return@apply
                }
            }
        }
    }
}
