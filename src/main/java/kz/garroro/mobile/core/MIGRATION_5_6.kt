/*
 * Moves saved profile pictures out of the external cache into the external files area. It looks in
 * each cache subdirectory for folders that getFilesByName returns for "images", copies each
 * profileImage.jpeg, and removes the folder's parent.
 */
package kz.garroro.mobile.core

import android.content.Context
import java.io.File
import kz.garroro.mobile.util.cache.getFilesByName

class MIGRATION_5_6(private val context: Context) : ConfigsMigration(5, 6) {

    override fun migrate() {
        context.externalCacheDir?.listFiles { file -> file.isDirectory }
                ?.forEach { cacheDir ->
                    cacheDir.getFilesByName("images").forEach { image ->
                        for (file in image.getFilesByName("profileImage.jpeg")) {
                            // Overwrites any existing target. For cache/x/images the copy lands in
                            // getExternalFilesDir("x")/images/profileImage.jpeg.
                            file.copyTo(
                                    File(context.getExternalFilesDir(image.parentFile.name),
                                            "images/profileImage.jpeg"),
                                    true)

                            // Deletes the whole parent, images included, after the first copy. The
                            // loop stops only when that deletion succeeds.
                            if (image.parentFile.deleteRecursively()) break
                        }
                    }
                }
    }
}
