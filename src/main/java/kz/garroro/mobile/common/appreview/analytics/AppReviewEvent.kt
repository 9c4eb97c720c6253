/*
 * Analytics event named AppReview. Its one parameter, "process", holds the alias of the flow that
 * asked for the review.
 */
package kz.garroro.mobile.common.appreview.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class AppReviewEvent(val process: Process): AnalyticsEvent {

    override val name = "AppReview"

    override val parameters = mapOf("process" to process.alias)

    enum class Process(val alias: String) {
        PAYMENTS("payments"),
        TRANSFERS("transfers")
    }
}
