/*
 * Builds a multi-select field bound to the flow parameter at the given path, or returns null when
 * the path or parameter is missing. Selections are written back to the parameter, and its list
 * value becomes the initial selection.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.MultiSelectField

object MultiSelectWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val param = fragment.flow?.getParameter(paramPath ?: return null) ?: return null
        return MultiSelectField(fragment.requireContext(), element.editMode).apply {
            onValueChanged { param.setValue(it.value) }
            fieldValue = param.listValue
            // A label is applied only if the element or the parameter has one, with the element's
            // label taking precedence.
            if (element.label != null || param.label != null) {
                setLabel(element.label?.local ?: param.label?.local)
            }
            setOptions(param.options)
        }
    }
}
