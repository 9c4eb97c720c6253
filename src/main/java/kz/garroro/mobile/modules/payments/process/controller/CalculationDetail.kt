/*
 * Holds one calculated line: usage, tax value and amount for a Tax; usage defaults to zero.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import kz.garroro.mobile.modules.payments.common.model.Tax

data class CalculationDetail(
    var usage: BigDecimal? = BigDecimal.ZERO,
    var taxValue: BigDecimal,
    var amount: BigDecimal,
    var tax: Tax
)
