/*
 * Builds the view for a parameter-backed select element, or returns null when there is no path, no
 * flow or no matching parameter, or when the parameter has no options and the element's no-options
 * mode is HIDDEN. It reads the element's Select extension and, through its search action id, the
 * page's action data. From these it takes the data type, the page size and a list of prefilled
 * parameters. A tap hands a SelectListFragment to the flow. The field shows the label of the
 * option whose key equals the parameter's current value, and a subscription refreshes it on later
 * updates.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.common.model.TemplateActionExtension
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.SelectListFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SelectField

object SelectFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        if (paramPath == null) return null

        val flow = fragment.flow ?: return null
        val param = flow.getParameter(paramPath) ?: return null

        val parameterId = param.id
        val extension = element.extension
        val selectExtension = extension as? ElementExtension.Select
        val search = selectExtension?.search

        val actionId = search?.action
        // Action data is looked up only when the element has a Select extension whose search names
        // an action; otherwise search-related values below stay null.
        val actionData = if (selectExtension != null && actionId != null && fragment.flow != null) {
            fragment.flow?.getActionData(fragment.pageIndex, actionId)
        } else {
            null
        }

        val templateExtension = actionData?.actionExtension
        val searchExtension = templateExtension as? TemplateActionExtension.SearchExtension

        val dataType = searchExtension?.dataType

        val pageSize = selectExtension?.pagination?.size
        // Each key listed by the action becomes an AddParameter carrying that parameter's current
        // string value under this fragment's controllerId, possibly null. The list is captured
        // when the view is built, not when the user taps, and is empty without action data.
        val prefilledParams = actionData?.parameters?.map { key ->
            val paramValue = fragment.flow?.getParameter(key, fragment.controllerId)?.stringValue
            AddParameter(id = key, value = paramValue)
        }.orEmpty().toMutableList()

        // Only HIDDEN suppresses the view when options are empty; any other mode, or no mode,
        // still builds the field.
        if (param.options.isEmpty()) {
            when (selectExtension?.noOptionsMode) {
                NoOptionsMode.HIDDEN -> {
                    return null
                }
                else -> Unit
            }
        }

        val field = SelectField(
            context = fragment.requireContext(),
            title = element.label ?: param.label,
            editMode = element.editMode,
        ).apply {
            // On tap the list fragment gets the field's current title, and a page size of 0 when
            // the extension sets no pagination size.
            selectCallback = {
                val searchFragment = SelectListFragment.create(
                    value = param.stringValue,
                    title = getTitle()?.local,
                    paramId = parameterId,
                    pageIndex = fragment.pageIndex,
                    search = selectExtension?.search,
                    event = element.event,
                    dataType = dataType,
                    pageSize = pageSize ?: 0,
                    addParams = prefilledParams,
                    paramPath = paramPath
                )

                fragment.flow?.onSelectFieldFragment(searchFragment)
            }
        }
        // The element's description wins; the parameter's is used only when the element has none.
        element.description?.local?.let(field::setDescription)
            ?: param.description?.let { description -> field.setDescription(description.local) }

        // DISABLED with no options makes the field unclickable, except when search mode is SERVER.
        if (
            selectExtension?.noOptionsMode == NoOptionsMode.DISABLED &&
            param.options.isEmpty() &&
            selectExtension.search?.mode != SearchMode.SERVER
        ) {
            field.setClickable(false)
        }

        // If no option key matches the value, the field text stays unset; a missing option label
        // shows as an empty string.
        param.stringValue?.let { value ->
            param.options.firstOrNull { it.key == value }?.let { option ->
                field.fieldValue = option.label?.local ?: ""
                field.setOptionDescription(option.description?.local)
            }
        }

        // Repeats the same lookup on each update; a null controller is ignored, and a value with
        // no matching option keeps the previous text.
        param.subscribe { controller ->
            if (controller == null) return@subscribe

            controller.stringValue?.let { value ->
                controller.options.firstOrNull { it.key == value }?.let { option ->
                    field.fieldValue = option.label?.local ?: ""
                    field.setOptionDescription(option.description?.local)
                }
            }
        }

        return field
    }
}
