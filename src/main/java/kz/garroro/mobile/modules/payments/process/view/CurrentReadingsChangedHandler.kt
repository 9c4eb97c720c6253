/*
 * Handles edits of the current meter reading: it clears the amount field's error, stores the new
 * value in the current-readings attribute, refreshes the usage and amount fields from the
 * attribute pack, and marks the edited field with an error if the stored reading is invalid.
 */
package kz.garroro.mobile.modules.payments.process.view

import java.math.BigDecimal

import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.process.controller.AttributeController
import kz.garroro.mobile.modules.payments.process.controller.AttributePackController
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.NumericTextField

internal class CurrentReadingsChangedHandler(
    private val currReadings: AttributeController,
    private val numericField: NumericTextField,
    private val attr: AttributePackController,
    private val param: ParameterController,
    private val fragment: BillDetailsFragment,
    private val binding: PaymentsProcessBillDetailsFragmentBinding
) : (ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit {
    override fun invoke(event: ValueChangedEvent<NumericTextField, BigDecimal>) {
    binding.amount.clearError()
    currReadings.value = event.value
    // Usage and amount are read only after the new reading is stored, so the fields show what the
    // pack reports for the updated value.
    binding.usage.fieldValue = attr.usage
    binding.amount.fieldValue = attr.amount.value
    // Validity is checked after the fields are refreshed, so usage and amount are updated even
    // when the reading is invalid.
    if (!currReadings.isValid) {
        numericField.setError()
    }
}
}
