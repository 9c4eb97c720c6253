/*
 * Carries the inputs of a payment process and builds them from a JSObject through READER. Every
 * key is read with an optional getter, so a missing key leaves the value null or falls back to a
 * default.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.math.BigDecimal

import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.utils.json.JSObject

data class ProcessArguments(
    val amount: BigDecimal? = null,
    val parameters: List<TemplateParameter> = emptyList(),
    val subscriptionId: String? = null,
    val notification: SubscriptionNotification? = null,
    val serviceId: String? = null,
    val serviceName: String? = null,
    val paymentDetails: String? = null,
    val tabTitle: String? = null,
    val isRepayment: Boolean,
    val analyticsData: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * A missing parameters, isRepayment or analyticsData key becomes an empty list, false or
         * an empty map. isRepayment has no constructor default, so direct callers must always pass
         * it.
         */
        val READER: (JSObject) -> ProcessArguments = {
            ProcessArguments(
                amount = it.getBigDecimalOpt("amount"),
                parameters = it.getObjectArrayOpt("parameters", TemplateParameter.READER) ?: emptyList(),
                subscriptionId = it.getStringOpt("subscriptionId"),
                notification = it.getObjectOpt("notification", SubscriptionNotification.READER),
                serviceId = it.getStringOpt("serviceId"),
                serviceName = it.getStringOpt("serviceName"),
                paymentDetails = it.getStringOpt("paymentDetails"),
                tabTitle = it.getStringOpt("tabTitle"),
                isRepayment = it.getBooleanOpt("isRepayment") ?: false,
                analyticsData = it.getMapOpt("analyticsData") ?: emptyMap()
            )
        }
    }
}
