/*
 * Analytics event named paymentCancel. It carries the step, an optional button action, the service
 * and category names, and an optional error message.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Action
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Step

/**
 * A step of cancelling a payment from its receipt; the payment's analytics data is merged last.
 */
class HistoryBillAlertEvent(
    step: Step,
    action: Action? = null,
    serviceName: String,
    categoryName: String,
    description: String? = null,
    analyticsData: Map<String, String>,
) : AnalyticsEvent {
    override val name = "paymentCancel"
    /**
     * Because analyticsData is added with +, any key it shares with these five replaces that
     * value; action and errorMessage are null when not given.
     */
    override val parameters = mapOf(
        "step" to step.alias,
        "action" to action?.alias,
        "paymentName" to serviceName,
        "paymentCategory" to categoryName,
        "errorMessage" to description,
    ) + analyticsData
}
