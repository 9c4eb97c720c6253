/*
 * Room access to the pcm table: bulk upsert, lookup of a module's campaigns active at a given
 * moment, full and expired-row deletes, and a priority update by id.
 */
package kz.garroro.mobile.core.pcm.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb

@Dao
interface PcmCampaignsDao {

    /**
     * REPLACE overwrites any row with an existing id, so re-inserting a campaign updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg pcmCampaignDb: PcmCampaignDb)

    /**
     * Both bounds are inclusive, so a date equal to endDate still matches.
     */
    @Query("SELECT * FROM pcm WHERE (startDate <= :date AND endDate >= :date) AND :module = module")
    fun getPcmCampaigns(module: String, date: Long): List<PcmCampaignDb>

    @Query("DELETE FROM pcm")
    fun clear()

    @Query("DELETE FROM pcm WHERE endDate < :date")
    fun removePastCampaigns(date: Long): Int

    @Query("UPDATE pcm SET priority = :priority WHERE id = :id")
    fun updateCampaignSetPriority(id: String, priority: Int)
}
