/*
 * Builds a masked phone-number input for a payment page element and binds it to the flow parameter
 * at the given path. The field takes its mask, label, value and description from that parameter,
 * follows later changes to it, and writes user edits back to it. Tapping the contact icon starts a
 * platform pick request. When a number is picked, the request reaches the page's flow through its
 * actor and sets the same parameter. The request saves and restores the path with instance state,
 * so the result can still be applied after the fragment is recreated.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess

object PhoneNumberFieldWidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? {
        // A null path gives no widget. The result is also null when the fragment has no flow or
        // the parameter is not found.
        return if (paramPath == null) {
            null
        } else {
            fragment.flow?.getParameter(paramPath)?.let { controller ->
                MaskedPhoneNumberField(
                    fragment.requireContext(),
                    initialMask = controller.mask
                ).apply {
                    setEditMode(element.editMode)
                    hintValue = controller.label?.local
                    showErrorDescription = false

                    controller.mask?.let { mask = it }
                    setValueWithoutFocus(controller.stringValue)
                    (element.description ?: controller.description)?.let { descr ->
                        descriptionValue = descr.local
                    }
                    ContextCompat.getDrawable(context, R.mipmap.ic_contact)?.let(::setEndIcon)
                    onEndIconClickAction {
                        fragment.runPlatformRequest(
                            PhoneNumberPickRequest(
                                fragment.actor,
                                paramPath,
                                fragment.flow?.useLocalized)
                        )
                    }
                    // This flag is true only while the onValueChanged handler below calls
                    // controller.setValue. It stops the subscriber from raising COMPLETE a second
                    // time for a typed value.
                    var settingFromTyping = false
                    controller.subscribe {
                        it?.stringValue?.let { value ->
                            fieldValue = value
                            // Fire the element's COMPLETE event once the number is fully entered
                            element.event
                                ?.takeIf { event -> !settingFromTyping && isComplete() && event.type == EventType.COMPLETE }
                                ?.let { event -> fragment.callEvent(event) }
                        }
                    }
                    // User typing writes back to the controller, which may also notify the
                    // subscriber above; that notification does not raise COMPLETE, it is raised here.
                    onValueChanged {
                        settingFromTyping = true
                        // The finally block clears the flag even if setValue throws. Without it,
                        // later updates from outside would never raise COMPLETE.
                        try {
                            controller.setValue(it.value)
                        } finally {
                            settingFromTyping = false
                        }
                        element.event
                            ?.takeIf { event -> isComplete() && event.type == EventType.COMPLETE }
                            ?.let { event -> fragment.callEvent(event) }
                    }
                }
            }
        }
    }

    /**
     * paramPath is a var because onRestoreInstanceState replaces it from the saved bundle.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        private var paramPath: ParamPath? = null,
        useLocalized: Boolean? = null
    ) : AbstractPhoneNumberPickRequest(
        actor,
        process = PhoneNumberPickProcess.PAYMENTS,
        useLocalized = useLocalized ?: false
    ) {
        /**
         * Any result other than Picked is ignored. The flow is looked up through the current
         * actor, which may have been replaced on restore, so it is not captured when the request
         * is created.
         */
        override fun onComplete(result: PhoneNumberPickResult) {
            if (result is PhoneNumberPickResult.Picked) {
                (actor?.asFragment() as? PageFragment)?.flow?.let { flow ->
                    paramPath?.let { path ->
                        flow.getParameter(path)?.setValue(result.phoneNumber)
                    }
                }
            }
        }

        /**
         * Restore rebinds the actor and reads back the path that onSaveInstanceState stored under
         * STATE_PARAM_PATH.
         */
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor
            paramPath = state.getParcelable(STATE_PARAM_PATH)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(STATE_PARAM_PATH, paramPath)
        }

        companion object {
            private const val STATE_PARAM_PATH = "kz.garroro.mobile.PhoneNumberPickRequest#ParamPath"
        }
    }
}
