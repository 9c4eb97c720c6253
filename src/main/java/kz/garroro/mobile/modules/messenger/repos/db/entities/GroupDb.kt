package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only has_more has a column default, 1, which matches the Kotlin default of true.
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
    @ColumnInfo(name = "sync_updated") val syncUpdated: Long,
    @ColumnInfo(name = "has_more", defaultValue = "1") val hasMore: Boolean = true
)
