/*
 * Callback fired when a message item counts as viewed, carrying that item's analytics data.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData

interface OnMessageItemViewedListener {
    fun onItemViewed(
        analyticsData: ProductAnalyticsData,
    )
}
