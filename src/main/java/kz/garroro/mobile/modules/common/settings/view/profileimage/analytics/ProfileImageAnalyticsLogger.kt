/*
 * Sends each analytics event under its name, with its parameter map turned into a Bundle, through
 * the inherited log(name, Bundle) method.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object ProfileImageAnalyticsLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
