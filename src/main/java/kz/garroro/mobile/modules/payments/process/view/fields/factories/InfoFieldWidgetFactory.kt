/*
 * Builds a read-only summary widget that turns each detail of an element into labelled rows read
 * from the flow's parameters. A plain parameter gives one row. An object-array parameter gives one
 * row for every chosen nested field of every item. Option and date values are turned into display
 * text by the private extension before they reach the row.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.InfoField
import kz.garroro.mobile.utils.Dates

object InfoFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View {
        return InfoField(fragment.requireContext(), element.editMode).apply {
            setLabel(element.label?.local)
            setValue(element.details.mapNotNull { details ->
                val param = fragment.flow?.getParameter(
                    ParamPath(fragment.controllerId, details.parameterId, null)
                )
                // For an object array, the detail's own extension picks which nested fields to
                // show. If that extension or the parameter's array extension is missing, the
                // detail yields null, and mapNotNull drops it. Example: 2 items with 3 fields each
                // give 6 rows, labelled with suffix 1 for the first item and 2 for the second.
                if (param?.type == ParameterType.OBJECT_ARRAY) {
                    // object array, add each item
                    details.extension?.let { extension ->
                        (param.extension as? ParameterExtension.ObjectArray)?.let { objs ->
                            objs.items.mapIndexed { index, item ->
                                extension.fields.map {
                                    val subParam = item.getParameter(it.parameterId)
                                    // The field's own label wins over the sub-parameter's label,
                                    // and the 1-based item number is appended so rows of different
                                    // items stay distinct.
                                    val label = "${it.label?.local ?: subParam?.label?.local} ${index + 1}"
                                    // The mask is passed only for non-date values, because a date
                                    // has already been reformatted into month text.
                                    InfoField.DetailRow(label, subParam?.getStringValue(),
                                        if (subParam?.type != ParameterType.DATE) subParam?.mask else null)
                                }
                            }.flatten()
                        }
                    }
                } else {
                    val label = details.label?.local ?: param?.label?.local
                    // A plain detail with no label from either the detail or the parameter
                    // produces no row at all.
                    if (label == null) null
                    else listOf(InfoField.DetailRow(label, param?.getStringValue(),
                        if (param?.type != ParameterType.DATE) param?.mask else null))
                }
            }.flatten())
        }
    }

    /**
     * An option resolves its stored key to the matching option's localized label, or null if no
     * key matches. A date is parsed with pattern MMyyyy and reformatted with LLLL yyyy, so 052023
     * becomes the full month name and 2023. A failed parse yields null.
     */
    private fun ParameterController.getStringValue(): String? =
        when (type) {
            ParameterType.OPTION,
            ParameterType.REGION_OPTION -> options.firstOrNull { it.key == stringValue }?.label?.local
            ParameterType.DATE -> {
                stringValue?.let { Dates.parse(it, "MMyyyy") }?.let {
                    Dates.format(it, "LLLL yyyy")
                }
            }
            else -> stringValue
        }
}
