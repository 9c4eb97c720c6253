/*
 * Room data-access interface that treats the replies table as a whole: rows are upserted, read all
 * together and cleared all together.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

@Dao
interface TransferReplyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReply(vararg messageDbs: TransferReplyDb)

    @Query("SELECT * FROM replies")
    fun getTransferReplies(): List<TransferReplyDb>

    @Query("DELETE FROM replies")
    fun deleteAllReplies()

}
