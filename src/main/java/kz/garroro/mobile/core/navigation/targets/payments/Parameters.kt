/*
 * Holds subscription parameters and an optional amount read from JSON; READER turns a missing
 * "parameters" array into an empty list and a missing "amount" into null.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import java.math.BigDecimal
import kz.garroro.mobile.modules.payments.main.model.SubscriptionParameter
import kz.garroro.mobile.utils.json.JSObject

data class Parameters(
    val parameters: List<SubscriptionParameter> = emptyList(),
    val amount: BigDecimal?
) {
    companion object {
        val READER: (JSObject) -> Parameters = {
            Parameters(
                parameters = it.getObjectArrayOpt("parameters", SubscriptionParameter.READER) ?: emptyList(),
                amount = it.getBigDecimalOpt("amount")
            )
        }
    }
}
