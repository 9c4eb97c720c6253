/*
 * Turns an incoming push into its side effects. The raw data is parsed into a PushMessage. Then,
 * inside the actor, the message is stored, reported back when needed, shown through the notify
 * manager, counted in badges, and its attachments are queued for download. The push controller's
 * answer on whether the message is new drives notification and badge handling, so storing must
 * come first.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.services.model.Push
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.platform.services.model.ReportType
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

class PushManager(
  private val actor: Actor,
  private val notifyManager: NotifyManager,
  private val pushController: PushController,
  private val pushStateController: PushStateController,
  private val badgeManager: BadgeManager
) {

  private fun applyBadge(pushMessage: PushMessage, isMessageNew: Boolean) {
    // Show badge only for new messages
    if (pushStateController.data.pushState == PushState.ENABLED && isMessageNew) {
      val badgeItem = BadgeItem.create(pushMessage.group.id, pushMessage.body.notifyPolicy)
      badgeManager.pushBadge(badgeItem)
    }
  }

  private fun prepareAttachments(push: PushMessage) {
    Log("PDF").info("received push message with attachment: $push")
    // Prepare downloads
    push.attachments?.forEach { a: String ->
      val url = UrlWrap.wrap(a)
      // Attachments whose URL has no last path segment are skipped; that segment becomes the
      // download id.
      url.uri.lastPathSegment?.let { id: String ->
        PdfDownloadManager.enqueue(
          url,
          id
        )
      }
    }
  }

  private fun reportPushMessage(id: String, reportType: ReportType) {
    // Report a push message if needed
    val reportStatus = when {
      pushStateController.data.pushState == PushState.DISABLED -> NotificationStatus.DENIED
      pushStateController.data.pushState == PushState.DENIED -> NotificationStatus.DENIED
      reportType == ReportType.REQUIRED -> NotificationStatus.SUCCESS
      else -> null
    }
    reportStatus?.let { status -> pushController.pushReport(id, status) }
  }


  fun apply(push: Push) {
    val data = push.data
    // Parsing runs on the caller before the actor block, so malformed data throws in the caller
    // instead of inside the async work.
    val pushObject = JSObject(data)
    val pushMessage = PushMessage.READER(pushObject)

    actor.async {
      val isMessageNew = pushController.addMessageAsync(pushMessage)
      reportPushMessage(push.id, pushMessage.report)
      notifyManager.apply(pushMessage, isMessageNew)
      applyBadge(pushMessage, isMessageNew)
      prepareAttachments(pushMessage)
    }
  }
}
