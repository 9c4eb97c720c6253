/*
 * Room entity for del_group, one row per group_id; updated and messages may be null, action never.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "del_group")
data class DeleteGroupDb(
    @PrimaryKey @ColumnInfo(name = "group_id") val groupId: String,
    val updated: Long?,
    val action: String,
    val messages: String?
)
