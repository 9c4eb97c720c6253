/*
 * One stored campaign row, keyed by id, with dates held as epoch milliseconds; the index on
 * module, startDate and endDate serves the active-campaign lookup.
 */
package kz.garroro.mobile.core.pcm.repos.db.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "pcm", indices = [Index(name = "idx_pcm_module_start_end_date", value = ["module", "startDate", "endDate"])])
class PcmCampaignDb(
    @PrimaryKey val id: String,
    val timestamp: Long,
    val data: String?,
    val priority: Int,
    val startDate: Long,
    val endDate: Long,
    val objectId: String,
    val module: String,
    val trigger: String?,
    val rotation: Boolean
)
