/*
 * Holds the callback names and analytics data that READER parses from a JSObject.
 */
package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.utils.json.JSObject

class AuthorizeData(
    val successCallback: String,
    val cancelCallback: String?,
    val analyticsParams: Map<String, String>,
    val analyticsEvents: List<String>,
) {

    companion object {

        /**
         * Only successCallback is read as required; a missing analyticsParams or analyticsEvents
         * becomes an empty collection rather than null.
         */
        val READER = { it: JSObject ->
            AuthorizeData(
                successCallback = it.getString("successCallback"),
                cancelCallback = it.getStringOpt("cancelCallback"),
                analyticsParams = it.getMapOpt("analyticsParams") ?: emptyMap(),
                analyticsEvents = it.getStringArrayOpt("analyticsEvents") ?: emptyList(),
            )
        }
    }
}
