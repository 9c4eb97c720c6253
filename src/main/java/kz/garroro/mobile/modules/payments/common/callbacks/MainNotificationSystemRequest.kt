/*
 * Reacts to the user coming back from the system screen for enabling notifications, for a
 * subscription notification on the main payment flow. The subscription id, notification and target
 * state are stored on the request and saved to and restored from a Bundle, so the pending switch
 * survives activity recreation. On return, they are handed to the current PaymentMainFlow if
 * notifications are now available. Otherwise the push state is synced.
 */
package kz.garroro.mobile.modules.payments.common.callbacks

import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification

internal class MainNotificationSystemRequest(
        actor: Actor? = null,
        var subscriptionId: String? = null,
        var notification: SubscriptionNotification? = null,
        var toChangeState: Boolean? = null
) : AbstractNotificationEnableRequest(actor) {

    /**
     * The switch is applied only when notifications are available, all three fields are non-null
     * and the activity's last flow is a PaymentMainFlow. In any other case nothing is switched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            subscriptionId?.let { subscriptionId ->
                notification?.let { notification ->
                    toChangeState?.let { toChange ->
                        (actor?.asSingleActivity()?.lastFlow as? PaymentMainFlow)?.switchNotificationState(subscriptionId, notification, toChange)
                    }
                }
            }
        } else
            messengerUnit.pushStateController.syncState()
        // This runs on both branches, so the activity always gets a Unit platform result when it
        // has one.
        actor?.asActivity()?.onPlatformResult(Unit)
    }

    /**
     * There is nothing to deliver, because all of the work happens in onActivityResult.
     */
    override fun onComplete(result: Unit) = Unit

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        subscriptionId = state.getString(ARG_SUBSCRIPTION_ID)
        notification = state.getParcelable(ARG_NOTIFICATION)
        // getBoolean yields false when the key is absent, so a flag that was null when saved comes
        // back as false.
        toChangeState = state.getBoolean(ARG_TO_CHANGE_STATE)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString(ARG_SUBSCRIPTION_ID, subscriptionId)
        state.putParcelable(ARG_NOTIFICATION, notification)
        // A null flag is not written, since a Bundle boolean cannot hold null.
        toChangeState?.let { state.putBoolean(ARG_TO_CHANGE_STATE, it) }
    }

    companion object {
        private const val ARG_SUBSCRIPTION_ID = "kz.garroro.mobile.payments.common.callbacks#SubscriptionId"
        private const val ARG_NOTIFICATION = "kz.garroro.mobile.payments.common.callbacks#Notification"
        private const val ARG_TO_CHANGE_STATE = "kz.garroro.mobile.payments.common.callbacks#ToChangeState"
    }

}
