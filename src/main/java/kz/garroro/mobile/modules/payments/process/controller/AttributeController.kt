/*
 * Wraps an AttributeData and calls subscribed listeners whenever checked or value is set through
 * it; the other properties read straight from the data. calcValue counts the value only while
 * checked, and isValid rejects a non-positive value on required attributes.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.AttributeMode

class AttributeController(val data: AttributeData) {

    private val valueListeners = arrayListOf<(AttributeController) -> Unit>()

    /**
     * The data is updated before listeners run, so they see the new state; they run even when the
     * value is unchanged, and writes made directly on data notify no one.
     */
    var checked: Boolean
        get() = data.checked
        set(value) = data.also {
            it.checked = value
            fireValueChanged()
        }.let {
            Unit
        }

    val label: LocalizedString?
        get() = data.label

    val mode: AttributeMode
        get() = data.mode

    val required: Boolean
        get() = data.required

    var value: BigDecimal
        get() = data.value
        set(value) = data.also {
            it.value = value
            fireValueChanged()
        }.let {
            Unit
        }

    val calcValue: BigDecimal
        get() = if (checked) value else BigDecimal.ZERO

    private fun fireValueChanged() {
        valueListeners.forEach { it(this) }
    }

    /**
     * Example: a required attribute with value 0 is invalid even while unchecked.
     */
    val isValid get() = !(required && value <= BigDecimal.ZERO)

    fun subscribe(listener: (AttributeController) -> Unit) = valueListeners.add(listener)

    fun unsubscribe(listener: (AttributeController) -> Unit) = valueListeners.remove(listener)

}
