/*
 * Sends QR-flow analytics events through the inherited log(name, Bundle) and adds the startedFrom
 * value to every event. For failures it also adds an error message. Both methods merge two maps
 * before converting them with addMappedParams. With Kotlin map plus, the right-hand map wins on a
 * shared key.
 */
package kz.garroro.mobile.modules.qr.analytics

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

class QrProcessAnalyticsLogger(
    val startedFrom: String?,
) : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = true

    override fun log(event: AnalyticsEvent) {
        // The event's parameters come last here, so an event that sets its own "started_from"
        // overrides the logger's value.
        val mappedParams = mapOf(
            "started_from" to startedFrom,
        ) + event.parameters
        log(event.name, Bundle().addMappedParams(mappedParams))
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // Here the logger's keys come last and win. error_message uses the title, else the
        // description, else the default error string resource.
        val mappedParams = event.parameters + mapOf(
            "started_from" to startedFrom,
            "error_message" to (error.title
                ?: error.description
                ?: App.context.getString(R.string.error_default)),
        )
        log(event.name, Bundle().addMappedParams(mappedParams))
    }
}
