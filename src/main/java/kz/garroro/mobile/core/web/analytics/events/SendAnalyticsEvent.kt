/*
 * Holds an event name and multi-valued string parameters read from JSON. The parameters map stays
 * empty, so the values reach analytics only through toBundle.
 */
package kz.garroro.mobile.core.web.analytics.events

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

class SendAnalyticsEvent(
    override val name: String,
    private val params: Map<String, ArrayList<String>>
) : AnalyticsEvent {

    override val parameters: Map<String, String?> = mapOf()

    fun toBundle(): Bundle {
        return Bundle().apply {
            // A one-item list is stored as a plain string, so ["a"] becomes "a". Longer lists stay
            // string lists, and empty lists are dropped.
            params.forEach { (k, v) ->
                when (v.size) {
                    1 -> this.putString(k, v.first())
                    0 -> {}
                    else -> this.putStringArrayList(k, v)
                }
            }
        }
    }

    companion object {
        val READER: (JSObject) -> SendAnalyticsEvent = {
            SendAnalyticsEvent(
                name = it.getString("event"),
                params = it.getStringArrayListMap("parameters")
            )
        }
    }
}
