/*
 * Singleton logger that copies an event's parameter map into a Bundle and passes it, with the
 * event name, to the inherited two-argument log.
 */
package kz.garroro.mobile.modules.common.smsdialog.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object SmsInputAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
