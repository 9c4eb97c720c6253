/*
 * Keeps the messenger's group list in one `ListData` state and pushes every change to subscribed
 * listeners. `refresh` and `forceRefresh` show the local `GroupsStore` copy first, then fetch from
 * the server when needed through `getGroupsFromServer`. Deletions are queued in the store and sent
 * by `syncDeletedGroups`. The shared flags `loading`, `actualTime` and `pendingGroups` decide
 * whether a refresh may start, whether the cache is fresh enough, and which server results to
 * drop.
 */
package kz.garroro.mobile.modules.messenger.repos.groups

import android.os.SystemClock
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ListDataListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.toDeleteGroup
import kz.garroro.mobile.modules.messenger.repos.groups.actions.GetGroupsAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.MuteGroupAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.RemoveMessagesAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.UnmuteGroupAction
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupResponse
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupStatus
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

class GroupsRepository(private val actor: Actor, private val store: GroupsStore) {
    private val listeners = ListDataListeners<GroupWithLastMessage>()
    /**
     * Elapsed-realtime deadline until which the stored list counts as fresh. It is set one minute
     * past a successful server fetch, and zero forces the next `refresh` to go to the server.
     */
    private var actualTime = 0L
    private val log = Log(this)
    /**
     * Read outside `actor.async` but set inside it, so it only blocks refreshes that are requested
     * after a running one has started.
     */
    private var loading = false
    /**
     * Groups deleted while a load was running. `getGroupsFromServer` drops server entries that
     * match one of them by both id and `updated`, then clears the list.
     */
    private var pendingGroups = arrayListOf<GroupWithLastMessage>()

    private var data: ListData<GroupWithLastMessage> = ListData.Loading(emptyList())
        set(v) {
            field = v
            listeners.fireDataChanged(v)
        }

    private val errorNeedAuthorize: AsyncError
        get() {
            return AsyncError(AsyncErrorType.SYSTEM, "NEED_AUTHORIZE", Res.string(R.string.error_default), Res.string(R.string.error_default))
        }

    private val errorNeedPushEnable: AsyncError
        get() {
            return AsyncError(AsyncErrorType.SYSTEM, "NEED_PUSH_ENABLE", Res.string(R.string.error_default), Res.string(R.string.error_default))
        }

    /**
     * Calls `invalidate` first, so the next `refresh` fetches from the server instead of trusting
     * the emptied state.
     */
    fun clear(): DeferredResult<Unit> {
        invalidate()
        data = ListData.Loading(emptyList())
        return DeferredResult.Static.resolved(Unit)
    }

    /**
     * Each id must be in the current items. `first` throws for an unknown id, the exception is
     * caught and logged, and then nothing is stored or removed.
     */
    fun delete(groups: List<String>) {
        actor.async {
            try {
                val delGroups = ArrayList<DeleteGroupDb>(groups.size).apply {
                    groups.forEach { id ->
                        data.items.first { it.id == id }.also {
                            add(
                                DeleteGroupDb(
                                    id,
                                    it.updated,
                                    DeleteActionType.REMOVE_GROUP.name,
                                    null
                                )
                            )
                        }
                    }
                }
                // Persists the deletions as a queue, so unsent ones survive until a later
                // `syncDeletedGroups`.
                store.deleteGroupsAsync(delGroups)
                if (loading) {
                    // remember deleted groups so a running server sync does not bring them back
                    pendingGroups.addAll(data.items.filter { groups.contains(it.id) })
                    data = data.filter { !groups.contains(it.id) }
                } else {
                    data = data.filter { !groups.contains(it.id) }
                }
                // A failure here is caught below. The rows stay queued and are retried at the
                // start of the next server fetch.
                syncDeletedGroups()
            } catch (t: Exception) {
                log.error(t)
            }
        }
    }

    /**
     * Unlike `refresh`, this ignores `actualTime` and always asks the server. Without a ticket it
     * still fetches but reports `NEED_AUTHORIZE`.
     */
    fun forceRefresh() {
        val ticket = SecretStore.loadTicket()
        if (!loading) actor.async {
            data = if (ticket != null) {
                ListData.Loading(data.items)
            } else {
                ListData.Failed(data.items, errorNeedAuthorize)
            }
            loading = true
            try {
                val groups = store.getGroupsAsync()
                // An empty store leaves the previous items on screen rather than clearing them.
                if (groups.isNotEmpty()) data = if (ticket != null) {
                    ListData.Loading(groups)
                } else {
                    ListData.Failed(groups, errorNeedAuthorize)
                }
                getGroupsFromServer()
            } catch (error: Exception) {
                // Resetting the deadline makes the next `refresh` retry the server instead of
                // serving the cache.
                actualTime = 0L
                val items = data.items
                data = if (ticket != null) {
                    // Non-`AsyncException` failures are reported as a default `AsyncError`.
                    val err = (error as? AsyncException)?.error ?: AsyncError()
                    ListData.Failed(items, err)
                } else {
                    ListData.Failed(data.items, errorNeedAuthorize)
                }
            } finally {
                loading = false
            }
        }
    }

    private fun prepareAttachments(updatedGroups: List<Group>) {
        // For each attachment URL of a last message, queues a PDF download named after the URL's
        // last path segment. URLs without a path segment are skipped.
        updatedGroups.filter { it.lastMessage.attachments != null }.forEach { group ->
            Log("PDF").info("received group with last message and attachments: ${group.lastMessage}")
            group.lastMessage.attachments?.forEach { url ->
                val urlWrap = UrlWrap.wrap(url)
                urlWrap.uri.lastPathSegment?.let {
                    PdfDownloadManager.enqueue(urlWrap, it)
                }
            }
        }
    }

    private suspend fun getGroupsFromServer(){
        val ticket = SecretStore.loadTicket()
        // Sends queued deletions before requesting the list. If sending fails, the fetch is not
        // made and the caller reports the error.
        syncDeletedGroups()
        val groups = GetGroupsAction.call().awaitAsync().groups
        // For example, pending group "a" with updated 5 drops a server entry "a"/5 but keeps
        // "a"/6, since a newer update means new content.
        val updatedGroups = if (pendingGroups.isNotEmpty()) {
            groups.filter { getGr ->
                pendingGroups.find { it.id == getGr.id && it.updated == getGr.updated } == null
            }
        } else groups
        prepareAttachments(updatedGroups)
        store.updateGroupsAsync(updatedGroups)
        pendingGroups.clear()
        // The store, not the raw response, is what gets published, so local-only state such as
        // `muted` comes back with it.
        val loaded = store.getGroupsAsync()
        actualTime = SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(1)
        // Records wall-clock time, unlike `actualTime`, which uses elapsed realtime.
        UserPreferences.lastMsgsUpdate = Calendar.getInstance().timeInMillis
        data = if (ticket != null) {
            ListData.Loaded(loaded)
        } else {
            ListData.Failed(loaded, errorNeedAuthorize)
        }
    }

    fun invalidate() {
        actualTime = 0L
        // Also clears `loading`, so a refresh can be started even while an earlier one has not
        // finished.
        loading = false
    }

    @Throws(AsyncException::class)
    suspend fun muteAsync(groupId: String) {
        // The server call comes first. If it throws, the store and `data` stay unchanged.
        MuteGroupAction.call(listOf(groupId)).awaitAsync()
        data.items.firstOrNull { it.id == groupId }?.let {
            store.updateGroup(it.copy(muted = true))
        }
        val loadedGroup = store.getGroupsAsync()
        // Published as `Loaded` whatever the ticket state, unlike the refresh paths.
        data = ListData.Loaded(loadedGroup)
    }

    fun refresh() {
        val ticket = SecretStore.loadTicket()
        if (!loading) actor.async {
            data = if (ticket != null) {
                ListData.Loading(data.items)
            } else {
                ListData.Failed(data.items, errorNeedAuthorize)
            }
            loading = true
            try {
                val loadedGroup = store.getGroupsAsync()
                // For example, a fetch at elapsed 10 000 ms sets the deadline to 70 000 ms. A
                // refresh at 40 000 ms with stored rows serves the store, and one at 80 000 ms, or
                // with an empty store, goes to the server.
                if (actualTime < SystemClock.elapsedRealtime() || loadedGroup.isEmpty()) {
                    if (loadedGroup.isNotEmpty()) {
                        data = if (ticket != null) {
                            ListData.Loading(loadedGroup)
                        } else {
                            ListData.Failed(loadedGroup, errorNeedAuthorize)
                        }
                    }
                    getGroupsFromServer()
                } else {
                    data = if (ticket != null) {
                        ListData.Loaded(loadedGroup)
                    } else {
                        ListData.Failed(loadedGroup, errorNeedAuthorize)
                    }
                }
            } catch (error: Exception) {
                actualTime = 0L
                val items = data.items
                data = if (ticket != null) {
                    val err = (error as? AsyncException)?.error ?: AsyncError()
                    ListData.Failed(items, err)
                } else {
                    ListData.Failed(data.items, errorNeedAuthorize)
                }
            } finally {
                loading = false
            }
        }
    }

    fun subscribe(listener: ListDataListener<GroupWithLastMessage>) {
        listeners.add(listener)
        // Sends the current state at once, so a new listener needs no separate first read.
        listener.fireDataChanged(data)
    }

    private suspend fun syncDeletedGroups() {
        val delGroups = store.getDelGroups()
        // Skipping the request when nothing is queued avoids a server call on every fetch.
        if (delGroups.isEmpty()) return
        val response = RemoveMessagesAction.call(delGroups.map { it.toDeleteGroup() }).awaitAsync()
        // Only groups whose response entry reports `SUCCESS` leave the queue. Missing or failed
        // entries stay for the next sync.
        store.clearDelGroupsAsync(delGroups
            .filter {
                response.has(it.groupId) && response.getObject(it.groupId, DeleteGroupResponse.READER).status == DeleteGroupStatus.SUCCESS
            }
            .map { it.groupId }
        )
    }

    @Throws(AsyncException::class)
    suspend fun unmuteAsync(groupId: String) {
        // Mirrors `muteAsync`, with `muted` set to false.
        UnmuteGroupAction.call(listOf(groupId)).awaitAsync()
        data.items.firstOrNull { it.id == groupId }?.let {
            store.updateGroup(it.copy(muted = false))
        }
        val loadedGroup = store.getGroupsAsync()
        data = ListData.Loaded(loadedGroup)
    }

    fun unsubscribe(listener: ListDataListener<GroupWithLastMessage>) {
        listeners.remove(listener)
    }
}
