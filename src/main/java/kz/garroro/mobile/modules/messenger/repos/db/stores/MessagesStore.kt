/*
 * Exposes database work on chat messages, groups and pending message deletions as suspend
 * functions. Each method suspends the caller, runs its DAO calls as one task on the shared
 * executor, and resumes the coroutine from inside that task with the result. The update and delete
 * methods change message rows first and then re-read the group's last message, so the group's
 * last-message fields follow what is left. Deletions are also queued as a delete-group row whose
 * messages field holds a JSON array, which getDelGroup reads back and clearDelGroupAsync removes.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.ExecutorService
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.utils.json.JSArray
import kz.garroro.mobile.utils.json.toJSArray

class MessagesStore(
    db: MessagesDatabase,
    executor: ExecutorService
) : BaseStore(db, executor) {
    /**
     * Used only by loadMoreMessagesAsync, the one method that catches failures.
     */
    private val log = Log(this)

    /**
     * Returns a page of up to count messages for the group, keyed on lastMsgDate. On any failure
     * it logs the error and returns an empty list.
     */
    suspend fun loadMoreMessagesAsync(grpID: String, lastMsgDate: Long, count: Int): List<MessageDb> {
        return try {
            suspendCoroutine {
                executor.execute {
                    // runCatching turns a DAO exception into a failed Result. resumeWith then
                    // rethrows it in the suspended caller, where the catch below handles it.
                    it.resumeWith(runCatching { messagesDao.loadMessagesPartly(grpID, lastMsgDate, count) })
                }
            }
        } catch (e: Exception) {
            log.error(e)
            emptyList<MessageDb>()
        }
    }

    suspend fun getMessagesAfterDateAsync(grpID: String, syncDate: Long): List<MessageDb> {
        return suspendCoroutine {
            executor.execute {
                it.resume(messagesDao.getMessagesAfterSyncDate(grpID, syncDate))
            }
        }
    }

    suspend fun getGroupAsync(grpID: String): GroupDb? {
        return suspendCoroutine {
            executor.execute {
                it.resume(groupsDao.getGroup(grpID))
            }
        }
    }

    suspend fun getGroupWithLastMessageAsync(grpID: String): GroupWithLastMessage? {
        return suspendCoroutine {
            executor.execute {
                it.resume(groupsDao.getGroupWithLastMessage(grpID))
            }
        }
    }

    suspend fun updateGroupSetHasMore(groupId: String, hasMore: Boolean) {
        return suspendCoroutine {
            executor.execute {
                groupsDao.updateGroupSetHasMore(groupId, hasMore)
                it.resume(Unit)
            }
        }
    }

    suspend fun updateMessagesAsync(messages: List<MessageDb>, delMessages: List<String>, groupId: String) {
        return suspendCoroutine {
            executor.execute {
                if (messages.isNotEmpty())
                    messagesDao.mergeMessages(*messages.toTypedArray())

                if (delMessages.isNotEmpty())
                    messagesDao.deleteMessagesByMsgID(delMessages)

                // These reads run after the merge and delete, so getLastMessage sees the rows as
                // they now stand.
                val group = groupsDao.getGroup(groupId)
                val lastMsg = messagesDao.getLastMessage(groupId)
                if (group != null) {
                    var grp = group
                    // The ids are swapped only when a last message exists and differs from the
                    // stored one. If no messages remain, lastMsg is null and the group keeps its
                    // old lastMessageId.
                    if (lastMsg != null && group.lastMessageId != lastMsg.id) {
                        grp = grp.copy(lastMessageId = lastMsg.id, lastMessageCreated = lastMsg.created)
                    }
                    grp = grp.copy(updated = group.updated)
                    // The group row is written back even when nothing in it changed.
                    groupsDao.updateGroups(grp)
                }
                it.resume(Unit)
            }
        }

    }

    suspend fun getMessage(msgId: String): MessageDb? {
        return suspendCoroutine {
            executor.execute {
                it.resume(messagesDao.getMessage(msgId))
            }
        }
    }

    suspend fun messageViewedAsync(msgId: String) {
        return suspendCoroutine {
            executor.execute {
                messagesDao.messageViewed(msgId)
                it.resume(Unit)
            }
        }
    }

    suspend fun insertMessagesAsync(messages: List<MessageDb>) {
        return suspendCoroutine {
            executor.execute {
                messagesDao.mergeMessages(*messages.toTypedArray())
                it.resume(Unit)
            }
        }
    }

    suspend fun truncateGroup(groupId: String) {
        return suspendCoroutine {
            executor.execute {
                // Marks the group as having more to load, since all of its local messages are
                // removed on the next line.
                groupsDao.updateGroupSetHasMore(groupId, true)
                messagesDao.deleteAllMessages(groupId)
                it.resume(Unit)
            }
        }
    }

    suspend fun deleteMessagesAsync(groupId: String, messages: List<DeleteMessage>) {
        return suspendCoroutine {
            executor.execute {
                // An existing queued row is read so that earlier deletions survive the merge
                // below.
                val delGroup = delGroupsDao.getDelGroup(groupId)
                val del: DeleteGroupDb
                if (delGroup == null) {
                    del = DeleteGroupDb(groupId, null, DeleteActionType.REMOVE_MESSAGES.name, messages.toJSArray().toString())
                } else {
                    // Keep the messages already queued for deletion in this group
                    var list: List<DeleteMessage>? = null

                    val messgss = delGroup.messages
                    if (messgss != null) {
                        // Parses the stored JSON text back into DeleteMessage objects through the
                        // READER.
                        list = JSArray(messgss).readList(DeleteMessage.READER)
                    }
                    // The rebuilt row resets updated to null and sets the action to
                    // REMOVE_MESSAGES, whatever the stored row held. The new messages come first
                    // and duplicates are kept. For example, queued [a] plus new [a, b] gives [a,
                    // b, a].
                    del = DeleteGroupDb(
                        groupId = groupId,
                        updated = null,
                        action = DeleteActionType.REMOVE_MESSAGES.name,
                        messages = (if (list == null) messages else messages + list).toJSArray().toString()
                    )
                }
                delGroupsDao.mergeDelGroups(del)
                // Only the ids are needed to remove the local rows.
                messagesDao.deleteMessagesByMsgID(messages.map { it.id })
                val groupDB = groupsDao.getGroup(groupId)

                if (groupDB != null) {
                    val lastMsg = messagesDao.getLastMessage(groupDB.id)
                    val lastMsgId = lastMsg?.id
                    var group = groupDB
                    // lastMsgId is null when no messages remain. In that case the group keeps its
                    // stale last-message fields.
                    if (lastMsgId != null) {
                        // The group's last message was deleted, point it at the remaining latest one
                        if (messages.any { it.id == groupDB.lastMessageId }) {
                            group = group.copy(lastMessageId = lastMsgId, lastMessageCreated = lastMsg?.created)
                        }
                    }
                    groupsDao.updateGroups(group)
                }
                it.resume(Unit)
            }
        }
    }

    suspend fun deleteAllMessagesAsync(groupId: String, messages: List<DeleteMessage>) {
        return suspendCoroutine {
            executor.execute {
                // The row is built from the given messages only, without reading any existing
                // queued row, unlike deleteMessagesAsync.
                val del = DeleteGroupDb(
                    groupId = groupId,
                    updated = null,
                    action = DeleteActionType.REMOVE_MESSAGES.name,
                    messages = messages.toJSArray().toString()
                )
                delGroupsDao.mergeDelGroups(del)
                // Deletes the group row itself rather than its message rows.
                groupsDao.deleteGroupsById(listOf(groupId))
                it.resume(Unit)
            }
        }
    }

    suspend fun clearDelGroupAsync(group: String) {
        return suspendCoroutine {
            executor.execute {
                delGroupsDao.deleteGroupsByGrpID(listOf(group))
                it.resume(Unit)
            }
        }
    }

    /**
     * Returns the queued deletion row for the group, or null if none is queued.
     */
    suspend fun getDelGroup(groupId: String): DeleteGroupDb? {
        return suspendCoroutine {
            executor.execute {
                it.resume(delGroupsDao.getDelGroup(groupId))
            }
        }
    }
}
