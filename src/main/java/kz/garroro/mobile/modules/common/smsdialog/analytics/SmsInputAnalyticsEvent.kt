/*
 * Builds the smsEntered analytics event. At construction it turns the input type, the optional
 * process and the reader string into the event's parameter map.
 */
package kz.garroro.mobile.modules.common.smsdialog.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType

class SmsInputAnalyticsEvent(
    smsInputType: SmsInputType,
    smsProcessType: SmsProcessType?,
    smsReaderType: String
) : AnalyticsEvent {
    override val name: String = "smsEntered"
    override val parameters: Map<String, String?>

    init {
        // AUTO maps to "autocomplete", not to its serverValue. A null process leaves the "process"
        // value null.
        parameters = mapOf(
            Pair("method", if (smsInputType == SmsInputType.MANUAL) "manual" else "autocomplete"),
            Pair("process", smsProcessType?.alias),
            Pair("reader", smsReaderType),
        )
    }
}
