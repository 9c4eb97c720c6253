/*
 * Writes each update event both to the local log, as its parameter map, and to analytics.
 */
package kz.garroro.mobile.core.update.analytics

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent

object UpdateAnalyticsLogger : AnalyticsImpl() {

    val log = Log(this)

    /**
     * Логировать статистику по обновлению приложения
     */
    fun log(event: UpdateAnalyticEvent) {
        log.info(event.toString())
        // The cast selects the inherited AnalyticsEvent overload instead of calling this method
        // again.
        log(event as AnalyticsEvent)
    }
}
