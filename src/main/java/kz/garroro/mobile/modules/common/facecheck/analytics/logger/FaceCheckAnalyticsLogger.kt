/*
 * Sends face check analytics events through the inherited AnalyticsImpl logging path with
 * Amplitude on, turning each event's parameter map into a Bundle, and can also mirror an event to
 * UserX.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

object FaceCheckAnalyticsLogger : AnalyticsImpl() {
    override val logIntoAmplitude = true

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // The error text is the title, falling back to the description. Event parameters are added
        // after it, so an event key named errorMessage replaces it.
        log(
            event.name,
            Bundle().addMappedParams(
                mapOf("errorMessage" to (error.title ?: error.description))
                    .plus(event.parameters)
            )
        )
    }

    fun logWithUserX(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
        UserX.addEvent(event.name, HashMap<String, Any?>().apply { putAll(event.parameters) })
    }
}
