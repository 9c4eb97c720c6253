/*
 * Keeps the local groups table in step with the server's group list, and gives suspend wrappers
 * that run each database job on the executor and resume the caller when it finishes.
 * updateGroupsAsync reads one snapshot of stored groups and diffs the server list against it in
 * three passes: drop missing groups, rewrite changed ones, add new ones. The private helpers
 * behind those passes share the DAOs inherited from BaseStore. Groups deleted on the device are
 * also recorded through delGroupsDao, which getDelGroups and clearDelGroupsAsync read and prune.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import android.os.Build
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.toDbGroup
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import java.util.concurrent.ExecutorService

class GroupsStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    /**
     * Cancels the notification for each stored active-notification message of the group, then
     * deletes those rows by the same message ids.
     */
    private fun deleteActiveNotification(groupId: String) {
        val msgIds = messagesDao.getActiveNotifications(groupId)
            .map { it.messageId }
        msgIds.forEach { id -> messengerUnit.notifyUtils.cancelGroupNotifications(id) }
        messagesDao.deleteActiveNotification(msgIds)
    }

    /**
     * Empties both the groups table and the deleted-groups records.
     */
    private fun deleteAllGroups() {
        groupsDao.deleteAllGroups()
        delGroupsDao.clear()
    }

    private fun deleteGroups(groups: List<GroupDb>) {
        groupsDao.deleteGroups(*groups.toTypedArray())
    }

    /**
     * A stored group is deleted when no server group has its id. For example, stored A and B with
     * server list A deletes B, clears its badge and cancels its notifications.
     */
    private fun deletedGroups(groupsFromServer: List<Group>, groups: List<GroupWithLastMessage>) {
        val deletedGroups =
            groups.filter { group -> !groupsFromServer.any { group.id == it.id } }
        deletedGroups.forEach { group ->
            messengerUnit.badgeManager.clearGroupBadge(group.id)
            // On API 24 and above, notifications are cancelled by group id; below it, the stored
            // active-notification rows are used instead.
            if (Build.VERSION.SDK_INT >= 24)
                messengerUnit.notifyUtils.cancelGroupNotifications(group.id)
            else
                deleteActiveNotification(group.id)
        }
        if (deletedGroups.isNotEmpty()) deleteGroups(deletedGroups.map { it.toDbGroup() })
    }

    private fun insertGroups(groups: List<GroupDb>) {
        groupsDao.mergeGroups(*groups.toTypedArray())
    }

    /**
     * Null entries are dropped before the vararg merge.
     */
    private fun insertMessages(messages: List<MessageDb?>) {
        messagesDao.mergeMessages(*messages.filterNotNull().toTypedArray())
    }

    /**
     * New groups are server groups whose id is absent from the stored snapshot.
     */
    private fun insertNewGroups(groupsFromServer: List<Group>, groups: List<GroupWithLastMessage>) {
        val newGroups = groupsFromServer.filter { g -> !groups.any { g.id == it.id } }
        val newGroupsDb = newGroups.map { it.toDbGroup() }
        if (newGroupsDb.isNotEmpty()) insertGroups(newGroupsDb)
        // Runs for every server group, not only new ones, so each group's last message is merged
        // on every sync.
        insertMessages(groupsFromServer.map { g -> g.lastMessage.toDbMessage(g.id) })
    }

    // When no sync time is given, the group's own update time is used
    private fun Group.toDbGroup(syncUpdated: Long? = null): GroupDb =
        GroupDb(
            id,
            name,
            updated,
            muted,
            style.bgColor,
            style.formatIconUrl(),
            lastMessage.body.id,
            lastMessage.body.created,
            syncUpdated ?: updated
        )

    /**
     * ext is stored as its string form; the remaining fields are copied from the message body.
     */
    private fun Message.toDbMessage(groupId: String): MessageDb =
        MessageDb(
            body.id,
            groupId,
            body.created,
            body.updated,
            body.iconUrl,
            body.sender.name,
            body.text,
            body.style,
            extType,
            ext?.toString(),
            body.forDevice,
            analytics,
            attachments = attachments
        )

    private fun updateGroups(groups: List<GroupDb>) {
        groupsDao.updateGroups(*groups.toTypedArray())
    }

    private fun updateMessage(message: List<MessageDb?>) {
        messagesDao.mergeMessages(*message.filterNotNull().toTypedArray())
    }

    /**
     * A server group counts as updated when a stored group with its id is older or differs in
     * muted, background colour or icon URL. For example, stored updated 100 and server updated 120
     * qualifies.
     */
    private fun updatedGroups(groupsFromServer: List<Group>, groups: List<GroupWithLastMessage>) {
        val updateMessages = mutableListOf<MessageDb>()
        val updateGroups =
            groupsFromServer.filter { g ->
                groups.any {
                    it.id == g.id && (g.updated > it.updated ||
                            g.muted != it.muted ||
                            g.style.bgColor != it.bgColor ||
                            g.style.formatIconUrl() != it.iconUrl)
                }
            }.map { g ->
                val updatedGroup = groups.firstOrNull { it.id == g.id }
                // Last messages are collected only for groups that passed the filter.
                updateMessages.add(g.lastMessage.toDbMessage(g.id))
                // Passes the stored syncUpdated, so the group's sync time is kept, not replaced by
                // the server's update time.
                g.toDbGroup(updatedGroup?.syncUpdated)
            }
        if (updateGroups.isNotEmpty()) updateGroups(updateGroups)
        if (updateMessages.isNotEmpty()) updateMessage(updateMessages)
    }

    suspend fun clearDelGroupsAsync(groups: List<String>) = suspendCoroutine<Unit> { cont ->
        executor.execute {
            // Removes the deleted-group records for these group ids.
            delGroupsDao.deleteGroupsByGrpID(groups)
            cont.resume(Unit)
        }
    }

    suspend fun deleteGroupsAsync(delGroups: List<DeleteGroupDb>) =
        suspendCoroutine<Unit> { cont ->
            executor.execute {
                // Records the deletions first, then removes the matching group rows by id.
                delGroupsDao.mergeDelGroups(*delGroups.toTypedArray())
                val groupIds = delGroups.map { it.groupId }
                groupsDao.deleteGroupsById(groupIds)
                cont.resume(Unit)
            }
        }

    suspend fun getDelGroups() = suspendCoroutine<List<DeleteGroupDb>> { cont ->
        executor.execute {
            // Read on the executor thread and handed back through the continuation.
            val result = delGroupsDao.getDeleteGroups()
            cont.resume(result)
        }
    }

    suspend fun getGroupsAsync() = suspendCoroutine<List<GroupWithLastMessage>> { cont ->
        executor.execute {
            // The query reads no message columns: the list's last message text and analytics come
            // from the message itself.
            val groups = groupsDao.getGroupsWithLastMessage().map { g ->
                messagesDao.getMessage(g.lastMessageId).let { g.copy(text = it?.text, analytics = it?.analytics) }
            }
            // A group whose last message is not found gets null text and analytics.
            cont.resume(groups)
        }
    }

    suspend fun updateGroup(group: GroupWithLastMessage) = suspendCoroutine<Unit> { cont ->
        executor.execute {
            // The group is converted to a GroupDb before being written.
            groupsDao.updateGroups(group.toDbGroup())
            cont.resume(Unit)
        }
    }

    suspend fun updateGroupsAsync(groupsFromServer: List<Group>) =
        suspendCoroutine<Unit> { cont ->
            executor.execute {
                // An empty server list clears all local groups and deletion records.
                if (groupsFromServer.isEmpty()) {
                    deleteAllGroups()
                } else {
                    val groups = groupsDao.getGroupsWithLastMessage()
                    // Deletion runs before update and insert. All three compare against the
                    // snapshot read just above.
                    if (groups.isNotEmpty()) {
                        deletedGroups(groupsFromServer, groups)
                        updatedGroups(groupsFromServer, groups)
                        insertNewGroups(groupsFromServer, groups)
                    } else {
                        // With no stored groups, every server group and its last message is
                        // inserted directly.
                        insertGroups(groupsFromServer.map { it.toDbGroup() })
                        insertMessages(groupsFromServer.map { p -> p.lastMessage?.toDbMessage(p.id) })
                    }
                }
                cont.resume(Unit)
            }
        }

}
