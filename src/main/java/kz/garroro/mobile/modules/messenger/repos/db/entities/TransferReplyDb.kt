/*
 * Defines the Room table replies, with one row per message id, since the id is the primary key.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "replies")
data class TransferReplyDb(
    @PrimaryKey val messageId: String,
)
