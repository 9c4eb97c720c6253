/*
 * Sends global search analytics events through AnalyticsImpl.log, with each event's parameter map
 * converted into a Bundle. Error events add an errorMessage parameter, taken from the error's
 * title or from its description when the title is null.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

object GlobalSearchAnalyticsLogger: AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        val errorParam = mapOf("errorMessage" to (error.title ?: error.description))
        // With map plus, the event's own parameters win if one of them reuses the errorMessage
        // key.
        val params: Map<String, String?> = errorParam + event.parameters
        log(event.name, Bundle().addMappedParams(params))
    }

}
