/*
 * Checks that BadgeManager's counts, read through its observer, follow pushes with notifyPolicy
 * masks, removeBadge with masks, a reload by a second manager on the same repository after init(),
 * and clearGroupBadge. Updates do not show up as soon as the calls return, so every check polls
 * the observer until it reaches the expected tuple.
 */
package kz.garroro.mobile.modules.messenger.badge

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Badge counts as pushes add them (by their notifyPolicy bits), reads take them off and a new start loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The actor and repository are shared by both managers, so the restarted manager reads what
     * the first one stored.
     */
    private val actor = ActorImpl.create(context).apply { resume() }
    private val repository = BadgeRepository(context)

    /** (app, menu, burger dot, group a, group b) once the actor and the badge thread are done. */
    private fun BadgeManager.counts(expected: List<Any>): List<Any> {
        var counts: List<Any> = emptyList()
        // Polls up to 50 times, 50 ms apart (about 2.5 s). Each pass idles the main looper first.
        // On a timeout it returns the last reading, so the caller's assertEquals shows the actual
        // tuple.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            counts = observer.data.let { listOf(it.appCount, it.menuCount, it.isBurgerDotShown, it.groupCount("a"), it.groupCount("b")) }
            if (counts == expected) return counts
            Thread.sleep(50)
        }
        return counts
    }

    @Test
    fun countsFollowPushesAndReads() {
        val manager = BadgeManager(actor, repository)
        manager.pushBadge(BadgeItem.create("a", 2 or 4 or 8 or 32))
        manager.pushBadge(BadgeItem.create("a", 8 or 16))
        manager.pushBadge(BadgeItem.create("b", 4 or 8))
        // After three pushes: group a and group b each count 1, the app counts 1, the menu counts
        // 3 and the burger dot is shown.
        assertEquals(listOf(1, 3, true, 1, 1), manager.counts(listOf(1, 3, true, 1, 1)))

        manager.removeBadge("a", 8 or 16)
        // Group b drops to 0 and the menu from 3 to 1, which also hides the dot.
        manager.removeBadge("b", 4 or 8 or 32)
        assertEquals(listOf(1, 1, false, 1, 0), manager.counts(listOf(1, 1, false, 1, 0)))

        // A fresh manager on the same repository gets the stored counts only through init().
        val restarted = BadgeManager(actor, repository).apply { init() }
        assertEquals(listOf(1, 1, false, 1, 0), restarted.counts(listOf(1, 1, false, 1, 0)))

        restarted.clearGroupBadge("a")
        assertEquals(listOf(0, 0, false, 0, 0), restarted.counts(listOf(0, 0, false, 0, 0)))
    }
}
