/*
 * Converts between BadgeItem and the BadgeDb rows of a Room database named badges. Each call goes
 * to a BadgeStore that is given a single-thread executor, and each method suspends until the store
 * answers. Because of fallbackToDestructiveMigration, a schema change with no migration rebuilds
 * the tables and drops the stored counts.
 */
package kz.garroro.mobile.modules.messenger.badge

import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executors
import kz.garroro.mobile.modules.messenger.badge.db.BadgeDatabase
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb
import kz.garroro.mobile.modules.messenger.badge.db.store.BadgeStore
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem

/**
 * The stored badges, one row per group, in their own "badges" database on their own thread.
 */
internal class BadgeRepository(context: Context) {

    private val store = BadgeStore(
        Room.databaseBuilder(context, BadgeDatabase::class.java, "badges")
            .fallbackToDestructiveMigration()
            .build(),
        Executors.newSingleThreadExecutor { Thread(it, "garroro-badge-thread") }
    )

    suspend fun getBadges(): List<BadgeItem> = store.getBadges().map {
        BadgeItem(it.groupId, it.appCount, it.menuCount, it.burgerCount, it.groupCount)
    }

    /**
     * Writes all four counts of the item under its group id.
     */
    suspend fun saveBadge(item: BadgeItem) = store.insertBadge(
        BadgeDb(item.groupId, item.appCount, item.menuCount, item.burgerCount, item.groupCount)
    )

    suspend fun deleteBadge(groupId: String) = store.deleteBadge(groupId)

    suspend fun clear() = store.clear()
}
