/*
 * Keeps a size-bounded text file cache in one directory, with reads, writes and deletes each
 * wrapped in a task and run in submission order on one background thread. A running byte count,
 * cacheSize, is measured from disk on first use, raised after each write and lowered on delete.
 * When a write pushes the count past maxThreshold, the oldest files are evicted until it falls to
 * minThreshold. Reads refresh a file's modification time, so eviction follows the last read or
 * write rather than the last write alone.
 */
package kz.garroro.mobile.util.cache

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult

internal class FileCacheImpl(
    private val dir: File,
    private val minThreshold: Long,
    private val maxThreshold: Long
) : FileCache {

    /**
     * Byte total of the files under dir. Zero is taken to mean not yet measured, so read and write
     * rescan the tree whenever it is zero.
     */
    private var cacheSize = 0L

    // Deletes the least recently modified files until the cache shrinks to minThreshold.
    private fun removeOldFiles() {
        // Files from every nested subdirectory are included, oldest first. Example: with
        // minThreshold 500 and sizes 300, 400, 400 totalling 1100, the first two are removed,
        // leaving 400.
        val files = dir.inlineListSubFiles().sortedBy { it.lastModified() }.iterator()

        while (cacheSize > minThreshold && files.hasNext()) {
            val file = files.next()
            cacheSize -= file.length()
            file.delete()
        }
    }

    override fun delete(fileName: String, callback: ((result: AsyncResult<Unit>) -> Unit)?) {
        // The count drops at once, before the task runs. A missing file has length 0 and leaves it
        // unchanged.
        cacheSize -= File(dir, fileName).length()

        executor.submit(DeleteTask(dir, fileName, callback))
    }

    override fun read(fileName: String, callback: (result: AsyncResult<String?>) -> Unit) {
        if (cacheSize == 0L) {
            cacheSize = dir.getSize()
        }
        // The callback runs on the cache thread, not the caller's.
        executor.submit(ReadTask(dir, fileName, callback))
    }

    override fun write(fileName: String, text: String) {
        if (cacheSize == 0L) {
            cacheSize = dir.getSize()
        }
        executor.submit(
            WriteTask(dir, fileName, text) {
                // Runs on the cache thread after the write and adds the written file's full
                // length. Example: with maxThreshold 1000, a count of 900 plus a 200-byte file
                // gives 1100, which triggers eviction.
                cacheSize += it

                if (cacheSize > maxThreshold) {
                    removeOldFiles()
                }
            }
        )
    }

    private class WriteTask(
        val dir: File,
        val fileName: String,
        val text: String,
        val callback: (Long) -> Unit
    ) : Runnable {
        override fun run() {
            try {
                when {
                    // A missing directory or file is created first and run() is called again, so
                    // the write happens on the second or third pass.
                    dir.exists() -> {
                        val f = File(dir, fileName)
                        if (f.isFile) {
                            f.writeText(text, fileCharset)
                            callback(f.length())
                        } else {
                            f.createNewFile()
                            run()
                        }
                    }
                    else -> {
                        dir.mkdirs()
                        run()
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged. The size callback is then not called, so the count stays
                // as it was.
                log.error(Exception("Failed to write to file $fileName in cache  ${dir.path.replaceNumber()}:", e))
            }
        }
    }

    private class ReadTask(
        val dir: File,
        val fileName: String,
        val callback: (result: AsyncResult<String?>) -> Unit
    ) : Runnable {

        override fun run() {
            try {
                val f = File(dir, fileName)

                if (f.exists()) {
                    // The callback gets the text before the timestamp is touched, which makes the
                    // file newest for removeOldFiles.
                    callback(AsyncResult.Success(f.readText(fileCharset)))
                    f.setLastModified(System.currentTimeMillis())
                } else {
                    // A missing file and any read error both give Success(null), so callers never
                    // receive a Failure from read.
                    callback(AsyncResult.Success(null))
                }
            } catch (e: Exception) {
                log.error(Exception("Failed to read file $fileName from cache  ${dir.path.replaceNumber()}:", e))
                callback(AsyncResult.Success(null))
            }
        }
    }

    private class DeleteTask(
        val dir: File,
        val fileName: String,
        val callback: ((result: AsyncResult<Unit>) -> Unit)?
    ) : Runnable {

        override fun run() {
            try {
                // Success is reported whatever delete() returns; Failure comes only from a thrown
                // exception.
                File(dir, fileName).delete()
                Log(this).info("clear: deleted file: dir = $dir filename = $fileName")
                callback?.invoke(AsyncResult.Success(Unit))
            } catch (e: Exception) {
                callback?.invoke(AsyncResult.Failure(AsyncError()))
                log.error(Exception("Failed to delete to file $fileName in cache  ${dir.path.replaceNumber()}:", e))
            }
        }
    }

    private companion object {
        @Deprecated("Use shared thread pool")
        private val executor: ExecutorService = Executors.newSingleThreadExecutor {
            Thread(it, "garroro-files-thread")
        }
    }
}
