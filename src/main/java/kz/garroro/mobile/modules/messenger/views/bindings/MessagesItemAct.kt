/*
 * Callbacks a message item binding raises for actions on a Message. These are plain and long
 * clicks, URL, button and banner taps with their target URL, and view or click events that carry
 * ProductAnalyticsData.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.Message

interface MessagesItemAct {
    fun onBindingClick(message: Message)
    fun onBindingLongClick(message: Message): Boolean
    fun onUrlClicked(message: Message, url: String)
    fun onItemViewed(message: Message, analyticsData: ProductAnalyticsData)
    fun onItemClicked(message: Message, url: String, analyticsData: ProductAnalyticsData)
    fun onButtonClick(message: Message, url: String)
    fun onBannerClick(message: Message, url: String)
}
