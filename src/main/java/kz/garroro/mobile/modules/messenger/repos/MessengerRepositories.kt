/*
 * Caches one groups repository and one messages repository, created lazily, which share a single
 * actor, database and executor. The messages repository belongs to one group and captures whatever
 * groups repository exists when it is created. Create the groups repository first if the two
 * should share it.
 */
package kz.garroro.mobile.modules.messenger.repos

import java.util.concurrent.ExecutorService

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.repos.messages.MessagesRepository

class MessengerRepositories(
    private val actor: Actor,
    private val db: MessagesDatabase,
    private val executor: ExecutorService,
) {

    private var groupsRepository: GroupsRepository? = null
    private var messagesRepository: MessagesRepository? = null

    /**
     * Lets each repository release its own state before the reference is dropped, unlike the other
     * two clear methods, which only drop references.
     */
    fun clear(): DeferredResult<Unit> {
        groupsRepository?.clear()
        groupsRepository = null

        messagesRepository?.clear()
        messagesRepository = null

        return DeferredResult.resolved(Unit)
    }

    /**
     * Also drops the messages repository, because it may still hold the groups repository being
     * discarded.
     */
    fun clearGroupsRepository() {
        groupsRepository = null

        messagesRepository = null
    }

    fun clearMessagesRepository() {
        messagesRepository = null
    }

    fun getGroupsRepository(createIfNeeded: Boolean = false): GroupsRepository? {
        if (createIfNeeded && groupsRepository == null) {
            groupsRepository = GroupsRepository(
                actor = actor,
                store = GroupsStore(db, executor)
            )
        }

        return groupsRepository
    }

    /**
     * Returns null when the cached repository belongs to another group, even when createIfNeeded
     * is true. For example, with a repository for "a" cached, a call for "b" returns null until
     * clearMessagesRepository runs.
     */
    fun getMessagesRepository(group: String, createIfNeeded: Boolean = false): MessagesRepository? {
        if (createIfNeeded && messagesRepository == null) {
            messagesRepository = MessagesRepository(
                actor = actor,
                store = MessagesStore(db, executor),
                groupsRepository = groupsRepository,
                groupId = group
            )
        }

        return messagesRepository?.takeIf { it.groupId == group }
    }
}
