/*
 * Builds a sign-in event whose name comes from the caller. Its parameters hold the auth method
 * alias plus any extra params.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent

class EntranceSignInFunnelAmplitudeEvent(override val name: String, private val authMethod: AnalyticsAuthMethod,
                                         private val params: Map<String, String?>?) : AnalyticsEvent {
    /**
     * Filled once during construction; the constructor properties are already set when
     * putParameters runs.
     */
    override val parameters: Map<String, String?> = putParameters()

    private fun putParameters(): Map<String, String?> {
        val param = mutableMapOf<String, String?>()
        param["auth_method"] = authMethod.alias
        // Extra params are copied after auth_method, so a caller key named auth_method overwrites
        // the alias; a null map leaves only auth_method.
        params?.let {
            for((key, value) in it){
                param[key] = value
            }
        }
        return param
    }
}
