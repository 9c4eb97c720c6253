/*
 * Wires the messenger unit's controllers together and reacts to user session changes. Opening a
 * session requests a push token, while a fresh login or an explicit sign-out wipes stored push
 * state, notifications, cached pushes and badges. The app lifecycle calls onAppStarted at launch,
 * which fetches a missing token, initialises badges, records the messenger version and syncs
 * replies. It calls clear for a full reset across all parts. Session handling runs through a
 * listener tied to the actor and registered once in the constructor.
 */
package kz.garroro.mobile.modules.messenger

import android.content.Context

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories

class MessengerUnitComponent(
  private val actor: Actor,
  private val context: Context,
  userController: UserController,
  override val badgeManager: BadgeManager,
  override val pushManager: PushManager,
  override val configController: ConfigController,
  override val pushController: PushController,
  override val pushStateController: PushStateController,
  override val transferReplyController: TransferReplyController,
  override val notifyManager: NotifyManager,
  override val notifyUtils: NotificationUtils,
  override val repositories: MessengerRepositories,
  override val attachmentsStoreManager: AttachmentsStoreManager
) : MessengerUnitInterface {

  init {
    // Subscribing in init means session events are handled from construction onward, through a
    // listener created with the given actor.
    userController.subscribe(object : ValueListener<UserSessionEvent>(actor) {
      override fun onValueChanged(value: UserSessionEvent) {
        if (value is UserSessionEvent.Opened) {
          pushStateController.tryGetToken()

          // Only a USER_LOG_IN open clears push data and group state; any other kind of open only
          // requests a token.
          if (value.sessionOpenInfo == SessionOpenInfo.USER_LOG_IN) {
            //clear push messages
            clearPushMessages()
            pushController.clearGroupsState()
          }
        } else if (value is UserSessionEvent.Closed) {
          // Only USER_SIGN_OUT clears push messages; other close reasons keep push state, and
          // group state is not reset on close.
          if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
            clearPushMessages()
          }
        }
      }
    })
  }

  fun clear(): DeferredResult<List<Any>> {
    // Combines every clear operation, including the one on the TransferReplyTypesController
    // companion, into a single DeferredResult so callers can wait on all of them together.
    return DeferredResult.allOf(
      badgeManager.clearAllBadge(),
      configController.clear(),
      pushController.clearCache(),
      pushStateController.clear(),
      transferReplyController.clear(),
      notifyUtils.resetAllNotifications(),
      repositories.clear(),
      TransferReplyTypesController.clear()
    )
  }

  override fun clearPushMessages() {
    Log(this).info("clear started")

    // Stored push preferences are cleared first, then push state, shown notifications, cached
    // pushes and badges.
    AppPreferences.clearPushState()
    pushStateController.clear()
    notifyUtils.resetAllNotifications()
    pushController.clearCache()
    badgeManager.clearAllBadge()
  }

  fun onAppStarted() {
    if (AppPreferences.pushToken == null) {
      pushStateController.tryGetToken()
    }

    badgeManager.init()

    val data = pushStateController.data
    val messengerVersion = context.resources.getInteger(R.integer.messenger_version)
    // The version from resources is compared with the one kept in push state; for example, stored
    // 3 and resource 4 triggers an update to 4, while equal values skip the update.
    if (data.messengerVersion != messengerVersion) {
      pushStateController.updateMessengerVersion(messengerVersion)
    }

    transferReplyController.syncReplies()
  }
}
