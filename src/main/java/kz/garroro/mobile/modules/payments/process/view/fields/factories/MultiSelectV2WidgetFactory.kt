/*
 * Builds an editable multi-select field bound to the flow parameter at the given path, returning
 * null when the path or parameter is missing. User changes are written straight back through
 * setValue, and the parameter's list value seeds the field. The factory also turns off the page's
 * pay block when nothing can be chosen.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.MultiSelectV2Field

object MultiSelectV2WidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val param = fragment.flow?.getParameter(paramPath ?: return null) ?: return null
        return MultiSelectV2Field(fragment.requireContext(), null, 0, element.editMode, fragment.flow).apply {
            onValueChanged { param.setValue(it.value) }
            fieldValue = param.listValue
            // The element label takes precedence over the parameter label, and the label is set
            // only when one of them exists.
            if (element.label != null || param.label != null) {
                setLabel(element.label?.local ?: param.label?.local ?: "")
            }
            // With no options, or only disabled ones, the user cannot make a selection, so the pay
            // block is hidden. Nothing here sets it back to shown.
            if (param.options.isEmpty() || param.options.all { it.status == OptionStatus.DISABLED }) {
                fragment.showPayBlock = false
            }
            setOptions(param.options)
        }
    }
}
