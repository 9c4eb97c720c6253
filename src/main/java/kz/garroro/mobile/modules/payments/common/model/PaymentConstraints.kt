/*
 * Describes a payment's fee, bonus use, amount limits and decimal places, and converts them to and
 * from a JSObject.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class PaymentConstraints(
    val fee: BigDecimal, // комиссия
    val bonusAllowed: Boolean, // применение бонусов разрешено
    val minAmount: BigDecimal?, // минимальная сумма
    val maxAmount: BigDecimal?, // максимальная сумма
    val bonusNoCalc: Boolean?,
    var amountFraction: Int? = 2 // количество цифр после запятой в сумме
) : JSConvertible {

    companion object {
        val READER: (JSObject) -> PaymentConstraints = {
            PaymentConstraints(
                it.getBigDecimal("fee"),
                it.getBooleanOpt("bonusAllowed") ?: false,
                it.getBigDecimalOpt("minAmount"),
                it.getBigDecimalOpt("maxAmount"),
                it.getBooleanOpt("bonusNoCalc"),
                it.getIntOpt("amountFraction") ?: 2
            )
        }
    }

    /**
     * Writes each field under the same key that READER reads.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putBigDecimal("fee", fee)
        putBoolean("bonusAllowed", bonusAllowed)
        putBigDecimal("minAmount", minAmount)
        putBigDecimal("maxAmount", maxAmount)
        putBoolean("bonusNoCalc", bonusNoCalc)
        putInt("amountFraction", amountFraction)
    }
}
