/*
 * Builds an on/off field bound to the parameter controller at paramPath, returning null without a
 * path or controller. The parameter stores the boolean as an int string. User changes are written
 * back through booleanToIntString, and the starting value is read through intStringToBoolean.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SwitchField
import kz.garroro.mobile.utils.booleanToIntString
import kz.garroro.mobile.utils.intStringToBoolean

object SwitchFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        if (paramPath == null) return null
        val parameterController = fragment.flow?.getParameter(paramPath) ?: return null
        val field = SwitchField(fragment.requireContext())

        element.label?.local?.let {
            field.label = it
        }
        element.description?.local?.let {
            field.setDescription(it)
        }

        field.onValueChanged {
            parameterController.setValue(booleanToIntString(it.value))
        }
        val stringValue = parameterController.stringValue
        if (stringValue != null) {
            field.value = intStringToBoolean(stringValue)
        } else {
            // With no stored value, the field defaults to off and that default is written back so
            // the parameter is not left unset.
            field.value = false
            val value = field.value
            if (value != null) {
                parameterController.setValue(booleanToIntString(value))
            }
        }

        return field
    }
}
