/*
 * Room data-access interface for the del_group table: rows are upserted, read all or by group_id,
 * and deleted by an id list or all at once.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb

@Dao
interface DelGroupsDao {

    /**
     * REPLACE lets a new row overwrite any row with the same group_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeDelGroups(vararg deleteGroupDbs: DeleteGroupDb)

    @Query("SELECT * FROM del_group")
    fun getDeleteGroups(): List<DeleteGroupDb>

    @Query("SELECT * FROM del_group WHERE group_id = :groupId")
    fun getDelGroup(groupId: String): DeleteGroupDb?

    @Query("DELETE FROM del_group WHERE group_id IN (:groupIds)")
    fun deleteGroupsByGrpID(groupIds: List<String>)

    @Query("DELETE FROM del_group")
    fun clear()
}
