/*
 * Builds a button that raises the element's event on click and shows a title plus a description
 * that follows a flow parameter, which may be absent.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.DescriptionButton

object DescriptionButtonFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val parameter = paramPath?.let { fragment.flow?.getParameter(paramPath) }
        fragment.flow?.getBilling(fragment.controllerId)
        return DescriptionButton(fragment.requireContext()).apply {
            onClickAction {
                // Unlike the plain button factory, the event is sent with a second argument of
                // true.
                element.event?.let { event ->
                    fragment.callEvent(event, true)
                }
            }
            // The title uses the parameter's label first and the element's label second.
            setFieldValue(parameter?.label?.local ?: element.label?.local)

            parameter?.stringValue?.let(::setDescription)
            // On each notification, a non-null value replaces the description; a null value resets
            // the title to the label and keeps the old description.
            parameter?.subscribe { controller ->
                val value = controller?.stringValue
                if (value != null) {
                    setDescription(value)
                } else {
                    setFieldValue(parameter.label?.local)
                }
            }
        }
    }
}
