/*
 * Keeps only the numeric value of an AttributeData and writes it to a JSObject under the key
 * "value".
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AttributeShortData(
    val value: BigDecimal
) : JSConvertible {

    constructor(attribute: AttributeData) : this(attribute.value)

    override fun toJSObject(): JSObject = JSObject().putBigDecimal("value", value)

}
