/*
 * Parses a subscriptions reply: READER reads the "subscriptions" array and passes
 * SubscriptionItem.READER to parse each entry.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionsResponse(val subscriptions: List<SubscriptionItem>) {

    companion object {

        val READER: (JSObject) -> SubscriptionsResponse = {
            SubscriptionsResponse(
                subscriptions = it.getSafeObjectArrayOpt("subscriptions", SubscriptionItem.READER)
            )
        }
    }
}
