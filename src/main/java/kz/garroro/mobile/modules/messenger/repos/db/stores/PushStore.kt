/*
 * Saves incoming push messages and their groups to the messages database and tracks active
 * notifications. Each suspend method passes its DAO calls to the inherited executor and suspends
 * until that task resumes it with a result or rethrows the task's error in the caller.
 * saveMessageAsync uses getGroup to fetch or rebuild the group row. clear wipes per-user data and
 * then fixes each group's last-message pointer.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.toDbGroup
import kz.garroro.mobile.modules.messenger.repos.db.toDbMessage

class PushStore(
    db: MessagesDatabase,
    executor: ExecutorService
) : BaseStore(db, executor) {

    /**
     * This is only called from the executor task in saveMessageAsync. If the lookup throws, rows
     * with this group id are deleted, and a group built from the push is merged and returned. A
     * lookup that returns null is passed through to the caller.
     */
    private fun getGroup(message: PushMessage): GroupDb? {
        return try {
            groupsDao.getGroup(message.group.id)
        } catch (ex: Exception) {
            groupsDao.deleteGroupsById(listOf(message.group.id))
            val group = message.toDbGroup()
            groupsDao.mergeGroups(group)
            group
        }
    }

    /**
     * Suspends until updateGroupsState finishes on the executor; a failure there is rethrown to
     * the caller.
     */
    suspend fun updateGroupState(): Unit = suspendCoroutine { cont ->
        executor.execute {
            try {
                groupsDao.updateGroupsState()
                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }

    /**
     * Resumes with true only when no message with this id was stored before. For example, a
     * repeated push for an id that is already saved yields false.
     */
    suspend fun saveMessageAsync(message: PushMessage): Boolean = suspendCoroutine { cont ->
        executor.execute {
            try {
                // This is read before the merge below, so it shows whether the message was already
                // stored.
                var hasMessage = messagesDao.getMessage(message.body.id) != null
                // The last-message fields change only for a new message, while the updated time
                // and style always come from the push. The group update and the message merge both
                // run inside the let.
                val group = getGroup(message)?.let {
                    if (!hasMessage) it.copy(lastMessageId = message.body.id, lastMessageCreated = message.body.created) else it
                }?.copy(
                    updated = message.body.updated,
                    bgColor = message.group.style.bgColor,
                    iconUrl = message.group.style.formatIconUrl()
                )?.let {
                    groupsDao.updateGroups(it)

                    messagesDao.mergeMessages(message.toDbMessage())
                    it
                } ?: message.toDbGroup().let {
                    groupsDao.mergeGroups(it)

                    messagesDao.mergeMessages(message.toDbMessage())
                }

                cont.resume(!hasMessage)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }

    suspend fun getActiveNotifications(groupId: String): List<ActiveNotification> =
        suspendCoroutine { cont ->
            executor.execute {
                try {
                    cont.resume(messagesDao.getActiveNotifications(groupId))
                } catch (err: Throwable) {
                    cont.resumeWithException(err)
                }
            }
        }

    suspend fun deleteActiveNotification(ids: List<String>): Unit = suspendCoroutine { cont ->
        executor.execute {
            try {
                messagesDao.deleteActiveNotification(ids)
                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }

    suspend fun insertActiveMessage(msg: ActiveNotification): Unit = suspendCoroutine { cont ->
        executor.execute {
            try {
                messagesDao.mergeActiveNotification(msg)
                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }

    /**
     * Deletes user messages, active notifications and the delGroupsDao contents, then repairs
     * groups whose last-message data no longer matches.
     */
    suspend fun clear(): Unit = suspendCoroutine { cont ->
        executor.execute {
            try {
                messagesDao.deleteAllUserMessages()

                messagesDao.deleteAllActiveNotifications()

                delGroupsDao.clear()

                groupsDao.updateGroupsState()

                val groupsWithLastMessage = groupsDao.getGroupsWithLastMessage()

                val groupsWitLasMessages = groupsDao.getGroupsLastMessages()

                // A group with no last-message time is removed. Otherwise, if the matching entry's
                // created differs and the referenced message still exists, the group is merged
                // again with that message's id and created time.
                groupsWitLasMessages.forEach {
                    if (it.lastMessageCreated == null) {
                        groupsDao.deleteGroupsById(listOf(it.groupId))
                        return@forEach
                    }

                    groupsWithLastMessage.find { el -> el.id == it.groupId }.let { grm ->
                        if (grm != null && grm.created != it.lastMessageCreated) {
                            if (it.messageId != null) {
                                messagesDao.getMessage(it.messageId)?.let { msg ->
                                    groupsDao.mergeGroups(
                                        grm.copy(
                                            lastMessageId = msg.id,
                                            created = msg.created
                                        ).toDbGroup()
                                    )
                                }
                            }
                        }
                    }
                }

                cont.resume(Unit)
            } catch (err: Throwable) {
                cont.resumeWithException(err)
            }
        }
    }
}
