/*
 * Logs web-sent events with their Bundle parameters, with logIntoAmplitude switched on, and copies
 * web user properties into the global Analytics.
 */
package kz.garroro.mobile.core.web.analytics

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.model.WebUserProperties

internal object SendAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = true

    fun log(event: SendAnalyticsEvent) {
        this.log(event.name, event.toBundle())
    }

    fun setUserProperty(props: WebUserProperties) {
        props.values.forEach { (k, v) ->
            when (v.size) {
                1 -> Analytics.setUserProperty(k, v.first())
                0 -> {}
                else -> Analytics.setUserProperty(k, v.toTypedArray())
            }
        }
    }
}
