/*
 * Room data-access interface for the groups table, whose reads join groups to messages. Groups are
 * upserted by id, updated, and deleted singly, by id list or all at once, and have has_more and a
 * state counter changed in place.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage

@Dao
interface GroupsDao {

    /**
     * The inner join drops any group whose last_message_id has no messages row; the outer select
     * only wraps the result, which is ordered newest last_message_created first.
     */
    @Query("SELECT * FROM (SELECT id, name, updated, bg_color, muted, icon_url, last_message_id, last_message_created, sync_updated, has_more FROM groups INNER JOIN messages ON groups.last_message_id = messages.message_id ORDER BY last_message_created DESC)")
    fun getGroupsWithLastMessage(): List<GroupWithLastMessage>

    @Query("SELECT * FROM (SELECT id, name, updated, bg_color, muted, icon_url, last_message_id, last_message_created, sync_updated, has_more FROM groups INNER JOIN messages ON groups.last_message_id = messages.message_id WHERE group_id = :groupId)")
    fun getGroupWithLastMessage(groupId: String): GroupWithLastMessage

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeGroups(vararg group: GroupDb)

    /**
     * Increments state on every group row at once; new rows start from the column default of 0.
     */
    @Query("UPDATE groups set state = state + 1")
    fun updateGroupsState()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGroups(vararg group: GroupDb)

    @Delete
    fun deleteGroups(vararg group: GroupDb)

    @Query("DELETE FROM groups")
    fun deleteAllGroups()

    @Query("DELETE FROM groups WHERE id IN(:grpIDs)")
    fun deleteGroupsById(grpIDs: List<String>)

    @Query("UPDATE groups SET has_more = :hasMore WHERE id = :groupId")
    fun updateGroupSetHasMore(groupId: String, hasMore: Boolean)

    /**
     * Joining on group_id rather than last_message_id gives one row per non-CALL message of a
     * group, each repeating that group's own last-message fields.
     */
    @Query("SELECT id, last_message_created, last_message_id FROM groups INNER JOIN messages ON groups.id = messages.group_id WHERE messages.type != 'CALL' ORDER BY last_message_created DESC")
    fun getGroupsLastMessages(): List<GroupMessage>

    @Query("SELECT * FROM groups WHERE id = :groupId LIMIT 1")
    fun getGroup(groupId: String): GroupDb?
}
