/*
 * Builds the input widget for one payment-form element bound to a flow parameter, or returns null
 * when no widget should be shown. The parameter is looked up through the fragment's flow, then the
 * first matching branch wins: a mask yields a masked field, NUMBER yields a numeric field, and
 * anything else a plain text field. Every widget writes user edits back into the parameter and
 * calls the element's event on the fragment when that event is of CHANGE type. Some fields are
 * prefilled from the current user's info.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.text.InputType
import android.view.View
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.fields.NumericTextField
import kz.garroro.mobile.view.fields.TextField

object TextFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val userInfo = userUnit.userController.userInfo

        // Returns null when there is no path, no flow, or the flow has no parameter for the path.
        val parameter =
            paramPath?.let { param -> fragment.flow?.getParameter(param) } ?: return null
        // USER_IIN is hidden only when the user is not authorized but the user info still holds an
        // IIN; in every other case it falls through and gets a widget.
        if (parameter.type == ParameterType.USER_IIN && !userUnit.userController.authorized) {
            if ((userInfo?.iin) != null) {
                return null
            }
        }
        // USER_PHONE is hidden whenever a login is known, whether or not the user is authorized.
        if (parameter.type == ParameterType.USER_PHONE) {
            if (userInfo?.login != null) {
                return null
            }
        }
        // USER_FULLNAME never gets a widget.
        if (parameter.type == ParameterType.USER_FULLNAME) {
            return null
        }

        // A mask takes priority over the type checks below, so a masked NUMBER parameter gets a
        // masked field rather than a numeric one.
        parameter.mask?.let { mask ->
            return MaskedEditTextField(fragment.requireContext(), initialMask = mask).apply {
                // A mask that accepts only digits switches the keyboard to numeric input.
                if (isDigitsOnly()) {
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                }
                setEditMode(element.editMode)
                fieldValue = parameter.stringValue
                hintValue = parameter.label?.local
                descriptionValue = element.description?.local
                        ?: parameter.description?.local
                onValueChanged { event ->
                    parameter.setValue(event.value)
                    if (element.event?.type == EventType.CHANGE) {
                        fragment.callEvent(element.event)
                    }
                }
                when (parameter.type) {
                    ParameterType.IIN -> {
                        // Prefills only when the parameter has no value yet, so a value already in
                        // the flow is kept; the parameter and the displayed value are both set so
                        // they match.
                        if ((userInfo?.iin) != null && parameter.stringValue == null) {
                            parameter.setValue(userInfo.iin)
                            fieldValue = userInfo.iin
                        }
                        // The IIN field is marked secure whether or not it was prefilled.
                        setSecure(true)
                    }
                    ParameterType.PHONE -> {
                        if ((userInfo?.login) != null && parameter.stringValue == null) {
                            parameter.setValue(userInfo.login)
                            fieldValue = userInfo.login
                        }
                    }
                    else -> {}
                }
            }
        }

        if (parameter.type == ParameterType.NUMBER) {
            return NumericTextField(fragment.requireContext()).apply {
                // Any edit mode other than EDITABLE makes the field read-only.
                isReadonly = element.editMode != EditMode.EDITABLE
                // A missing decimal is shown as zero, but the parameter itself stays unset until
                // the user edits the field.
                fieldValue = parameter.decimalValue ?: BigDecimal.ZERO
                setHint(parameter.label?.local)
                // Amount-affecting numbers show the KZT suffix and take their number of decimal
                // places from the billing's amount fraction when a billing exists.
                if (parameter.affectsAmount) {
                    suffix = Currency.KZT.value
                    fragment.flow?.getBilling(fragment.controllerId)?.let { billing ->
                        setDecimalSymbolsCount(billing.amountFraction)
                    }
                }
                (element.description ?: parameter.description)?.let {
                    setDescription(it.local)
                }
                onValueChanged { event ->
                    parameter.setValue(event.value.toString())
                    if (element.event?.type == EventType.CHANGE) {
                        fragment.callEvent(element.event)
                    }
                }
            }
        }

        return TextField(fragment.requireContext()).apply {
            isReadonly = element.editMode != EditMode.EDITABLE
            fieldValue = parameter.stringValue
            setHint(parameter.label?.local)
            when (parameter.type) {
                ParameterType.EMAIL -> {
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                }
                ParameterType.FULLNAME -> {
                    // FULLNAME is overwritten with the user's full name each time the widget is
                    // built, even if the parameter already had a value, and becomes null when
                    // there is no user info.
                    parameter.setValue(userInfo?.fullName)
                    fieldValue = userInfo?.fullName
                }
                else -> {}
            }
            (element.description ?: parameter.description)?.let {
                setDescription(it.local)
            }
            onValueChanged { event ->
                parameter.setValue(event.value)
                if (element.event?.type == EventType.CHANGE) {
                    fragment.callEvent(element.event)
                }
            }
        }
    }
}
