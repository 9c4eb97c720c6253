/*
 * Precomputes the display values for one subscription row. A null subscription gives no amount, a
 * hidden badge with the default title, and an enabled state.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.view.View
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.utils.DecimalUtils

class SubscriptionObj(val subscription: SubscriptionItem?, defaultBadgeTitle: String) {
    val amountText: String = DecimalUtils.formatAmount(subscription?.amount, Currency.KZT, false)
    val badgeTitle = subscription?.badge?.title ?: defaultBadgeTitle
    val badgeVisibility = if (subscription?.badge != null) View.VISIBLE else View.GONE
    val showAmount = subscription?.amount != null
    /**
     * Disabled only when a subscription exists and is not enabled; null counts as enabled.
     */
    val isDisabled = subscription != null && !subscription.isEnabled
}
