/*
 * Room data-access interface for the files table: attachments are upserted by fileUri, unfinished
 * uploads are listed, and rows that expired before a given time are listed or deleted.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb

@Dao
interface PdfAttachmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachmentToUpload(vararg attachmentDb: AttachmentDb)

    @Query("SELECT * FROM files WHERE upload_finished = 0")
    fun getAttachmentsToUpload(): List<AttachmentDb>

    /**
     * A null expire_date never compares as less than sysDate, so those rows are never listed or
     * deleted.
     */
    @Query("SELECT * FROM files where expire_date < :sysDate")
    fun getExpiredAttachments(sysDate: Long): List<AttachmentDb>

    @Query("DELETE FROM files where expire_date < :sysDate")
    fun deleteExpiredFiles(sysDate: Long)
}
