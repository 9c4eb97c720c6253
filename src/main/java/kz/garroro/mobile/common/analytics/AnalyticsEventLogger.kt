/*
 * The contract for sending analytics events by name with a bundle or a map, or as event objects,
 * plus error and Amplitude-only variants.
 */
package kz.garroro.mobile.common.analytics

import android.os.Bundle

import kz.garroro.mobile.core.async.model.AsyncError

interface AnalyticsEventLogger {

    fun log(name: String, bundle: Bundle? = null)
    fun log(name: String, parameters: Map<String, String?>)
    fun log(event: AnalyticsEvent)
    fun logError(event: AnalyticsEvent, error: AsyncError)
    fun logIntoAmplitude(event: AnalyticsEvent)

}
