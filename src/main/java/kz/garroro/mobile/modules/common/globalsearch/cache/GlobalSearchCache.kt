/*
 * Keeps an unpacked search bundle in cacheDir and tracks how fresh it is through shared
 * preferences. A downloaded zip goes through update, which wipes the directory, extracts the
 * archive and checks it against the file list in docInfo.json. Only after that check passes are
 * the update date, expiry and eTag stored. Validity is computed at construction and again after
 * each archive update, and getIndexFilePath hands out index.html only while the cache is valid.
 * The maxAge-only update extends the expiry and leaves the files untouched.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File
import java.io.FileInputStream
import java.util.Date
import java.util.zip.ZipInputStream
import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.utils.json.JSObject

internal class GlobalSearchCache(private val cacheDir: File) {

    /**
     * The keys include the directory name, so caches kept in differently named directories store
     * separate dates and eTags.
     */
    private val updateDatePref = "globalSearchCache.${cacheDir.name}.updateDate"
    private val expireDatePref = "globalSearchCache.${cacheDir.name}.expireDate"
    private val eTagPref = "globalSearchCache.${cacheDir.name}.eTag"
    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.app")

    var archiveVersion: String? = null
        private set

    /**
     * This is declared after archiveVersion so that the null initializer of that property runs
     * first and does not overwrite the value set by checkValidity. A broken cache makes
     * construction throw.
     */
    var isValid: Boolean = checkValidity()
        private set

    private fun checkValidity(): Boolean {
        val checkerFile = File(cacheDir, CHECKER_FILE_NAME)
        return if (checkerFile.exists()) {
            val json = checkerFile.readText()
            checkFilesExistence(json)
        } else {
            false
        }
    }

    /**
     * Any failure here, such as a listed file that is missing or JSON that cannot be parsed,
     * deletes the whole cache directory before the exception is rethrown. An empty or absent file
     * list only returns false and deletes nothing.
     */
    private fun checkFilesExistence(json: String): Boolean {
        return try {
            val jsObject = JSObject(json)

            archiveVersion = jsObject.getStringOpt("version")
            val files = jsObject.getStringArray("files")

            if (files.isNullOrEmpty()) {
                false
            } else {
                files.forEach {
                    if (!File(cacheDir, it).exists()) {
                        throw Exception("Global search file does not exists: $it")
                    }
                }
                true
            }
        } catch (e: Exception) {
            cacheDir.deleteRecursively()
            throw Exception("Global search files validity failed, error:${e.message}", e)
        }
    }

    /**
    Возвращает абсолютный путь к index.html
     */
    fun getIndexFilePath(): String? {
        val file = File(cacheDir, INDEX_FILE_NAME)
        return if (isValid && file.exists()) {
            "file://${file.absolutePath}"
        } else null
    }

    private fun unzipTo(zipFile: File, destDir: File) {
        try {
            // mkdir creates only destDir itself and not any missing parent directories.
            if (!destDir.exists()) destDir.mkdir()
            ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
                var entry = zipIn.nextEntry

                // Entries are read one by one in archive order, and each name is resolved against
                // destDir and checked before anything is written.
                while (entry != null) {
                    val filePath = File(destDir, entry.name)
                    ensureSafety(filePath, destDir)
                    if (!entry.isDirectory) {
                        // The output stream is closed after each entry is copied.
                        filePath.outputStream().use { zipIn.copyTo(it) }
                    } else {
                        filePath.mkdir()
                    }
                    zipIn.closeEntry()
                    entry = zipIn.nextEntry
                }
            }
        } catch (e: Exception) {
            throw Exception("Global search files unzip failed, error: ${e.message}", e)
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks, so an entry named "../x" resolves
     * outside destDir and is rejected.
     */
    private fun ensureSafety(path: File, destDir: File) {
        val canonicalDestPath = destDir.canonicalPath
        val canonicalPath = path.canonicalPath
        // The entry must be the destination itself or lie inside it, not in a sibling with the same prefix
        if (canonicalPath != canonicalDestPath &&
            !canonicalPath.startsWith(canonicalDestPath + File.separator)
        ) {
            throw Exception(
                "Found Zip Path Traversal Vulnerability with ${path.canonicalPath}" +
                        " and $canonicalDestPath"
            )
        }
    }

    /**
     * While nothing is stored, this reads as the current time, so isExpired stays false until an
     * expiry has been saved.
     */
    private var expireDate: Long
        get() = preferences.getLong(expireDatePref, System.currentTimeMillis())
        set(value) {
            preferences.putLong(expireDatePref, value)
        }

    var eTag: String?
        get() = preferences.getString(eTagPref)
        private set(value) {
            preferences.putString(eTagPref, value)
        }

    var updateDate: Long
        get() = preferences.getLong(updateDatePref, System.currentTimeMillis())
        private set(value) {
            preferences.putLong(updateDatePref, value)
        }

    fun isExpired(): Boolean {
        return System.currentTimeMillis() > expireDate
    }

    private fun updateCacheControl(maxAge: Long?, eTag: String?) {
        updateDate = System.currentTimeMillis()
        // Example: maxAge null gives now plus 900000 ms (15 minutes); maxAge is in seconds.
        expireDate = System.currentTimeMillis() + (maxAge?.times(1000) ?: DEFAULT_MAX_AGE_MILLIS)
        // A null eTag keeps the tag already stored, so the maxAge-only update does not change it.
        if (eTag != null) this.eTag = eTag
    }

    override fun toString(): String {
        return "Cache { name='${cacheDir.name}', isValid='${'$'}${isValid}'" +
                " updateDate='${Date(updateDate)}'," +
                " 'eTag=${eTag}', expireDate='${Date(expireDate)}' }"
    }

    /**
     * Moves only updateDate and the expiry forward, while the files, isValid and eTag stay as they
     * are.
     */
    fun update(maxAge: Long?) {
        updateCacheControl(maxAge, null)
    }

    /**
     * The old files are removed before extraction so no stale file survives, and the cache-control
     * values are written only after validation passes.
     */
    fun update(eTag: String?, maxAge: Long?, archiveFile: File) {
        try {
            cacheDir.deleteRecursively()
            unzipTo(archiveFile, cacheDir)
            isValid = checkValidity()
            if (isValid) {
                updateCacheControl(maxAge, eTag)
            } else {
                throw Exception("Global search validation failed")
            }
        } catch (e: Exception) {
            // Clearing eTag means no tag remains for files that failed to install, and every
            // failure reaches the caller as ARCHIVE_ERROR.
            isValid = false
            this.eTag = null
            throw GlobalSearchException(
                UpdateErrorType.ARCHIVE_ERROR,
                "Global search update failed: ${e.message}",
                e
            )

        } finally {
            // The downloaded archive is deleted whether or not the install succeeded.
            archiveFile.deleteRecursively()
        }
    }

    companion object {
        private const val CHECKER_FILE_NAME = "docInfo.json"
        private const val INDEX_FILE_NAME = "index.html"
        private const val DEFAULT_MAX_AGE_MILLIS = 15 * 60000L
    }
}
