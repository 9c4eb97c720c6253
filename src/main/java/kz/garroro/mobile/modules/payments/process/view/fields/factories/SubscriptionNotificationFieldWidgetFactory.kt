/*
 * Builds a toggle for a subscription's notification setting on a payment page, or returns null
 * when the flow, subscription id or notification is missing. The field's shown state is driven by
 * the flow's notification observable. User toggles are reverted at once and only forwarded to the
 * flow, which decides the real state.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SubscriptionNotificationField

object SubscriptionNotificationFieldWidgetFactory : ElementWidgetFactory{
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // The pair's first item is used as the subscription id and its second as the notification;
        // either being null yields no widget.
        val subscriptionNotification = fragment.flow?.getSubscriptionNotification(fragment.controllerId) ?: return null
        val subscriptionId = subscriptionNotification.first ?: return null
        val notification = subscriptionNotification.second ?: return null
        val field = SubscriptionNotificationField(fragment.requireContext())

        val notificationObserver = object : ScalarObserver<Boolean>(fragment.actor) {
            override fun onChanged(value: Boolean) {
                field.setFieldValue(value)
            }
            // Errors are ignored, so the field keeps the last value it was given.
            override fun onError(error: AsyncError) {}
        }
        fragment.flow?.getNotificationObservable(fragment.controllerId)?.addObserver(notificationObserver)

        field.onValueChanged { event ->
            // Undo the toggle; the shown state follows the notification observable
            field.setFieldValue(event.value.not())
            // event.value is the state the user asked for, passed on even though the field was
            // just reverted.
            fragment.flow?.onWillSwitchNotificationState(fragment.controllerId, subscriptionId, notification, event.value)
        }

        field.setLabel(notification.enableText)

        return field
    }
}
