/*
 * Gives the message-database stores a shared base that takes five DAOs from one MessagesDatabase
 * and offers a suspend helper for blocking DAO calls. Subclasses call their DAO fields inside
 * executeQueryAsync blocks, so the calling coroutine suspends while the executor runs the work.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao

open class BaseStore(db: MessagesDatabase, protected val executor: ExecutorService) {

    /**
     * The DAOs are read once at construction, so each store keeps the references it got then.
     */
    protected val groupsDao: GroupsDao = db.groupsDao
    protected val messagesDao: MessagesDao = db.messagesDao
    protected val delGroupsDao: DelGroupsDao = db.delGroupsDao
    protected val transferReplyDao: TransferReplyDao = db.transferReplyDao
    protected val attachmentsDao: PdfAttachmentDao = db.attachmentDao

    // Runs the block on the executor and suspends until it returns or throws.
    protected suspend inline fun <R> executeQueryAsync(crossinline block: () -> R): R = suspendCoroutine<R> { cont ->
        executor.execute {
            try {
                cont.resume(block.invoke())
            } catch (e: Exception) {
                // The caught exception is rethrown to the suspended caller at its call to
                // executeQueryAsync.
                cont.resumeWithException(e)
            }
        }
    }
}
