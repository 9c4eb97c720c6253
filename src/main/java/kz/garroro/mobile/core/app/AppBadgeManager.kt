/*
 * Keeps the launcher icon badge in step with the messenger's badge counts through ShortcutBadger.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.modules.messenger.messengerUnit
import me.leolin.shortcutbadger.ShortcutBadger

class AppBadgeManager {

    fun init() {
        // The initial count uses menuCount, while updates use appCount.
        ShortcutBadger.applyCount(App.context, messengerUnit.badgeManager.observer.data.menuCount)
        messengerUnit.badgeManager.observer.observe(App.actor) {
            ShortcutBadger.applyCount(App.context, it.appCount)
        }
    }
}
