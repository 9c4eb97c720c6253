/*
 * Holds one row of a Room query result, pairing a group's own columns with columns read from its
 * last message.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo

/**
 * The created and text fields are nullable, so a row with nulls in those columns still maps.
 */
data class GroupWithLastMessage(
    val id: String,
    val name: String,
    val updated: Long,
    val muted: Boolean,
    @ColumnInfo(name = "last_message_id") val lastMessageId: String,
    @ColumnInfo(name = "sync_updated") val syncUpdated: Long,
    @ColumnInfo(name = "has_more") val hasMore: Boolean = true,
    @ColumnInfo(name = "last_message_created") val created: Long?,
    val text: String?,
    val analytics: Map<String,String>?=null,
    @ColumnInfo(name = "bg_color") val bgColor: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String?
)
