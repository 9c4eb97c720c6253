/*
 * Logger object that turns any analytics event into a Bundle. It copies the event's parameters
 * through addMappedParams, then calls the inherited log(name, bundle).
 */
package kz.garroro.mobile.modules.payments.common.analytics.logger

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

internal object MatrixCodeLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(
            name = event.name,
            bundle = Bundle().addMappedParams(event.parameters
            )
        )
    }
}
