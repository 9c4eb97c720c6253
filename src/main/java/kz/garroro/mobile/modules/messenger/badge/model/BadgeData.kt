/*
 * Sums per-item badge counts into app and menu totals, and takes a group's count from its first
 * matching item, else 0.
 */
package kz.garroro.mobile.modules.messenger.badge.model

class BadgeData(
    private val badges: List<BadgeItem> = mutableListOf(),
) {
    val appCount: Int
        get() = badges.sumOf { it.appCount }

    val menuCount: Int
        get() = badges.sumOf { it.menuCount }

    fun groupCount(groupId: String): Int = badges.firstOrNull { it.groupId == groupId }?.groupCount ?: 0

    val isBurgerDotShown: Boolean
        get() = badges.sumOf { it.burgerCount } > 0
}
