/*
 * Builds the amount widget for a payment page element, choosing the view type by edit mode. The
 * billing is looked up from the fragment's flow by controller id and may be null. Editable
 * elements get a NumericTextField that writes user input into that billing and reloads from it
 * when the billing notifies. Other modes get an AmountField that only mirrors the billing amount.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField
import kz.garroro.mobile.view.fields.NumericTextField

object AmountFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // A detached fragment yields no widget here instead of throwing.
        val context = fragment.context ?: return null
        val billing = fragment.flow?.getBilling(fragment.controllerId)

        return when (element.editMode) {
            EditMode.EDITABLE -> {
                val modifyNumericTextField = NumericTextField(context).apply {
                    isReadonly = element.editMode != EditMode.EDITABLE
                    setHint(context.resources.getString(R.string.payment_amount))
                    suffix = context.resources.getString(R.string.currency_kzt_symbol)
                    element.description?.let { description ->
                        description.local?.let { descriptionLocal ->
                            setDescription(descriptionLocal)
                        }
                    }
                    // With no billing or no amount, the field starts at zero.
                    fieldValue = billing?.amount ?: BigDecimal.ZERO
                }

                // A local function, so it can be passed to subscribe as a function reference.
                fun updateAmount() {
                    modifyNumericTextField.fieldValue = billing?.amount ?: BigDecimal.ZERO
                }

                if (billing != null) {
                    // The fraction digits come from the billing; without one, the field keeps its
                    // default.
                    modifyNumericTextField.setDecimalSymbolsCount(billing.amountFraction)
                }
                // Edits are stored in the shared billing object, not only in the view.
                modifyNumericTextField.onValueChanged { billing?.amount = it.value }
                // External billing changes refresh the field.
                billing?.subscribe(::updateAmount)

                modifyNumericTextField
            }
            else -> {
                // Read-only display for every non-editable mode.
                AmountField(context).apply {
                    setEditMode(element.editMode)
                    element.description?.let { description ->
                        description.local?.let { descriptionLocal ->
                            setDescriptionAmount(descriptionLocal)
                        }
                    }
                    // Unlike the editable branch, a missing amount stays null here rather than
                    // becoming zero.
                    fieldValue = billing?.amount
                    // The listener runs only if subscribe was reached, so billing is non-null
                    // inside it.
                    billing?.subscribe(listener = { fieldValue = billing.amount })
                }
            }
        }
    }
}
