/*
 * Handles the return from a notification-permission request. The base class handles the result
 * first. If notifications are then available, a PushEnableEvent is sent with a source chosen by
 * the activity's last flow, and for the messenger flow the groups repository is also refreshed.
 * The activity receives the platform result in every case.
 */
package kz.garroro.mobile.modules.messenger.views

import android.content.Intent

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.analytics.events.PushEnableEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow

class NotificationEnableRequest(actor: Actor? = null) : AbstractNotificationEnableRequest(actor) {

  override fun onComplete(result: Unit) {
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (messengerUnit.notifyUtils.isNotificationAvailable()) {
      // With any other flow, or with no actor, no event is sent.
      when (actor?.asSingleActivity()?.lastFlow) {
        is SettingsFlow -> {
          PushEnableEvent(PushEnableSource.SETTINGS).send()
        }
        is MessengerFlow -> {
          messengerUnit.repositories.getGroupsRepository()?.forceRefresh()
          PushEnableEvent(PushEnableSource.MESSENGER_MAIN).send()
        }
      }
    }

    actor?.asActivity()?.onPlatformResult(Unit)
  }

}
