/*
 * Lets a view-tracking helper read the current list and report which messages were viewed.
 */
package kz.garroro.mobile.modules.messenger.analytics

import kz.garroro.mobile.modules.messenger.views.model.ListItem

interface MessageItemsDelegate {
    val items: List<ListItem>?
    fun onMessageViewed(msgId: String)
}
