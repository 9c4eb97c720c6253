/*
 * A named analytics event with string parameters whose values may be null.
 */
package kz.garroro.mobile.common.analytics

interface AnalyticsEvent {
    val name: String
    val parameters: Map<String, String?>
}
