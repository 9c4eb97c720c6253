/*
 * Room database holding the single BadgeDb table and exposing the DAO that BadgeStore uses for
 * every query.
 */
package kz.garroro.mobile.modules.messenger.badge.db

import androidx.room.Database
import androidx.room.RoomDatabase
import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

@Database(entities = [BadgeDb::class], version = 2, exportSchema = false)
internal abstract class BadgeDatabase : RoomDatabase() {
    abstract fun getBadgeDao(): BadgeDao
}
