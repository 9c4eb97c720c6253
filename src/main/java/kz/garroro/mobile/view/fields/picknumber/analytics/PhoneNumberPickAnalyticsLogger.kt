/*
 * Logs any AnalyticsEvent by copying its parameter map into a new Bundle through addMappedParams,
 * then passing the name and that Bundle to the inherited two-argument log.
 */
package kz.garroro.mobile.view.fields.picknumber.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object PhoneNumberPickAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(
            event.name,
            Bundle().addMappedParams(event.parameters)
        )
    }
}
