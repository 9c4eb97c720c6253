/*
 * Room entity for activeNotification: one row per message id, tagged with its group id.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "activeNotification")
data class ActiveNotification(
    @PrimaryKey val messageId: String,
    val groupId: String
)
