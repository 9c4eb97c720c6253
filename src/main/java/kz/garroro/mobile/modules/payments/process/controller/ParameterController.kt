/*
 * Wraps a mutable ParameterData and exposes its fields, value changes and computed amount to the
 * payment process. setValue, setOptions, update and the extension setter change the shared data
 * object in place. setValue, update and any change in the attribute pack notify the subscribed
 * listeners, each of which receives this controller. The amount adds the parsed value, selected
 * attributes, chosen option prices and ticket totals. actor must be set through init before it is
 * read.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.DecimalUtils

class ParameterController(private val data: ParameterData) {
    lateinit var actor: Actor

    /**
     * id, label, description, mask and dynamicOptions are captured once at construction, while
     * type, constraints and affectsAmount read the data on each access.
     */
    val id = data.id
    val type get() = data.type
    val constraints get() = data.constraints
    val label = data.label
    val description = data.description
    val mask = data.mask

    val dynamicOptions = data.dynamicOptions

    val affectsAmount get() = data.affectsAmount

    /**
     * Listeners run in subscription order; the same lambda can be added twice and is then called
     * twice, and unsubscribe removes only one copy.
     */
    private val valueListeners = mutableListOf<(controller: ParameterController) -> Unit>()

    fun init(actor: Actor) {
        this.actor = actor
    }

    val stringValue: String?
        get() = data.value

    val listValue: List<String>
        get() = data.values

    /**
     * null resets both the single value and the list; a String sets only value and a List only
     * values, leaving the other field untouched; listeners fire after each of these cases.
     */
    fun setValue(value: Any?) {
        when (value) {
            null -> {
                data.value = null
                data.values = mutableListOf()
            }
            is String -> data.value = value
            is List<*> -> data.values = value as List<String>
            else -> TODO("incorrect value type")
        }
        fireValueChanged(this)
    }

    /**
     * A null result counts as zero in amount.
     */
    val decimalValue: BigDecimal?
        get() = DecimalUtils.toDecimal(stringValue)

    fun subscribe(listener: (controller: ParameterController) -> Unit) = valueListeners.add(listener)

    fun unsubscribe(listener: (controller: ParameterController) -> Unit) = valueListeners.remove(listener)

    private fun fireValueChanged(value: ParameterController) {
        valueListeners.forEach { it.invoke(value) }
    }

    var extension: ParameterExtension?
        get() = data.extension
        set(value) {
            data.extension = value
        }

    val options: List<Option>
        get() = data.options

    fun setOptions(options: List<Option>) {
        // When the extension is of type Options, it receives the same list, so both views stay in
        // step.
        data.options = options
        (extension as? ParameterExtension.Options)?.options = options
    }

    /**
     * Selects an option, adding it to the options first when it came from a search and is not
     * among them, so the value always has its option.
     */
    fun setValueWithOption(option: Option) {
        // Options are matched by key only, so an option whose key is already present keeps the
        // existing entry even if its value differs.
        if (options.none { it.key == option.key }) setOptions(options + option)
        setValue(option.key)
    }

    fun copyData(): ParameterData {
        return data.copy()
    }

    fun update(parameter: TemplateParameter) {
        data.update(parameter)
        // Listeners fire after every template update, whether or not the value changed.
        fireValueChanged(this)
    }

    val isCommonDebt get() = id == "commonDebt"

    /**
     * For example, if stringValue parses to 100, the selected attributes total 20, one chosen
     * option is worth 5 and one ticket costs 10 with quantity 3, the amount is 100 + 20 + 5 + 30 =
     * 155.
     */
    val amount: BigDecimal
        get() {
            val baseAmount = decimalValue ?: BigDecimal.ZERO
            val attributeAmount = attributeAmount
            val optionsAmount = optionsAmount
            val extensionAmount = extensionAmount
            return baseAmount
                .add(attributeAmount)
                .add(optionsAmount)
                .add(extensionAmount)
        }

    private val attributeAmount: BigDecimal
        get() {
            var result = BigDecimal.ZERO
            val attributes = attributes
            // Attributes contribute only while selected.
            if (attributes != null && attributes.selected) {
                result = result.add(attributes.totalAmount)
            }
            return result
        }

    private val optionsAmount: BigDecimal
        get() {
            var result = BigDecimal.ZERO
            if (affectsAmount) {
                // Only options whose keys appear in listValue and whose value is non-null count,
                // and only when affectsAmount is set; a value that fails to parse adds zero.
                val listValues = options.filter { listValue.contains(it.key) && it.value != null }
                listValues.forEach { option ->
                    result = result.add(DecimalUtils.toDecimal(option.value) ?: BigDecimal.ZERO)
                }
            }
            return result
        }

    private val extensionAmount: BigDecimal
        get() {
            val extension = extension
            var extensionAmount = BigDecimal.ZERO
            if (extension is ParameterExtension.Tickets) {
                extension.items?.forEach {
                    // Each ticket adds amount × quantity, e.g. quantity 2 at 1500 adds 3000; null
                    // items add nothing.
                    val amount = it.amount.multiply(BigDecimal.valueOf(it.quantity.toLong()))
                    extensionAmount = extensionAmount.add(amount)
                }
            }
            return extensionAmount
        }

    /**
     * Built once at construction, and only when the data has attributes; its subscription forwards
     * every attribute change to this controller's listeners, so attribute edits reach the same
     * subscribers as value edits.
     */
    val attributes = data.attributes?.let { attributes ->
        val controller = AttributePackController(attributes)
        controller.subscribe { fireValueChanged(this@ParameterController) }
        controller
    }
}
