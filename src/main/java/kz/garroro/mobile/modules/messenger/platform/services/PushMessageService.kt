/*
 * Receives Firebase messages, syncs the push state, parses the data map into a Push and forwards
 * message pushes to pushManager. Anything else is reported as FAILED. New tokens go straight to
 * pushStateController.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import kz.garroro.mobile.modules.messenger.platform.services.model.Push
import kz.garroro.mobile.utils.json.JSObject

internal class PushMessageService : FirebaseMessagingService() {

    private val log = Log(this)

    private fun processPushMessage(push: Push) {
        messengerUnit.pushManager.apply(push)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log.info("onMessageReceived - ${remoteMessage.data}")

       // Runs before parsing, so the state is synced even for pushes that later fail.
       messengerUnit.pushStateController.syncState()

        try {
            val push = Push.READER(JSObject(remoteMessage.data))
            // Only the type "message" is processed; any other type is reported with the parsed
            // push id.
            when (push.type) {
                "message" -> processPushMessage(push)
                else -> {
                    log.error(Exception("An error occurred while parsing remoteMessage - $remoteMessage"))
                    messengerUnit.pushController.pushReport(push.id, NotificationStatus.FAILED)
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by pushManager.apply, since that call is inside
            // the try. The report then uses the Firebase message id.
            log.error(Exception("An error occurred while parsing remote message data", e))
            messengerUnit.pushController.pushReport(remoteMessage.messageId, NotificationStatus.FAILED)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log(this).info("Refreshed token")
        messengerUnit.pushStateController.updatePushToken(token)
    }

}
