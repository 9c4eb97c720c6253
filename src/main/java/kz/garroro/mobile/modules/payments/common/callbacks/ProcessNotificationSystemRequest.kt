/*
 * Does the same job as the main-flow request, but for a subscription notification inside
 * PaymentProcessFlow. It also carries a controller id, which tells that flow which controller the
 * switch belongs to. All four values are written to the Bundle in onSaveInstanceState and read
 * back in onRestoreInstanceState. On return from the system screen, they are forwarded to the flow
 * only if notifications became available. Otherwise the push state is resynced.
 */
package kz.garroro.mobile.modules.payments.common.callbacks

import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.AbstractNotificationEnableRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

internal class ProcessNotificationSystemRequest(
        actor: Actor? = null,
        var controllerId: Int? = null,
        var subscriptionId: String? = null,
        var notification: SubscriptionNotification? = null,
        var toChangeState: Boolean? = null
) : AbstractNotificationEnableRequest(actor) {

    /**
     * The switch needs every one of controllerId, subscriptionId, notification and toChangeState
     * to be non-null. The last flow must also be a PaymentProcessFlow. If any check fails, nothing
     * happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (messengerUnit.notifyUtils.isNotificationAvailable())
            controllerId?.let { controllerId ->
                subscriptionId?.let { subscriptionId ->
                    notification?.let { notification ->
                        toChangeState?.let { toChange ->
                            (actor?.asSingleActivity()?.lastFlow as? PaymentProcessFlow)?.
                                switchNotificationState(controllerId, subscriptionId, notification, toChange)
                        }
                    }
                }
            } else
            messengerUnit.pushStateController.syncState()
        // This runs whether or not notifications were enabled, so the activity is told the request
        // has finished.
        actor?.asActivity()?.onPlatformResult(Unit)
    }

    override fun onComplete(result: Unit) = Unit

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        // getInt yields 0 when the key was never written, so a null controllerId is restored as 0,
        // not null.
        controllerId = state.getInt(ARG_CONTROLLED_ID)
        subscriptionId = state.getString(ARG_SUBSCRIPTION_ID)
        notification = state.getParcelable(ARG_NOTIFICATION)
        // Likewise, an unsaved flag is restored as false.
        toChangeState = state.getBoolean(ARG_TO_CHANGE_STATE)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // A null id is skipped because putInt takes a primitive int.
        controllerId?.let { state.putInt(ARG_CONTROLLED_ID, it) }
        state.putString(ARG_SUBSCRIPTION_ID, subscriptionId)
        state.putParcelable(ARG_NOTIFICATION, notification)
        toChangeState?.let { state.putBoolean(ARG_TO_CHANGE_STATE, it) }
    }

    companion object {
        private const val ARG_CONTROLLED_ID = "kz.garroro.mobile.payments.common.callbacks#ControlledId"
        private const val ARG_SUBSCRIPTION_ID = "kz.garroro.mobile.payments.common.callbacks#SubscriptionId"
        private const val ARG_NOTIFICATION = "kz.garroro.mobile.payments.common.callbacks#Notification"
        private const val ARG_TO_CHANGE_STATE = "kz.garroro.mobile.payments.common.callbacks#ToChangeState"
    }

}
