/*
 * Room SQL operations on the BadgeDb table, keyed by groupId; BadgeStore runs each of them on its
 * executor, off the calling thread.
 */
package kz.garroro.mobile.modules.messenger.badge.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

@Dao
internal interface BadgeDao {
    @Query("SELECT * FROM BadgeDb")
    fun getBadges(): List<BadgeDb>

    @Query("DELETE FROM BadgeDb")
    fun clearAllBadges()

    @Query("DELETE FROM BadgeDb WHERE groupId = :groupId")
    fun deleteBadge(groupId: String)

    /**
     * Returns null when no row has this groupId; since groupId is the primary key, at most one row
     * matches.
     */
    @Query("SELECT * FROM BadgeDb WHERE groupId = :groupId")
    fun getBadge(groupId: String): BadgeDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg badgeDb: BadgeDb)

    /**
     * Rows are matched by primary key, so a BadgeDb whose groupId is not yet stored is not
     * written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateBadge(vararg badge: BadgeDb)
}
