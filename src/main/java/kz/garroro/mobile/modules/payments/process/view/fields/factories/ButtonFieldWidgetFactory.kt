/*
 * Builds a button widget for a flow parameter: its text comes from the parameter, and a click
 * sends the element's event to the page fragment.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.ButtonField

object ButtonFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // If the path, the flow or the parameter at that path is missing, null is returned and no
        // view is built.
        val parameter = paramPath?.let { fragment.flow?.getParameter(paramPath) } ?: return null
        return ButtonField(fragment.requireContext()).apply {
            onClickAction {
                element.event?.let { event ->
                    fragment.callEvent(event)
                }
            }
            // The parameter's string value is used first, with its localized label as the
            // fallback.
            setFieldValue(parameter.stringValue ?: parameter.label?.local)
        }
    }
}
