/*
 * Describes the language change for analytics, with the region tag lowercased (RU gives "ru-ru")
 * and an optional product name that may be null.
 */
package kz.garroro.mobile.common.locale.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.locale.Locale

class LocaleChangeAnalyticsEvent(locale: Locale, product: String?) : AnalyticsEvent {
    override val name: String = "language_change"

    override val parameters : Map<String, String?> = mapOf(
        "language" to locale.value.lowercase(java.util.Locale.getDefault()),
        "product" to product
    )
}
