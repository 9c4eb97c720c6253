/*
 * Rows for a message list: either a section header or a single message. A row equals another row
 * of its own kind with the same title or an equal message, so rows built separately from the same
 * content count as the same.
 */
package kz.garroro.mobile.modules.messenger.views.model

import kz.garroro.mobile.modules.messenger.entities.Message

sealed class ListItem {
    class HeaderItem(val title: String) : ListItem() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is HeaderItem && other.title == title)

        override fun hashCode(): Int = title.hashCode()
    }

    class MessageItem(val message: Message) : ListItem() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is MessageItem && other.message == message)

        override fun hashCode(): Int = message.hashCode()
    }
}
