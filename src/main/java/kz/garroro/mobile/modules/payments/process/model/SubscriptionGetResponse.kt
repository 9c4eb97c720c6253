/*
 * Wraps one subscription that READER parses from the response's "subscriptionInfo" object, a key
 * that differs from the property name subscriptionItem.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionGetResponse(
    val subscriptionItem: SubscriptionItem
) {
    companion object {
        val READER: (JSObject) -> SubscriptionGetResponse = {
            SubscriptionGetResponse(
                subscriptionItem = it.getObject("subscriptionInfo", SubscriptionItem.READER)
            )
        }
    }
}
