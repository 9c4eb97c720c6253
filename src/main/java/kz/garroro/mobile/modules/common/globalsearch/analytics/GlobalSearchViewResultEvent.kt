package kz.garroro.mobile.modules.common.globalsearch.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

/**
 * The search page's result summary, as returned by `searchHelper.logEventBeforeUnload()`: each key
 * of the JSON object becomes a parameter.
 */
class GlobalSearchViewResultEvent(
    override val parameters: Map<String, String?>
) : AnalyticsEvent {
    override val name = "wvGlobalSearchViewResult"

    companion object {
        val READER: (JSObject) -> GlobalSearchViewResultEvent = { json ->
            GlobalSearchViewResultEvent(json.keys().asSequence().associateWith { json.getStringOpt(it) })
        }
    }
}
