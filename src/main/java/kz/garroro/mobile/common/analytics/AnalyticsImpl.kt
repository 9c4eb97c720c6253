/*
 * Sends events to Firebase Analytics and, when logIntoAmplitude is true, also to the shared
 * Amplitude client. Each log overload turns its parameters into a Bundle for Firebase and a JSON
 * object for Amplitude. logError adds an error message and goes through the map overload.
 * logIntoAmplitude(event) sends to Amplitude alone, whatever the flag says.
 */
package kz.garroro.mobile.common.analytics

import android.os.Bundle

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics

import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams
import kz.garroro.mobile.utils.toJSONObject
import kz.garroro.mobile.utils.json.toJSON

open class AnalyticsImpl : AnalyticsEventLogger{
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.context)

    private val amplitudeAnalytics: AmplitudeClient = Amplitude.getInstance()

    /**
     * Loggers that also send to Amplitude override it with true. While false, events go to
     * Firebase alone.
     */
    open val logIntoAmplitude: Boolean = false

    override fun log(name: String, bundle: Bundle?) {
        analytics.logEvent(name, bundle)
        if (logIntoAmplitude) {
            amplitudeAnalytics.logEvent(name, bundle?.toJSONObject())
        }
    }

    override fun log(name: String, parameters: Map<String, String?>) {
        analytics.logEvent(name, Bundle().addMappedParams(parameters))

        if (logIntoAmplitude) {
            amplitudeAnalytics.logEvent(name, parameters.toJSON())
        }
    }

    override fun log(event: AnalyticsEvent) {
        analytics.logEvent(event.name, Bundle().addMappedParams(event.parameters))

        if (logIntoAmplitude) {
            amplitudeAnalytics.logEvent(event.name, event.parameters.toJSON())
        }
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // The added errorMessage key replaces any key of the same name in the event. It holds the
        // error title, or the description when the title is null.
        log(event.name, event.parameters + mapOf(
                "errorMessage" to (error.title ?: error.description)
        ))
    }

    override fun logIntoAmplitude(event: AnalyticsEvent) {
        amplitudeAnalytics.logEvent(event.name, event.parameters.toJSON())
    }

}
