/*
 * Builds a pageview event with type fixed to Webview, carrying the url plus an optional module
 * name and status, either of which may be null.
 */
package kz.garroro.mobile.core.web.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class WebViewAnalyticsEvent(url: String, webPageName: String?, status: String? = null) : AnalyticsEvent {

    override val name: String = "pageview"

    override val parameters: Map<String, String?> = mapOf(
        "type" to "Webview",
        "WebviewModule" to webPageName,
        "url" to url,
        "status" to status
    )
}
