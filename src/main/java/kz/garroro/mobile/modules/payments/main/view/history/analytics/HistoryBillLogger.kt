/*
 * Singleton AnalyticsImpl whose log turns an event's parameters into a Bundle through
 * addMappedParams and sends it under the event's name.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

/**
 * Logs the receipt's cancellation events under their own names.
 */
internal object HistoryBillLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
