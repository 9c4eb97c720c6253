package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * viewed defaults to false when omitted. Nullable fields, including attachments, stay null rather
 * than empty when absent.
 */
@Entity(tableName = "messages")
data class MessageDb(
    @PrimaryKey @ColumnInfo(name = "message_id") val id: String,
    @ColumnInfo(name = "group_id") val groupId: String,
    val created: Long,
    val updated: Long,
    val iconUrl: String?,
    @ColumnInfo(name = "sender_id") val sender: String,
    val text: String,
    val style: String?,
    val extType: String?,
    val ext: String?,
    val forDevice: Boolean,
    val analytics: Map<String, String>?,
    val viewed: Boolean = false,
    val attachments: List<String>?,
)
