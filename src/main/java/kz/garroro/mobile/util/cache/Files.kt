/*
 * Helpers for the file caches: choosing or creating the directory, wrapping the callback-based
 * FileCache calls in DeferredResult values, and walking directory trees to size or flatten them.
 * cache() chooses between FileCacheImpl and FileCacheStub. FileCacheImpl relies on getSize for its
 * byte count and on inlineListSubFiles for eviction.
 */
package kz.garroro.mobile.util.cache

import android.content.Context
import java.io.File
import java.nio.charset.Charset
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.utils.json.JSObject

internal val fileCharset = Charset.forName("UTF-8")

internal val log = Log("files")

/**
 * Returns cacheDir/common/path, creating it if needed. Returns null, with the masked path logged,
 * when it is neither a directory nor creatable.
 */
fun Context.commonDir(path: String): File? {
    val f = File(cacheDir, "common/$path")

    return when {
        f.isDirectory -> f
        f.mkdirs() -> f
        else -> {
            log.error(Exception("Failed to get directory for path:  ${f.path.replaceNumber()}"))

            null
        }
    }
}

// Masks ten-digit path segments before they are logged.
fun String.replaceNumber(): String {
    // The digits need a separator on each side: /a/0123456789/b becomes /a/xxxxxx/b, while a
    // trailing digit segment is left as it is.
    val regex = Regex("${File.separator}\\d{10}${File.separator}")

    return regex.replace(this, "${File.separator}xxxxxx${File.separator}")
}

fun FileCache.deleteCache(fileName: String): DeferredResult<Unit> {
    Log(this).info("clear: starting deleting of $fileName")
    val deferrable = DeferrableResult<Unit>()
    // Success resolves and Failure rejects with its error; for FileCacheImpl the result settles on
    // the cache thread.
    delete(fileName) { result ->
        when(result) {
            is AsyncResult.Success -> {
                deferrable.resolve(Unit)
                Log(this@deleteCache).info("clear: $fileName deleted")
            }
            is AsyncResult.Failure -> deferrable.reject(result.error)
        }
    }
    return deferrable.deferred
}

fun File.deleteDir(): DeferredResult<Unit> {
    Log(this).info("clear started")
    val deferrable = DeferrableResult<Unit>()
    // The Boolean from deleteRecursively is not checked, so the result resolves even if some files
    // remain; only a thrown exception rejects.
    BackgroundDispatcher.execute {
        try {
            deleteRecursively()
            deferrable.resolve(Unit)
        } catch (e: Exception) {
            Log(this@deleteDir).warn("Failed to delete $absolutePath")
            deferrable.reject(AsyncError(description = e.message))
        }
    }
    return deferrable.deferred
}

fun File.getFilesByName(name: String): List<File> {
    // Checks direct children only. A null from listFiles, as for a plain file, yields an empty
    // list.
    return listFiles { file -> file.name == name }?.filterNotNull() ?: emptyList()
}

fun <T> FileCache.readCache(fileName: String, reader: (data:JSObject) -> T): DeferredResult<CacheResult<T?>> {
    val result = DeferrableResult<CacheResult<T?>>()

    // Every branch resolves and none rejects: missing data, a read Failure, or an exception from
    // JSObject or reader all give CacheResult(null).
    read(fileName) {
        when (it) {
            is AsyncResult.Success -> {
                it.data?.let { data ->
                    try {
                        result.resolve(CacheResult(reader(JSObject(data))))
                    } catch (e: Exception) {
                        log.error(Exception("Failed occurred while trying to parse cache data", e))
                        result.resolve(CacheResult(null))
                    }
                } ?: result.resolve(CacheResult(null))

            }
            is AsyncResult.Failure -> {
                result.resolve(CacheResult(null))
            }
        }
    }


    return result.deferred
}

fun File.getSize(): Long {
    if (isFile) {
        return length()
    }

    // Example: a directory with a 10-byte file and a subdirectory holding a 5-byte file gives 15.
    // An unreadable directory counts as 0.
    return listFiles()?.map {
        if (it.isFile) {
            it.length()
        } else {
            it.getSize()
        }
    }?.sum() ?: 0L
}

fun File.inlineListSubFiles(): List<File> {
    val returnList = ArrayList<File>()
    // Only files are collected; directories are descended into but not added themselves.
    listFiles()?.forEach {
        if (it.isFile) {
            returnList.add(it)
        } else {
            returnList.addAll(it.inlineListSubFiles())
        }
    }
    return returnList
}

fun File?.cache(minThreshold: Long, maxThreshold: Long): FileCache {
    return when {
        // An existing or newly created directory gets a real cache. Null or a failed mkdirs gets
        // the stub, so callers always receive a FileCache.
        this?.isDirectory == true -> FileCacheImpl(this, minThreshold, maxThreshold)
        this?.mkdirs() == true -> FileCacheImpl(this, minThreshold, maxThreshold)
        else ->  FileCacheStub
    }
}
