/*
 * Forwards an AnalyticsEvent's name and parameter map to the logging inherited from AnalyticsImpl.
 */
package kz.garroro.mobile.common.appreview.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl

class AppReviewAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, event.parameters)
    }
}
