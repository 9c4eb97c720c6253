/*
 * Wraps the reply to a parameters request; READER reads the non-optional "subscriptionInfo" object
 * through Parameters.READER.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.utils.json.JSObject

data class ParametersResponse(
    val subscriptionInfo: Parameters
) {
    companion object {
        val READER: (JSObject) -> ParametersResponse = {
            ParametersResponse(
                subscriptionInfo = it.getObject("subscriptionInfo", Parameters.READER)
            )
        }
    }
}
