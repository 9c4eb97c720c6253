/*
 * Builds a date input for a flow parameter, seeded with the element's edit mode, the parameter's
 * date limits and its current string value, and writes each picked date back into the parameter.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import java.util.Date
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.DateField
import kz.garroro.mobile.utils.Dates

object DateWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // A missing path, flow or parameter yields no view.
        val parameter = paramPath?.let { fragment.flow?.getParameter(paramPath) } ?: return null
        val dateView = DateField(
            context = fragment.requireContext(),
            element.editMode,
            parameter.constraints?.minDate,
            parameter.constraints?.maxDate,
            parameter.stringValue
        ).apply {
            onValueChanged {
                // A null date is not stored; any other date is saved in MMyyyy form, so only month
                // and year survive and the day is dropped.
                parameter.setValue(value = Dates.format(it.value ?: return@onValueChanged, format = "MMyyyy"))
            }
        }
        when {
            // The element's description takes priority over the parameter's, and if neither is set
            // no description is applied.
            element.description != null ->
                dateView.setDescriptionDate(element.description?.local)
            parameter.description != null ->
                dateView.setDescriptionDate(parameter.description?.local)
        }
        return dateView
    }
}
