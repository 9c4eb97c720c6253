/*
 * Handles edits of the amount field: each new BigDecimal from the numeric field clears that
 * field's error state and is then written into the attribute pack's amount, so the pack holds
 * whatever value the user last entered.
 */
package kz.garroro.mobile.modules.payments.process.view

import java.math.BigDecimal

import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.process.controller.AttributePackController
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.NumericTextField

internal class AmountChangedHandler(
        private val numericField: NumericTextField,
        private val attr: AttributePackController,
        private val param: ParameterController,
        private val fragment: BillDetailsFragment,
        private val binding: PaymentsProcessBillDetailsFragmentBinding
): (ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit {
    override fun invoke(event: ValueChangedEvent<NumericTextField, BigDecimal>) {
        // The error is cleared before the value is stored, so a stale error from an earlier entry
        // never stays on screen after the user types again.
        numericField.clearError()
        attr.amount.value = event.value
    }
}
