/*
 * Sends every analytics event through the inherited name-and-Bundle log call, turning the event's
 * parameter map into Bundle entries with addMappedParams.
 */
package kz.garroro.mobile.util.android.smsreader.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object SmsReaderAnalyticsLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
