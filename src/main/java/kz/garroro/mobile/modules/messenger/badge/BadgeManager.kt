package kz.garroro.mobile.modules.messenger.badge

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.modules.messenger.badge.model.BadgeData
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem

/**
 * Unread counts of the message groups (app icon, side menu, burger dot, groups list). The counts
 * live in memory and are changed on the actor only, each change published to the observer and
 * then stored.
 */
class BadgeManager internal constructor(
    private val actor: Actor,
    private val repository: BadgeRepository
) {

    private val badges = LinkedHashMap<String, BadgeItem>()
    private val data = ScalarMutable(BadgeData())

    val observer: ScalarObservable<BadgeData>
        get() = data.observable

    private fun publish() {
        data.data = BadgeData(badges.values.toList())
    }

    /**
     * Loads the stored counts; until then every count reads 0.
     */
    fun init() {
        actor.async {
            repository.getBadges().forEach { badges.putIfAbsent(it.groupId, it) }
            publish()
        }
    }

    /**
     * Adds the item's counts to those of its group.
     */
    fun pushBadge(item: BadgeItem) {
        actor.async {
            val old = badges[item.groupId] ?: BadgeItem(item.groupId)
            val new = old.copy(
                appCount = old.appCount + item.appCount,
                menuCount = old.menuCount + item.menuCount,
                burgerCount = old.burgerCount + item.burgerCount,
                groupCount = old.groupCount + item.groupCount
            )
            badges[item.groupId] = new
            publish()
            repository.saveBadge(new)
        }
    }

    /**
     * Takes one read message of the group off the counts its notifyPolicy added; no count goes
     * below 0.
     */
    fun removeBadge(groupId: String, notifyPolicy: Int) {
        val item = BadgeItem.create(groupId, notifyPolicy)
        actor.async {
            val old = badges[groupId] ?: return@async
            val new = old.copy(
                appCount = maxOf(0, old.appCount - item.appCount),
                menuCount = maxOf(0, old.menuCount - item.menuCount),
                burgerCount = maxOf(0, old.burgerCount - item.burgerCount),
                groupCount = maxOf(0, old.groupCount - item.groupCount)
            )
            badges[groupId] = new
            publish()
            repository.saveBadge(new)
        }
    }

    fun clearGroupBadge(groupId: String) {
        actor.async {
            if (badges.remove(groupId) != null) {
                publish()
            }
            repository.deleteBadge(groupId)
        }
    }

    fun clearAllBadge(): DeferredResult<Unit> = actor.asyncDeferredResult {
        badges.clear()
        publish()
        repository.clear()
    }
}
