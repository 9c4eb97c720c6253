/*
 * Sends a launch URL, with a region id added, to the server under the PAY_LAUNCH action and reads
 * a PayLaunchResponse. call builds the final URL and wraps it in Request. Request's toJSObject
 * sends the URL as "launchUrl". It also sends "abTests", a string built from every RemoteConfig
 * key with the prefix payments_process_.
 */
package kz.garroro.mobile.modules.payments.main.action

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

object PayLaunchAction {
    fun call(url: UrlWrap, regionId: String): DeferredResult<PayLaunchResponse> {
        // Uses '?' when the URL has no query parameters and '&' otherwise, e.g. "a/b" gives
        // "a/b?region_id=7" and "a/b?x=1" gives "a/b?x=1&region_id=7". regionId is appended
        // without encoding.
        val finalUrl = url.toString() +
                (if (url.parameters.isEmpty()) "?region_id=" else "&region_id=") +
                        regionId
        return server.sendMessage(Request(finalUrl), PayLaunchResponse.READER)
    }

    private class Request(
            val url: String
    ) : ClientMessage {
        override val action: String = "PAY_LAUNCH"

        // Joins entries as "key:value" pairs separated by ';'
        private fun Set<String>.toSingleString(): String {
            // i only records whether a separator must come before the current entry.
            var i = 0
            var result = ""
            forEach {
                if (i != 0) result += ";"
                // Each key is looked up again in RemoteConfig, so {"a","b"} gives "a:" plus a's
                // value, then ";b:" plus b's value. An empty set gives an empty string.
                result += "$it:${RemoteConfig.getString(it)}"
                i++
            }
            return result
        }

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("launchUrl", url)
                putString("abTests", RemoteConfig.getArrByPrefix("payments_process_").toSingleString())
            }
        }

    }
}
