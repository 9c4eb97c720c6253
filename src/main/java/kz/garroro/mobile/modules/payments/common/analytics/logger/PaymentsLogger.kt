/*
 * Payments logger that converts events into Bundles for the inherited log(name, bundle). Errors
 * are logged under the same event name, with an extra error-message parameter added.
 */
package kz.garroro.mobile.modules.payments.common.analytics.logger

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

internal object PaymentsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(
            name = event.name,
            bundle = Bundle().addMappedParams(event.parameters
            )
        )
    }

    /**
     * The message prefers the error's title and falls back to its description. Because
     * event.parameters is added second, an event key named "errorMessage" would replace this
     * entry.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        log(
            name = event.name,
            bundle = Bundle().addMappedParams(mapOf("errorMessage" to (error.title ?: error.description)) + event.parameters,
            )
        )
    }
}
