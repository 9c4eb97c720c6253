/*
 * Reads, inserts and deletes stored transfer replies, each on the shared executor, with the
 * calling coroutine suspended until the DAO call finishes.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

class TransferReplyStore(
    db: MessagesDatabase,
    executor: ExecutorService
) : BaseStore(db, executor) {
    private val log = Log(this)

    /**
     * Any Exception from the load, including one rethrown from the executor task, is logged and
     * turned into an empty list. Callers therefore cannot tell a failure from having no replies. A
     * Throwable that is not an Exception still propagates.
     */
    suspend fun loadAllRepliesAsync(): List<TransferReplyDb> = try {
        suspendCoroutine { cont ->
            executor.execute {
                try {
                    cont.resume(
                        transferReplyDao.getTransferReplies()
                    )
                } catch (err: Throwable) {
                    cont.resumeWithException(err)
                }
            }
        }
    } catch (e: Exception) {
        log.error(e)
        emptyList()
    }

    /**
     * Unlike loading, a failure here propagates to the caller.
     */
    suspend fun saveTransferReplyAsync(transferReplyDb: TransferReplyDb) = suspendCoroutine<Unit> { cont ->
        executor.execute {
            try {
                transferReplyDao.insertReply(transferReplyDb)
                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }

    /**
     * Removes every reply through deleteAllReplies, not a single one.
     */
    suspend fun deleteTransferReplyAsync() = suspendCoroutine<Unit> { cont ->
        executor.execute {
            try {
                transferReplyDao.deleteAllReplies()
                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }
}
