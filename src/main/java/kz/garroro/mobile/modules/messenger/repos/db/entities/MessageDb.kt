package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kz.garroro.mobile.modules.messenger.platform.services.model.PushType

/**
 * viewed defaults to false when omitted, and a stored message is a delivered message at its
 * created time. Nullable fields, including attachments, stay null rather than empty when absent.
 */
@Entity(tableName = "messages")
data class MessageDb(
    @PrimaryKey @ColumnInfo(name = "message_id") val id: String,
    @ColumnInfo(name = "group_id") val groupId: String,
    val created: Long,
    @ColumnInfo(name = "message_updated") val updated: Long,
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
    val type: String = PushType.MESSAGE,
    @ColumnInfo(name = "event_created") val eventCreated: Long? = created,
    @ColumnInfo(name = "event_status") val eventStatus: String = "DELIVERED",
)
