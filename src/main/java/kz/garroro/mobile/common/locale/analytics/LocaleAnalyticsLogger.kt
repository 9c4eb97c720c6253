/*
 * Logs locale events by turning each event's parameters into a Bundle and passing it with the
 * event name to the base logger, which is flagged to log into Amplitude.
 */
package kz.garroro.mobile.common.locale.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object LocaleAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = true

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }

}
