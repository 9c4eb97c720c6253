/*
 * Enumerates campaign triggers, each keyed by a lowercase string value.
 */
package kz.garroro.mobile.core.pcm.analytics.model

enum class PcmCampaignTrigger(val value: String) {
    CLICK("click"),
    VIEW("view");

    companion object {
        /**
         * Null or unmatched input yields null; matching is case-sensitive.
         */
        fun fromStringValue(value: String?) = values().find { value == it.value }
    }
}
