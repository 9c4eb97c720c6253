/*
 * Holds one chat message for display, built either field by field or from a stored MessageDb row
 * plus extension data passed in separately. getDate and getTime turn the created epoch
 * milliseconds into text, and equals and hashCode both rely only on id and updated.
 */
package kz.garroro.mobile.modules.messenger.entities

import android.content.Context
import java.util.Date
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.utils.Dates

data class Message(
    val id: String,
    val groupId: String,
    val text: String,
    val created: Long,
    val sender: MessageSender,
    val iconUrl: String?,
    var isSelected: Boolean = false,
    val style: String? = null,
    val extType: String? = null,
    val ext: ExtensionData? = null,
    val originalExtType: String? = null,
    val updated: Long = 0L,
    val analytics: Map<String, String>?,
    val viewed: Boolean = false
) {
    /**
     * Extension fields come from the arguments, not from msgDb, and isSelected stays false;
     * valueOf needs msgDb.sender to be a constant name such as "CLIENT", not the lowercase
     * "client", or it throws IllegalArgumentException.
     */
    constructor(msgDb: MessageDb, extType: String?, ext: ExtensionData? = null, originalExtType: String? = null): this(
        id = msgDb.id,
        groupId = msgDb.groupId,
        text = msgDb.text,
        created = msgDb.created,
        sender = MessageSender.valueOf(msgDb.sender),
        iconUrl = msgDb.iconUrl,
        style = msgDb.style,
        extType = extType,
        ext = ext,
        originalExtType = originalExtType,
        updated = msgDb.updated,
        analytics = msgDb.analytics,
        viewed = msgDb.viewed
    )

    // Identity is the message id plus its last update time
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false
        if (other.id != id) return false
        // For example, two copies with id "a" but updated 0 and 5 are unequal even when their text
        // matches.
        if (other.updated != updated) return false
        return true
    }

    fun getDate(context: Context): String = Dates.formatDayFlex(Date(created), context)

    /**
     * Formats the time in 24-hour form, so 14:05 stays "14:05".
     */
    fun getTime(): String = Dates.format(Date(created), "HH:mm")

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Because isSelected is left out here and in equals, toggling it keeps the hash stable.
        result = 31 * result + updated.hashCode()
        return result
    }
}
