/*
 * Keeps a paged, newest-first list of one group's messages, publishes every change to subscribed
 * listeners, and reconciles that list with the server. Subscribing runs firstLoad. It reads a page
 * from the store, or runs syncMessages when the group's updated stamp is ahead of syncUpdated.
 * loadMore and refresh page through loadMessages, which falls back to loadMessagesFromServer when
 * the stored page is short and the group may have more. Every assignment of data goes through
 * setData, and a Loading state is the guard that makes loadMore and refresh return early. Rows
 * deleted during a load are kept in pendingMessages, so server copies that are not newer are
 * dropped.
 */
package kz.garroro.mobile.modules.messenger.repos.messages

import android.database.sqlite.SQLiteFullException
import java.util.Calendar
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.LongListDataListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.messenger.repos.db.toDbMessage
import kz.garroro.mobile.modules.messenger.repos.db.toLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupResponse
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupStatus
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.RemoveMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction.SyncMessageRemovedData
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction.SyncMessageStatus
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSArray
import kz.garroro.mobile.utils.json.JSObject

/**
 * One instance serves one groupId; when groupsRepository is given, it is invalidated after local
 * deletes, server inserts and sync merges.
 */
class MessagesRepository(private val actor: Actor,
                                  private val store: MessagesStore,
                                  val groupId: String,
                                  private val groupsRepository: GroupsRepository?) {
    private val log = Log(this)

    /**
     * Current list state; the merging paths keep its items sorted by created, newest first, so the
     * last item is the oldest shown.
     */
    private var data: LongListData<MessageDb> = LongListData.Loading(emptyList())
    /**
     * Set once a page comes back smaller than PAGE_SIZE so loadMore stops; only firstLoad and the
     * public syncMessages reset it.
     */
    private var noMoreData = false
    private val listeners = LongListDataListeners<MessageDb>()
    /**
     * Rows deleted while a load was in progress; used to filter server results and cleared after a
     * server insert or sync merge.
     */
    private var pendingMessages = arrayListOf<MessageDb>()

    companion object {
        const val PAGE_SIZE: Int = 30
    }

    /**
     * Resets the list and paging flag, then chooses between a plain store read and a server sync;
     * errors become Failed with the items kept, a full database mapping to the memory-full error.
     */
    private fun firstLoad() {
        setData(LongListData.Loading(emptyList()))
        noMoreData = false
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId) ?: run {
                    setData(LongListData.Failed(data.items, AsyncError()))
                    return@async
                }

                // Messages before this date are loaded: just after the last message, so that it is on
                // the first page.
                val lastMessageDate = (group.created ?: 0) + 1
                // For example, updated 500 and syncUpdated 400 takes the sync path, with the
                // stored page published as Loading first so the list shows while the sync runs.
                if (group.updated > group.syncUpdated) {
                    val loaded = store.loadMoreMessagesAsync(groupId, lastMessageDate, PAGE_SIZE)
                    setData(LongListData.Loading(loaded))
                    syncMessages(group)
                } else {
                    loadMessages(group, lastMessageDate, PAGE_SIZE)
                }
            } catch (ex: Exception) {
                log.error(ex)
                setData(when (ex) {
                    is SQLiteFullException -> LongListData.Failed(data.items, AsyncError(AsyncErrorType.SYSTEM, "MEMORY_IS_FULL", Res.string(R.string.memory_full_error_title), Res.string(R.string.memory_full_error_description)))
                    is AsyncException -> LongListData.Failed(data.items, ex.error)
                    else -> LongListData.Failed(data.items, AsyncError())
                })
            }
        }
    }

    /**
     * Listeners are told of every value, including intermediate Loading states, in the order they
     * are set.
     */
    private fun setData(value: LongListData<MessageDb>) {
        data = value
        listeners.fireDataChanged(data)
    }

    /**
     * Only empties the in-memory list; the store and noMoreData are untouched.
     */
    fun clear(): DeferredResult<Unit> {
        setData(LongListData.Loading(emptyList()))
        return DeferredResult.resolved(Unit)
    }

    /**
     * Only ids found among the loaded items are deleted, each with its updated stamp; ids not
     * loaded are ignored.
     */
    fun delete(messages: List<String>) {
        actor.async {
            try {
                val deleteMessages = data.items.filter {
                    messages.contains(it.id)
                }.map {
                    DeleteMessage(it.id, it.updated)
                }

                store.deleteMessagesAsync(groupId, deleteMessages)

                // While loading, a server page could re-add these rows, so they are remembered in
                // pendingMessages and the list stays Loading; otherwise the list becomes Loaded,
                // even if it was Failed.
                if (data is LongListData.Loading) {
                    pendingMessages.addAll(data.items.filter { messages.contains(it.id) })
                    setData(LongListData.Loading(data.items.filter { !messages.contains(it.id) }))
                } else {
                    setData(LongListData.Loaded(data.items.filter { !messages.contains(it.id) }))
                }
                groupsRepository?.invalidate()
                syncDeletedMessages()
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    /**
     * Unlike delete, a load in progress replaces pendingMessages with a copy of all loaded items
     * instead of adding to it.
     */
    fun deleteAll() {
        actor.async {
            try {
                val deleteMessages = data.items.map {
                    DeleteMessage(it.id, it.updated)
                }
                store.deleteAllMessagesAsync(groupId, deleteMessages)
                if (data is LongListData.Loading) {
                    pendingMessages = ArrayList(data.items)
                }
                setData(LongListData.Loaded(emptyList()))
                groupsRepository?.invalidate()
                syncDeletedMessages()
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    /**
     * Returns the stored flag as it was before marking: a message stored as unviewed returns false
     * and is then marked, so later calls return true; a missing message returns false and is not
     * marked.
     */
    suspend fun isMessageViewed(msgId: String): Boolean {
        val msg = store.getMessage(msgId)
        if (msg?.viewed == false) {
            messageViewed(msgId)
        }
        return msg?.viewed == true
    }

    /**
     * Precedence makes the test (page non-empty and full) or hasMore not true. With pageSize 30, a
     * page of 12 and hasMore true goes to the server; the same page with hasMore false or null is
     * shown as Loaded.
     */
    private suspend fun loadMessages(group: GroupWithLastMessage, lastDate: Long, pageSize: Int) {
        val messages = store.loadMoreMessagesAsync(groupId, lastDate, pageSize)
        if (messages.ifEmpty { null } != null && messages.size >= pageSize || group.hasMore != true) {
            // Compared with PAGE_SIZE, not pageSize: a refresh asking for 45 that gets 40 is
            // Loaded without setting noMoreData.
            if (messages.size < PAGE_SIZE) {
                noMoreData = true
            }
            // The stored page comes first, so distinctBy keeps its copy of any id already shown.
            setData(LongListData.Loaded((messages + data.items)
                    .distinctBy { it.id }
                    .sortedByDescending { it.created }))
        } else {
            setData(LongListData.Loading((messages + data.items)
                    .distinctBy { it.id }
                    .sortedByDescending { it.created }))
            loadMessagesFromServer()
        }
    }

    /**
     * Pushes pending deletes first, then asks the server for the page older than the oldest shown
     * item. If the group has vanished from the store meanwhile, the list is cleared.
     */
    private suspend fun loadMessagesFromServer() {
        syncDeletedMessages()

        val lastMessage = data.items.lastOrNull()
        val result = LoadMessagesAction.call(groupId, lastMessage?.toLastMessage(), PAGE_SIZE).awaitAsync()
        val messages = result.messages

        val group = store.getGroupAsync(groupId)
        if (group == null) {
            setData(LongListData.Loaded(emptyList()))
            return
        }

        UserPreferences.lastMsgsUpdate = Calendar.getInstance().timeInMillis

        // Persisting hasMore as false makes later loadMessages calls stop at the store instead of
        // asking the server again.
        if (messages.size < PAGE_SIZE) {
            noMoreData = true
            store.updateGroupSetHasMore(groupId, false)
        }

        // An empty page ends loading with the current items.
        if (messages.isEmpty()) {
            setData(LongListData.Loaded(data.items))
            return
        }

        var dbMessages = messages.map { it.toDbMessage(groupId) }
        if (pendingMessages.isNotEmpty()) {
            // Skip messages deleted locally unless the server copy is newer
            dbMessages = dbMessages.filter { new ->
                pendingMessages.none { old ->
                    new.id == old.id && new.updated <= old.updated
                }
            }
        }

        store.insertMessagesAsync(dbMessages)
        // Pending deletes have been applied to this server page, so they are forgotten.
        pendingMessages.clear()
        groupsRepository?.invalidate()

        // Existing items come first, so their copy wins over a server row with the same id.
        setData(LongListData.Loaded((data.items + dbMessages)
                .distinctBy { it.id }
                .sortedByDescending { it.created }))
    }

    /**
     * Pages further back from the oldest shown item; with no items the bound passed is 0.
     */
    fun loadMore() {
        if (data is LongListData.Loading || noMoreData) return
        setData(LongListData.Loading(data.items))
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId) ?: run {
                    setData(LongListData.Failed(data.items, AsyncError()))
                    return@async
                }

                val lastMsg = data.items.lastOrNull()
                loadMessages(group, lastMsg?.created ?: 0, PAGE_SIZE)
            } catch (ex: Exception) {
                log.error(ex)
                setData(when (ex) {
                    is SQLiteFullException -> LongListData.Failed(data.items, AsyncError(AsyncErrorType.SYSTEM, "MEMORY_IS_FULL", Res.string(R.string.memory_full_error_title), Res.string(R.string.memory_full_error_description)))
                    is AsyncException -> LongListData.Failed(data.items, ex.error)
                    else -> LongListData.Failed(data.items, AsyncError())
                })
            }
        }
    }

    /**
     * Fire and forget: the store write runs on the actor with no error handling here.
     */
    fun messageViewed(msgId: String) {
        actor.async {
            store.messageViewedAsync(msgId)
        }
    }

    /**
     * Reloads from the newest message with max(shown, PAGE_SIZE) rows, for example 75 when 75 are
     * shown. hasMore is forced false so it never asks the server. Results are merged with the
     * current items rather than replacing them.
     */
    fun refresh() {
        if (data is LongListData.Loading) return
        setData(LongListData.Loading(data.items))
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId) ?: run {
                    setData(LongListData.Failed(data.items, AsyncError()))
                    return@async
                }

                loadMessages(group.copy(hasMore = false), (group.created ?: 0) + 1, max(data.items.size, PAGE_SIZE))
            } catch (ex: Exception) {
                log.error(ex)
                setData(when (ex) {
                    is SQLiteFullException -> LongListData.Failed(data.items, AsyncError(AsyncErrorType.SYSTEM, "MEMORY_IS_FULL", Res.string(R.string.memory_full_error_title), Res.string(R.string.memory_full_error_description)))
                    is AsyncException -> LongListData.Failed(data.items, ex.error)
                    else -> LongListData.Failed(data.items, AsyncError())
                })
            }
        }
    }

    /**
     * Every subscribe reruns firstLoad, which resets the list seen by all listeners.
     */
    fun subscribe(listener: LongListDataListener<MessageDb>) {
        listeners.add(listener)
        firstLoad()
    }

    /**
     * Does nothing without a stored delete record. An unknown action name makes valueOf throw,
     * which the callers' catch blocks turn into Failed. The record is cleared only when the server
     * reports SUCCESS for this group; otherwise it stays for the next attempt.
     */
    private suspend fun syncDeletedMessages() {
        val delGroup = store.getDelGroup(groupId) ?: return
        val updated = delGroup.updated
        val action = DeleteActionType.valueOf(delGroup.action)
        val messages = if (delGroup.messages != null) JSArray(delGroup.messages!!).readList(DeleteMessage.READER) else null
        val result = RemoveMessagesAction.call(listOf(DeleteGroup(groupId, updated, action, messages))).awaitAsync() as JSObject
        if (result.has(groupId) && result.getObject(groupId, DeleteGroupResponse.READER).status == DeleteGroupStatus.SUCCESS) {
            store.clearDelGroupAsync(groupId)
        }
    }

    /**
     * Sends local messages changed after syncUpdated, after pushing pending deletes, and applies
     * the server's answer.
     */
    private suspend fun syncMessages(group: GroupWithLastMessage) {
        val update = store.getMessagesAfterDateAsync(groupId, group.syncUpdated)

        syncDeletedMessages()

        val result = SyncMessagesAction.call(groupId, group.syncUpdated, update).awaitAsync()

        val storeGroup = store.getGroupAsync(groupId)
        if (storeGroup == null) {
            setData(LongListData.Loaded(emptyList()))
            return
        }

        var newMessages = emptyList<MessageDb>()
        var removedIds = emptyList<String>()

        // On truncate the group's stored messages are wiped, the UPDATED rows are written, and
        // firstLoad starts over. Its path is again chosen by the group's stamps.
        if (!result.truncate) {
            // REMOVED entries carry only an id; UPDATED entries carry a whole message.
            removedIds = result.messages.filter { it.status == SyncMessageStatus.REMOVED }.map { SyncMessageRemovedData.READER(it.data).id }
            newMessages = result.messages.filter { it.status == SyncMessageStatus.UPDATED }.map { Message.READER(it.data).toDbMessage(groupId) }

            if (pendingMessages.isNotEmpty()) {
                // Skip messages deleted locally unless the server copy is newer
                newMessages = newMessages.filter { new ->
                    pendingMessages.none { old ->
                        new.id == old.id && new.updated <= old.updated
                    }
                }
            }

            store.updateMessagesAsync(newMessages, removedIds, groupId)
        } else {
            store.truncateGroup(groupId)
            val messages = result.messages
                .filter { it.status == SyncMessageStatus.UPDATED }
                .map { Message.READER(it.data).toDbMessage(groupId) }
                .sortedByDescending { it.created }

            if (messages.isEmpty()) {
                firstLoad()
            } else {
                store.updateMessagesAsync(messages, emptyList(), groupId)
                firstLoad()
            }
            return
        }

        pendingMessages.clear()
        groupsRepository?.invalidate()

        // Removed rows leave the visible list even if they were never written locally.
        if (removedIds.isNotEmpty()) {
            setData(LongListData.Loading(data.items.filter {!removedIds.contains(it.id) }))
        }

        if (newMessages.isNotEmpty()) {
            val lastMsg = data.items.lastOrNull()
            // Only messages from the oldest shown one on are merged (so that one's update too); older
            // ones belong to pages not yet loaded and will come in through paging.
            newMessages = newMessages.filter { (it.created ?: 0) >= (lastMsg?.created ?: 0) }
            setData(LongListData.Loading((newMessages + data.items)
                    .distinctBy { it.id }
                    .sortedByDescending { it.created }))
        }

        // A short list is topped up from below its oldest item. For example, 20 shown loads the
        // next page older than the 20th's created.
        if (data.items.size < PAGE_SIZE) {
            val lastMessage = data.items.lastOrNull()
            loadMessages(group, lastMessage?.created ?: 0, PAGE_SIZE)
        } else {
            setData(LongListData.Loaded(data.items))
        }

    }

    /**
     * Like the sync branch of firstLoad but syncs whatever the stamps say. A missing group returns
     * early and leaves the list Loading and empty.
     */
    fun syncMessages(groupId: String) {
        setData(LongListData.Loading(emptyList()))
        noMoreData = false

        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId) ?: return@async
                val lastMessageDate = (group.created ?: 0) + 1
                val loaded = store.loadMoreMessagesAsync(groupId, lastMessageDate, PAGE_SIZE)
                setData(LongListData.Loading(loaded))
                syncMessages(group)
            } catch (ex: Exception) {
                log.error(ex)
                setData(when (ex) {
                    is SQLiteFullException -> LongListData.Failed(data.items, AsyncError(AsyncErrorType.SYSTEM, "MEMORY_IS_FULL", Res.string(R.string.memory_full_error_title), Res.string(R.string.memory_full_error_description)))
                    is AsyncException -> LongListData.Failed(data.items, ex.error)
                    else -> LongListData.Failed(data.items, AsyncError())
                })
            }
        }
    }

    /**
     * Only stops notifications; work already queued on the actor still runs.
     */
    fun unsubscribe(listener: LongListDataListener<MessageDb>) {
        listeners.remove(listener)
    }
}
