/*
 * Turns any analytics event into a Bundle of its mapped parameters and logs it under the event's
 * name through the inherited Bundle-based log.
 */
package kz.garroro.mobile.core.web.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

internal object GeoLocationAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        val name = event.name
        val params = Bundle().addMappedParams(event.parameters)
        return this.log(name, params)
    }
}
