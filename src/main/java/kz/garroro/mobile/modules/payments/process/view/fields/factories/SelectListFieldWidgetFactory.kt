/*
 * Builds an inline list field showing all options of a parameter, or returns null when there is no
 * path, no flow or no matching parameter. Each selection is written to the parameter, and then the
 * element's event, if any, is fired on the fragment.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.SelectOption
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SelectListField

object SelectListFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        if (paramPath == null) return null

        val flow = fragment.flow ?: return null
        val param = flow.getParameter(paramPath) ?: return null

        val field = SelectListField(
            context = fragment.requireContext(),
            editMode = element.editMode
        ).apply {
            (element.label ?: param.label)?.let { setLabel(it.local) }
            // Options keep their order and key, with label and description reduced to their
            // localized text.
            setOptions(
                param.options.map { option ->
                    SelectOption(option.key, option.label?.local, option.description?.local)
                }
            )
            // The parameter is set before the event fires, so the event runs against the new
            // value.
            onValueChanged { event ->
                param.setValue(event.value)
                element.event?.let { event ->
                    fragment.callEvent(event)
                }
            }
        }

        return field
    }
}
