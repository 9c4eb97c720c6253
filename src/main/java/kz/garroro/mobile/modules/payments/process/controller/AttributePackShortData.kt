/*
 * Holds a reduced copy of an AttributePackData: the total, the selection flag and the optional
 * current and previous readings. It serializes these four fields to a JSObject, and the secondary
 * constructor wraps each reading in an AttributeShortData.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AttributePackShortData(
    val totalAmount: BigDecimal,
    val selected: Boolean,
    val currentReadings: AttributeShortData?,
    val previousReadings: AttributeShortData?
) : JSConvertible {

    constructor(attributePack: AttributePackData) : this(
        totalAmount = attributePack.totalAmount,
        selected = attributePack.selected,
        currentReadings = attributePack.currentReadings?.let { AttributeShortData(it) },
        previousReadings = attributePack.previousReadings?.let { AttributeShortData(it) }
    )

    override fun toJSObject(): JSObject = JSObject().apply {
        putBigDecimal("totalAmount", totalAmount)
        putBoolean("selected", selected)
        putObject("currentReadings", currentReadings)
        putObject("previousReadings", previousReadings)
    }

}
