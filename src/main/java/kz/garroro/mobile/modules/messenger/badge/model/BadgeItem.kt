/*
 * Holds one group's badge counters and builds them from a notify-policy bit mask, each counter
 * becoming 1 when its bit is set.
 */
package kz.garroro.mobile.modules.messenger.badge.model

data class BadgeItem(
    val groupId: String,
    val appCount: Int = 0,
    val menuCount: Int = 0,
    val burgerCount: Int = 0,
    val groupCount: Int = 0,
) {
    companion object {
        private const val APP_COUNT = 1 shl 5 // 32
        private const val MENU_COUNT = 1 shl 3 // 8
        private const val BURGER_COUNT = 1 shl 4 // 16
        private const val GROUP_COUNT = 1 shl 2 // 4

        /**
         * For example, notifyPolicy 36 (32 + 4) gives appCount 1 and groupCount 1, with menuCount
         * and burgerCount 0; bits outside the four masks are ignored.
         */
        fun create(groupId: String, notifyPolicy: Int) = BadgeItem(
            groupId = groupId,
            appCount = (if (canAppIcon(notifyPolicy)) 1 else 0),
            menuCount = (if (canMenu(notifyPolicy)) 1 else 0),
            burgerCount = (if (canBurger(notifyPolicy)) 1 else 0),
            groupCount = (if (canGroup(notifyPolicy)) 1 else 0),
        )

        /**
         * The infix and binds tighter than !=, so this tests the masked bit against zero.
         */
        private fun canAppIcon(notifyPolicy: Int): Boolean = notifyPolicy and APP_COUNT != 0

        private fun canMenu(notifyPolicy: Int): Boolean = notifyPolicy and MENU_COUNT != 0

        private fun canBurger(notifyPolicy: Int): Boolean = notifyPolicy and BURGER_COUNT != 0

        private fun canGroup(notifyPolicy: Int): Boolean = notifyPolicy and GROUP_COUNT != 0
    }
}
