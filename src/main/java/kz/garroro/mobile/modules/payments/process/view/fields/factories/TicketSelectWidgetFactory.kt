/*
 * Builds the ticket-selection field for a payment page element and keeps it tied to a flow
 * parameter found by its path. A click opens TicketSelectDialog with the parameter's current
 * ticket list. The dialog's result goes to TicketSelectCallback, which writes the returned tickets
 * back into the parameter and sets a count string as its value. That value then reaches the field
 * through the parameter subscription. The callback keeps only the path, and saves it in the
 * instance state, so it can find the parameter again after the fragment is recreated.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import kz.garroro.mobile.modules.payments.common.model.TicketSelect
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.TicketSelectDialog
import kz.garroro.mobile.modules.payments.process.view.fields.TicketSelectField

object TicketSelectWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // With no path there is no parameter to bind, so no widget is made.
        paramPath ?: return null

        val parameter = fragment.flow?.getParameter(paramPath) ?: return null
        val noOptionsMode = (element.extension as? ElementExtension.TicketSelect)?.noOptionsMode

        // Only HIDDEN suppresses the field. Any other mode, including null when the extension is
        // not a TicketSelect one, still builds it.
        if (noOptionsMode == NoOptionsMode.HIDDEN) return null

        val editMode = element.editMode
        val field = TicketSelectField(
            fragment.requireContext(),
            parameter.label ?: element.label,
            parameter.description ?: element.description,
            editMode
        )

        // Tickets and title are read at click time, so a list that the callback has replaced is
        // the one the dialog shows next.
        field.setClickCallback {
            val title = parameter.label?.ru ?: element.label?.ru
            val tickets = (parameter.extension as? ParameterExtension.Tickets)?.items
                ?: emptyList()

            fragment.pushDialogForResult(
                TicketSelectDialog.create(tickets, title),
                TicketSelectCallback(fragment.actor, paramPath)
            )
        }

        // Only DISABLED makes clickability depend on data: a null or empty ticket list gives
        // false. Every other mode is clickable.
        field.setClickableField(when (noOptionsMode) {
            NoOptionsMode.DISABLED -> {
                // если нет данных - поле становится некликабельным
                (parameter.extension as? ParameterExtension.Tickets)
                    ?.items
                    ?.isNotEmpty() ?: false
            }
            else -> true
        })

        parameter.stringValue?.let { field.fieldValue = it }

        // Keeps the field in sync with later value changes. Null notifications are skipped, so the
        // field keeps its last text.
        parameter.subscribe { parameter ->
            if (parameter != null) {
                field.fieldValue = parameter.stringValue
            }
        }
        return field
    }

    class TicketSelectCallback(
        actor: Actor? = null,
        var paramPath: ParamPath? = null
    ) : FragmentResultCallback<PageFragment, TicketSelectResult>(actor) {

        companion object {
            const val PARAM_PATH = "TicketSelectCallback#paramPath"
        }

        override fun onComplete(fragment: PageFragment?, result: TicketSelectResult) {
            // A Canceled result leaves the parameter untouched.
            if (result !is TicketSelectResult.Completed) return

            paramPath?.let { paramPath ->
                fragment ?: return@let
                val parameter = fragment.flow?.getParameter(paramPath) ?: return@let

                // Storing the returned list keeps the selection state for the next time the dialog
                // opens.
                parameter.extension = ParameterExtension.Tickets(result.tickets)

                // Zero selections clears the value. Three selections, for example, gives the
                // plural string for 3, with 3 used as both the quantity and the format argument.
                parameter.setValue(if (result.selectedCount == 0) null
                else {
                    fragment.resources.getQuantityString(
                        R.plurals.payment_select_tickets,
                        result.selectedCount,
                        result.selectedCount
                    )
                })
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)
            // If the key is missing, paramPath becomes null and onComplete then does nothing.
            paramPath = bundle.getParcelable(PARAM_PATH)
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            state.putParcelable(PARAM_PATH, paramPath)
        }
    }

    sealed class TicketSelectResult {

        class Completed(
            val tickets: List<TicketSelect>,
            val selectedCount: Int
        ) : TicketSelectResult()

        object Canceled : TicketSelectResult()
    }
}
