/*
 * Wraps each BadgeDao call in a suspend function that runs the query on the injected executor and
 * suspends the caller until it finishes. Every public method goes through executeQueryAsync, so
 * database work never runs on the calling thread. Results and exceptions are handed back to the
 * waiting coroutine.
 */
package kz.garroro.mobile.modules.messenger.badge.db.store

import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.badge.db.BadgeDatabase
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

internal class BadgeStore(
    private val db: BadgeDatabase,
    private val executor: Executor
) {

    /**
     * The coroutine stays suspended until block finishes on an executor thread, then resumes
     * through its own dispatcher rather than on that thread.
     */
    private suspend inline fun <R> executeQueryAsync(crossinline block: () -> R): R = suspendCoroutine { continuation ->
        executor.execute {
            // Exceptions from the DAO are rethrown in the suspended caller instead of escaping on
            // the executor thread.
            try {
                continuation.resume(block())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Добавляет или обновляет информацию о новом значке
     */
    suspend fun insertBadge(badgeDb: BadgeDb) {
        // Because the insert uses the REPLACE conflict strategy, an existing row with the same
        // groupId is overwritten, so this call acts as an upsert.
        executeQueryAsync {
            db.getBadgeDao().insert(badgeDb)
        }
    }

    /**
     * Обновляет информацию о значке
     */
    suspend fun updateBadge(badgeDb: BadgeDb) {
        executeQueryAsync {
            db.getBadgeDao().updateBadge(badgeDb)
        }
    }

    /**
     * Удаляет информацию о значке
     */
    suspend fun deleteBadge(groupId: String) {
        executeQueryAsync {
            db.getBadgeDao().deleteBadge(groupId)
        }
    }

    /**
     * Получает конкретный значок
     */
    suspend fun getBadge(groupId: String): BadgeDb? {
        // Resumes with null when no badge is stored for groupId.
        return executeQueryAsync {
            db.getBadgeDao().getBadge(groupId)
        }
    }

    /**
     * Получает все значки
     */
    suspend fun getBadges(): List<BadgeDb> {
        return executeQueryAsync {
            db.getBadgeDao().getBadges()
        }
    }

    /**
     * Удаляет все значки
     */
    suspend fun clear() {
        executeQueryAsync {
            db.getBadgeDao().clearAllBadges()
        }
    }
}
