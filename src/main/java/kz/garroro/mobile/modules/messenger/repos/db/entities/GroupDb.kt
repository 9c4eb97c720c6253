package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * has_more and state have column defaults (1 and 0) matching the Kotlin defaults.
 */
@Entity(tableName = "groups")
data class GroupDb(
    @PrimaryKey val id: String,
    val name: String,
    val updated: Long,
    val muted: Boolean,
    @ColumnInfo(name = "bg_color") val bgColor: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String? = null,
    @ColumnInfo(name = "last_message_id") val lastMessageId: String,
    @ColumnInfo(name = "last_message_created") val lastMessageCreated: Long?,
    @ColumnInfo(name = "sync_updated") val syncUpdated: Long,
    @ColumnInfo(name = "has_more", defaultValue = "1") val hasMore: Boolean = true,
    @ColumnInfo(defaultValue = "0") val state: Int = 0
)
