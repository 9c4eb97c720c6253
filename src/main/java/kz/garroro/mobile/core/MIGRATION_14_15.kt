/*
 * Reports the stored push state to Firebase as the push_notifications user property: on only for
 * ENABLED, off for any other state.
 */
package kz.garroro.mobile.core

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.modules.messenger.PushState

/**
 * Change analytics.
 */
internal class MIGRATION_14_15 : ConfigsMigration(14, 15) {

    override fun migrate() {
        AppPreferences.pushState.let {
            if (it == PushState.ENABLED) {
                Analytics.setUserPropertyToFirebase("push_notifications", "on")
            } else {
                Analytics.setUserPropertyToFirebase("push_notifications", "off")
            }
        }
    }
}
