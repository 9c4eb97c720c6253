/*
 * Runs attachment queries and writes off the caller's thread. Each suspend method parks its
 * coroutine and hands the executor a DAO call wrapped in ExecuteAndResume, returning once that
 * continuation is resumed. The two reads log any exception and return an empty list, while delete
 * and save let failures reach the caller.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb

class AttachmentsStore(
    db: MessagesDatabase,
    executor: ExecutorService,
) : BaseStore(db, executor) {

    private val log: Log = Log(this)

    /**
     * Удаляет прикрепленные файлы, устаревшие на момент [sysDate]
     */
    suspend fun deleteOutdatedAttachmentAsync(sysDate: Long) {
        suspendCoroutine { continuation ->
            executor.execute(ExecuteAndResume(continuation) {
                attachmentsDao.deleteExpiredFiles(sysDate)
            })
        }
    }

    /**
     * An empty result can mean either that nothing is expired as of sysDate or that the query
     * failed and was logged.
     */
    suspend fun getOutdatedAttachments(sysDate: Long): List<AttachmentDb> {
        return try {
            suspendCoroutine { continuation ->
                executor.execute(ExecuteAndResume(continuation) {
                    attachmentsDao.getExpiredAttachments(sysDate)
                })
            }
        } catch (e: Exception) {
            log.error(e)
            return emptyList()
        }
    }

    /**
     * As with expired reads, callers cannot tell an empty upload queue from a failed load.
     */
    suspend fun loadAttachmentsToUploadAsync(): List<AttachmentDb> {
        return try {
            suspendCoroutine { continuation ->
                executor.execute(ExecuteAndResume(continuation) {
                    attachmentsDao.getAttachmentsToUpload()
                })
            }
        } catch (e: Exception) {
            log.error(e)
            return emptyList()
        }
    }

    /**
     * Nothing is caught here, so an insert failure propagates to the caller.
     */
    suspend fun saveAttachmentToUploadAsync(attachment: AttachmentDb) {
        suspendCoroutine { continuation ->
            executor.execute(ExecuteAndResume(continuation) {
                attachmentsDao.insertAttachmentToUpload(attachment)
            })
        }
    }
}
