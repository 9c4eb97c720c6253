/*
 * Logs the raw JSON, then reads its "parameters" map through jsReadCatching and passes it to
 * getCurrentLocation.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.json.JSObject

class GetCurrentGeolocationAction(private val mi: WebPageView.MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        Log(mi).info("Web: requestGeolocationPermission: $json)")
        // A missing "parameters" key gives an empty map, so the location request still goes ahead.
        mi.webPageView.jsReadCatching { JSObject(json).getMapOpt("parameters") ?: emptyMap() }
            ?.let { parameters ->
                mi.webPageView.jsDelegate?.getCurrentLocation(parameters)
            }
    }
}
