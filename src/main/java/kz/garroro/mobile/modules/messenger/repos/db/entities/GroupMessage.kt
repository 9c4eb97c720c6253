/*
 * Plain result row, not a table, mapping the id, last_message_created and last_message_id columns
 * of a query.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo

data class GroupMessage(
    @ColumnInfo(name = "id") val groupId: String,
    @ColumnInfo(name = "last_message_created") val lastMessageCreated: Long?,
    @ColumnInfo(name = "last_message_id") val messageId: String?
)
