/*
 * Sends entry-flow analytics events through the inherited AnalyticsImpl logging, tagging most of
 * them with the client type alias, and can copy an event to UserX. addMappedParams turns each
 * event's name and parameter map into a Bundle before logging.
 */
package kz.garroro.mobile.modules.entrance.analytics

import android.os.Bundle
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceClientType
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.utils.addMappedParams
import pro.userx.UserX

class EntranceAnalyticsLogger(val clientType: EntranceClientType?) : AnalyticsImpl() {


    /**
     * Map plus puts the event parameters last, so an event parameter named client_type replaces
     * the logger's own; a null clientType gives a null client_type value.
     */
    override fun log(event: AnalyticsEvent) {
        log(event.name,
            Bundle().addMappedParams(mapOf("client_type" to clientType?.alias) + event.parameters)
        )
    }

    /**
     * Unlike log, this adds no client_type; error_message is the error title, or its description
     * when the title is null.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        log(
            event.name, Bundle().addMappedParams(
                event.parameters + mapOf(
                    "error_message" to (error.title ?: error.description)
                )
            )
        )
    }

    fun logWithUserX(event: AnalyticsEvent) {
        log(
            event.name, Bundle().addMappedParams(
                mapOf("client_type" to clientType?.alias) + event.parameters
            )
        )

        // The UserX copy starts with step set to the phone-entry alias; putAll then replaces it
        // when the event has its own step.
        val map =
            hashMapOf<String, Any?>("step" to EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER.alias)

        map.putAll(event.parameters)

        UserX.addEvent(
            event.name,
            map
        )
    }


    /**
     * Logs a login event carrying the user id, then records the auth method on Analytics.
     */
    fun setUpUserProperties(userId: String, authMethod: AnalyticsAuthMethod) {
        log("login", mapOf("UserId" to userId))
        Analytics.setAuthMethod(authMethod)
    }
}
