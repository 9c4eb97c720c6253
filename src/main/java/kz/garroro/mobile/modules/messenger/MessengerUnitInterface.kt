/*
 * Defines what the rest of the app sees of the messenger unit: one push-clearing action plus
 * read-only access to its controllers, managers, repositories and attachment store.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories

interface MessengerUnitInterface {

  /**
   * Resets push state, notifications, cached pushes and badges, leaving config, replies and
   * repositories untouched, unlike the component's full clear.
   */
  fun clearPushMessages()

  val attachmentsStoreManager: AttachmentsStoreManager

  val badgeManager: BadgeManager

  val configController: ConfigController

  val notifyManager: NotifyManager

  val notifyUtils: NotificationUtils

  val pushController: PushController

  /**
   * Entry point for applying incoming pushes.
   */
  val pushManager: PushManager

  val pushStateController: PushStateController

  val repositories: MessengerRepositories

  val transferReplyController: TransferReplyController
}
