/*
 * Holds an optional numeric payment attribute together with its display mode, checked state, label
 * and required flag. It converts to a JSObject through toJSObject. READER converts it back, using
 * the same keys.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Attribute(
    val value: BigDecimal?,
    val mode: AttributeMode = AttributeMode.EDITABLE,
    val checked: Boolean?,
    val label: LocalizedString?,
    val required: Boolean?
): JSConvertible {

    override fun toJSObject(): JSObject = JSObject().also {
        it.putBigDecimal("value", value)
        // The mode is stored as its server string, which fromStringValue matches when reading.
        it.putString("mode", mode.serverValue)
        it.putBoolean("checked", checked)
        it.putObject("label", label)
        it.putBoolean("required", required)
    }

    companion object {
        /**
         * A missing or unknown mode, for example "locked", gives null from fromStringValue and
         * falls back to EDITABLE.
         */
        val READER: (JSObject) -> Attribute = {
            Attribute(
                    value = it.getBigDecimalOpt("value"),
                    mode = AttributeMode.fromStringValue(it.getStringOpt("mode")) ?: AttributeMode.EDITABLE,
                    checked = it.getBooleanOpt("checked"),
                    label = it.getObjectOpt("label", LocalizedString.READER),
                    required = it.getBooleanOpt("required")
            )
        }
    }

}
