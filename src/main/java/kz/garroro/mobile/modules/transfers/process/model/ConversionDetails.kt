/*
 * Holds rate and targetAmount as BigDecimal values and writes them under those keys into a new
 * JSObject.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ConversionDetails(
    val rate: BigDecimal,
    val targetAmount: BigDecimal
) : JSConvertible {

    override fun toJSObject() = JSObject().also {
        it.putBigDecimal("rate", rate)
        it.putBigDecimal("targetAmount", targetAmount)
    }
}
