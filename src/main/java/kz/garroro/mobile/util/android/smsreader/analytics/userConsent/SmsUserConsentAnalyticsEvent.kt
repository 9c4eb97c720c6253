/*
 * Builds the smsUserConsent analytics event, which records the reader step, the optional process
 * type and, on failure, the consent error code's enum name.
 */
package kz.garroro.mobile.util.android.smsreader.analytics.userConsent

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode

internal class SmsUserConsentAnalyticsEvent(
    state: SmsReaderState,
    smsProcessType: SmsProcessType?,
    errorCode: SmsConsentErrorCode? = null
) : AnalyticsEvent {

    override val name: String = "smsUserConsent"

    /**
     * The map is built once, at construction. Null process or error arguments give null values, so
     * all three keys are always present.
     */
    override val parameters: Map<String, String?> = mapOf(
        "step" to state.alias,
        "process" to smsProcessType?.alias,
        "errorCode" to errorCode?.name
    )

}
