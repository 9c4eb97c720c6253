package kz.garroro.mobile.core.pcm.analytics.model

// action for an analytic event for PCM
enum class PcmAnalyticAction(val value: String) {
    VIEWED("viewed"),
    CLICKED("clicked");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Returns null for null or an unknown string; matching is exact and case-sensitive.
         */
        fun fromStringValue(value: String?) = values().find { value == it.value }
    }
}
