/*
 * Callback for a tapped link inside a message item, along with that item's analytics data.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData

interface OnMessageItemClickListener {
    fun onItemUrlClick(
        url: String,
        analyticsData: ProductAnalyticsData,
    )
}
