/*
 * Room entity for the files table, keyed by file URI; expire_date may be null, and upload_finished
 * is stored as a 0/1 flag.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "files")
data class AttachmentDb(
    @PrimaryKey val fileUri: String,
    val fileName: String,
    @ColumnInfo(name = "expire_date") val expireDate: Long?,
    @ColumnInfo(name = "upload_finished") val isUploadFinished: Boolean
)
