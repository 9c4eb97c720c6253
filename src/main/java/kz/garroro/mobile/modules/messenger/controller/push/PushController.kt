/*
 * Keeps push notification bookkeeping for the messenger: it saves incoming push messages, tracks
 * which notifications are active per group, and clears badges and notifications when a group or
 * message is read. Store work that should not block the caller is sent to actor.async, and each
 * store or badge change is followed by a groups refresh, and for new messages a sync of that
 * group's messages, so the repositories pick up the new state. Repository lookups may return null,
 * in which case the refresh or sync is skipped. clearCache hands back a deferred value that
 * resolves once the store is cleared.
 */
package kz.garroro.mobile.modules.messenger.controller.push

import android.os.Build
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.controller.push.actions.PushReportAction
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.stores.PushStore

class PushController(
    private val actor: Actor,
    private val metaUnit: MetaInterface,
    private val store: PushStore,
    private val notificationUtils: NotificationUtils,
    private val badgeManager: BadgeManager,
    private val pushStateController: PushStateController,
    private val repositories: MessengerRepositories
) {

    private suspend fun getActiveNotifications(groupId: String): List<ActiveNotification> {
        return store.getActiveNotifications(groupId)
    }

    suspend fun setActiveNotification(groupId: String, messageId: String) {
        store.insertActiveMessage(ActiveNotification(messageId, groupId))
    }

    /**
     * The save result is returned only after the refresh and sync calls, and a missing repository
     * does not change it.
     */
    suspend fun addMessageAsync(message: PushMessage): Boolean {
        val result = store.saveMessageAsync(message)
        repositories.getGroupsRepository()?.forceRefresh()
        repositories.getMessagesRepository(message.group.id)?.syncMessages(message.group.id)
        return result
    }

    private fun cancelGroupNotifications(chatID: String) {
        val actor = this.actor
        // On API 24 (N) and later, one call with the group id cancels the whole group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationUtils.cancelGroupNotifications(chatID)
        } else {
            // Before N, notifications tracked for the group are cancelled one by one and then forgotten
            actor.async {
                val activeMessages = getActiveNotifications(chatID)
                val chatIDs = activeMessages.map { it.messageId }
                for (id in chatIDs) {
                    notificationUtils.cancelGroupNotifications(id)
                }
                // Ids are deleted only after every cancel call in the loop has been made.
                deleteActiveNotification(chatIDs)
            }
        }
    }

    private suspend fun deleteActiveNotification(messages: List<String>) {
        store.deleteActiveNotification(messages)
    }

    fun setGroupAsReadWithCancelNotifications(groupId: String) {
        cancelGroupNotifications(groupId)
        badgeManager.clearGroupBadge(groupId)
        repositories.getGroupsRepository()?.refresh()
    }

    /**
     * Unlike setGroupAsReadWithCancelNotifications, this clears the badge but leaves any shown
     * notifications in place.
     */
    fun setGroupAsRead(groupId: String) {
        badgeManager.clearGroupBadge(groupId)
        repositories.getGroupsRepository()?.refresh()
    }

    fun setMessageAsRead(messageId: String, groupId: String, notifyPolicy: Int) {
        notificationUtils.cancelNotification(messageId, groupId)
        repositories.getMessagesRepository(groupId)?.messageViewed(messageId)
        // notifyPolicy is passed through to decide how the badge for this group is reduced.
        badgeManager.removeBadge(groupId, notifyPolicy)
        repositories.getGroupsRepository()?.refresh()
    }

    fun pushReport(messageId: String?, status: NotificationStatus) {
        // The push token and device id are read at call time, so the report uses their current
        // values.
        PushReportAction.call(messageId, pushStateController.data.pushToken, metaUnit.meta.deviceId, status, actor)
    }

    fun clearCache(): DeferredResult<Unit> {
        Log(this).info("clear started")
        val deferredResult = DeferrableResult<Unit>()
        actor.async {
            store.clear()
            // If store.clear throws, this resolve is never reached.
            deferredResult.resolve(Unit)
            Log(this).info("cleared")
        }
        return deferredResult.deferred
    }

    fun clearGroupsState() {
        actor.async {
            store.updateGroupState()
            // Runs after updateGroupState inside the same async block, so the refresh sees the
            // updated state.
            repositories.getGroupsRepository()?.refresh()
        }
    }
}
