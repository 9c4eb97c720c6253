/*
 * Product payment details: a required BigDecimal amount and a months value kept as a String.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import java.math.BigDecimal

class ProductPaymentData(
    amount: BigDecimal,
    months: String
) {
    val amount = amount
    val months = months
}
